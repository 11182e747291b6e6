package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;

/**
 * Connects a ScrollViewSimpleFragment to its inflated views. The constructor looks up each
 * required view by id, casts it to TextView and stores it in the fragment's fields. It also wires
 * the guanwang view's clicks to onViewClicked. unbind reverses all of this and may run only once
 * per binding.
 */
public class ScrollViewSimpleFragment_ViewBinding implements Unbinder {
  private ScrollViewSimpleFragment target;

  private View view2131296511;

  @UiThread
  public ScrollViewSimpleFragment_ViewBinding(final ScrollViewSimpleFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another type, makes these lookups throw, and the quoted text
    // names the field in the error message.
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.liutongNum = Utils.findRequiredViewAsType(source, R.id.liutong_num, "field 'liutongNum'", TextView.class);
    target.faxingNum = Utils.findRequiredViewAsType(source, R.id.faxing_num, "field 'faxingNum'", TextView.class);
    target.faxingTime = Utils.findRequiredViewAsType(source, R.id.faxing_time, "field 'faxingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guanwang, "field 'guanwang' and method 'onViewClicked'");
    target.guanwang = Utils.castView(view, R.id.guanwang, "field 'guanwang'", TextView.class);
    view2131296511 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScrollViewSimpleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    target.introduce = null;
    target.liutongNum = null;
    target.faxingNum = null;
    target.faxingTime = null;
    target.guanwang = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
