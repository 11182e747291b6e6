/*
 * ButterKnife binding for ExchangeScrollViewSimpleFragment: the constructor sets introduce from
 * the inflated scroll view, and unbind clears it once.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class ExchangeScrollViewSimpleFragment_ViewBinding implements Unbinder {
  private ExchangeScrollViewSimpleFragment target;

  @UiThread
  public ExchangeScrollViewSimpleFragment_ViewBinding(ExchangeScrollViewSimpleFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeScrollViewSimpleFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduce = null;
  }
}
