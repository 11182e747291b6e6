/*
 * Binds six views of the share screen to the activity's BindView fields and clears them again in
 * unbind. Each lookup is required, so a missing id or a wrong view type fails at bind time. unbind
 * may run only once.
 */
package com.android.lbzj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class InformationShareActivity_ViewBinding implements Unbinder {
  private InformationShareActivity target;

  @UiThread
  public InformationShareActivity_ViewBinding(InformationShareActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationShareActivity_ViewBinding(InformationShareActivity target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.bottom_img, "field 'bottomImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationShareActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; this binding attached no listeners.
    target.time = null;
    target.title = null;
    target.content = null;
    target.scrollView = null;
    target.topImg = null;
    target.bottomImg = null;
  }
}
