/*
 * ButterKnife binding that sets ExchangeMessageFragment.introduce from the inflated view and
 * clears it again on unbind.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class ExchangeMessageFragment_ViewBinding implements Unbinder {
  private ExchangeMessageFragment target;

  @UiThread
  public ExchangeMessageFragment_ViewBinding(ExchangeMessageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a TextView.
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeMessageFragment target = this.target;
    // A cleared binding cannot be unbound again; nulling target is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduce = null;
  }
}
