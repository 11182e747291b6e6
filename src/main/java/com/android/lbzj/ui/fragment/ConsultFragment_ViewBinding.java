/*
 * Binds ConsultFragment's view fields from its root view and routes clicks on five of those views
 * to onViewClicked; unbind reverses this. The constructor looks up each required view by id, casts
 * it to the field's type, and keeps a reference to each clickable view so that unbind can remove
 * its listener. The target field doubles as the bound marker, so a second unbind throws.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class ConsultFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which marks the binding as cleared.
   */
  private ConsultFragment target;

  private View backLeftView;
  private View homeTop1View;
  private View homeTop2View;
  private View fragmentContentView;
  private View mainView;

  @UiThread
  public ConsultFragment_ViewBinding(final ConsultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.back_left, "field 'backLeft' and method 'onViewClicked'");
    target.backLeft = Utils.castView(view, R.id.back_left, "field 'backLeft'", ImageView.class);
    backLeftView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top1, "field 'homeTop1' and method 'onViewClicked'");
    target.homeTop1 = Utils.castView(view, R.id.home_top1, "field 'homeTop1'", RadioButton.class);
    homeTop1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_top2, "field 'homeTop2' and method 'onViewClicked'");
    target.homeTop2 = Utils.castView(view, R.id.home_top2, "field 'homeTop2'", RadioButton.class);
    homeTop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group has no click binding, so no view reference is kept for it and unbind has no
    // listener to clear.
    target.homeTopGroup = Utils.findRequiredViewAsType(source, R.id.home_top_group, "field 'homeTopGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent' and method 'onViewClicked'");
    target.fragmentContent = Utils.castView(view, R.id.fragment_content, "field 'fragmentContent'", LinearLayout.class);
    fragmentContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "field 'main' and method 'onViewClicked'");
    target.main = Utils.castView(view, R.id.main, "field 'main'", LinearLayout.class);
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding reads as cleared from this point on.
    this.target = null;

    target.backLeft = null;
    target.homeTop1 = null;
    target.homeTop2 = null;
    target.homeTopGroup = null;
    target.fragmentContent = null;
    target.main = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops these views
    // from keeping it reachable.
    backLeftView.setOnClickListener(null);
    backLeftView = null;
    homeTop1View.setOnClickListener(null);
    homeTop1View = null;
    homeTop2View.setOnClickListener(null);
    homeTop2View = null;
    fragmentContentView.setOnClickListener(null);
    fragmentContentView = null;
    mainView.setOnClickListener(null);
    mainView = null;
  }
}
