package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;

/**
 * Connects a SettingFragment to its inflated views. The constructor finds each required view by
 * id, casts it and stores it in the fragment's fields. It gives the check_version and version_text
 * views debouncing click listeners, and both listeners call onViewClicked with the clicked view.
 * The two clickable views are kept in their own fields, so that unbind can detach their listeners
 * after nulling every bound field of the fragment.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view2131296397;

  private View view2131296913;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.appIntroduce = Utils.findRequiredViewAsType(source, R.id.app_introduce, "field 'appIntroduce'", TextView.class);
    target.qutations = Utils.findRequiredViewAsType(source, R.id.qutations, "field 'qutations'", TextView.class);
    target.qutationsContent = Utils.findRequiredViewAsType(source, R.id.qutations_content, "field 'qutationsContent'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'newsContent'", TextView.class);
    target.opinion = Utils.findRequiredViewAsType(source, R.id.opinion, "field 'opinion'", TextView.class);
    target.opinionContent = Utils.findRequiredViewAsType(source, R.id.opinion_content, "field 'opinionContent'", TextView.class);
    target.official = Utils.findRequiredViewAsType(source, R.id.official, "field 'official'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onViewClicked'");
    target.checkVersion = Utils.castView(view, R.id.check_version, "field 'checkVersion'", TextView.class);
    // Kept so that unbind can remove this listener later.
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the switch in onViewClicked tell the two sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_text, "field 'versionText' and method 'onViewClicked'");
    target.versionText = Utils.castView(view, R.id.version_text, "field 'versionText'", TextView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.officialLayout = Utils.findRequiredViewAsType(source, R.id.official_layout, "field 'officialLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind on the same binding throws here, because the first one has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;
    target.appIntroduce = null;
    target.qutations = null;
    target.qutationsContent = null;
    target.news = null;
    target.newsContent = null;
    target.opinion = null;
    target.opinionContent = null;
    target.official = null;
    target.checkVersion = null;
    target.versionText = null;
    target.officialLayout = null;

    // Removing the listeners drops the fragment reference that each anonymous listener holds
    // through the captured target.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
