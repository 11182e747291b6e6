/*
 * Binds CurrencyMessageFragment's views: the constructor finds five required text views in source
 * and assigns them straight into the fragment's fields. It also routes taps on the website view to
 * onViewClicked. unbind undoes all of this once.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class CurrencyMessageFragment_ViewBinding implements Unbinder {
  private CurrencyMessageFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View guanwangView;

  @UiThread
  public CurrencyMessageFragment_ViewBinding(final CurrencyMessageFragment target, View source) {
    this.target = target;

    View view;
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.liutongNum = Utils.findRequiredViewAsType(source, R.id.liutong_num, "field 'liutongNum'", TextView.class);
    target.faxingNum = Utils.findRequiredViewAsType(source, R.id.faxing_num, "field 'faxingNum'", TextView.class);
    target.faxingTime = Utils.findRequiredViewAsType(source, R.id.faxing_time, "field 'faxingTime'", TextView.class);
    // The website view is fetched once and serves both the field and the listener; the description
    // string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.guanwang, "field 'guanwang' and method 'onViewClicked'");
    target.guanwang = Utils.castView(view, R.id.guanwang, "field 'guanwang'", TextView.class);
    guanwangView = view;
    // doClick forwards without the view, because onViewClicked takes no argument.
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
    CurrencyMessageFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduce = null;
    target.liutongNum = null;
    target.faxingNum = null;
    target.faxingTime = null;
    target.guanwang = null;

    guanwangView.setOnClickListener(null);
    guanwangView = null;
  }
}
