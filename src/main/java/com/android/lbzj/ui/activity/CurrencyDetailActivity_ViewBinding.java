/*
 * Binds the detail screen's views from a root view into the activity's fields and sends clicks on
 * ten of them to the activity's single onViewClicked method, then undoes both in unbind. The
 * constructor must run after the activity's content view is set, because every lookup is required
 * and fails when an id is absent. Each clicked view is also kept in a field of this object, so
 * unbind can still remove its listener after it has cleared the activity's fields. unbind may run
 * only once; a second call throws.
 */
package com.android.lbzj.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;
import com.android.lbzj.ui.view.LoadingView;
import com.example.admin.klineview.kline.KLineView;

public class CurrencyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private CurrencyDetailActivity target;

  /**
   * This field and the nine below it each hold one clickable view so unbind can detach its
   * listener; they are set only in the constructor.
   */
  private View view7f090127;

  private View view7f0901bf;

  private View view7f09007f;

  private View view7f090233;

  private View view7f0900a2;

  private View view7f0900f1;

  private View view7f090129;

  private View view7f0901c1;

  private View view7f09008c;

  private View view7f090064;

  @UiThread
  public CurrencyDetailActivity_ViewBinding(CurrencyDetailActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched in the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyDetailActivity_ViewBinding(final CurrencyDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it, store it for
    // unbind and attach the listener.
    View view;
    // A required lookup throws, with the quoted description in its message, when the id is missing
    // or the view has the wrong type, so a layout change fails here rather than as a later null.
    target.titlebarViewstub = Utils.findRequiredViewAsType(source, R.id.currency_titlebar, "field 'titlebarViewstub'", FrameLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.chengjiao24 = Utils.findRequiredViewAsType(source, R.id.chengjiao24, "field 'chengjiao24'", TextView.class);
    target.minute1 = Utils.findRequiredViewAsType(source, R.id.minute1, "field 'minute1'", LinearLayout.class);
    // A clickable view is first found untyped, so the same object can be stored for unbind and
    // given a listener; the cast step then checks its type for the activity field.
    view = Utils.findRequiredView(source, R.id.interval, "field 'intervalText' and method 'onViewClicked'");
    target.intervalText = Utils.castView(view, R.id.interval, "field 'intervalText'", TextView.class);
    view7f090127 = view;
    // DebouncingOnClickListener ignores a click that comes right after another click handled by
    // such a listener, until the main thread re-enables clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method, so onViewClicked must tell the views apart
        // by the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.range, "field 'rangeText' and method 'onViewClicked'");
    target.rangeText = Utils.castView(view, R.id.range, "field 'rangeText'", TextView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charType, "field 'charTypeText' and method 'onViewClicked'");
    target.charTypeText = Utils.castView(view, R.id.charType, "field 'charTypeText'", TextView.class);
    view7f09007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tone, "field 'toneText' and method 'onViewClicked'");
    target.toneText = Utils.castView(view, R.id.tone, "field 'toneText'", TextView.class);
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.currency, "field 'currencyText' and method 'onViewClicked'");
    target.currencyText = Utils.castView(view, R.id.currency, "field 'currencyText'", TextView.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fullscreen text is clickable, while fullscreen_icon and fullscreen_layout below are
    // bound without a listener.
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onViewClicked'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", TextView.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icons get no click listener here.
    target.intervalIcon = Utils.findRequiredViewAsType(source, R.id.interval_icon, "field 'intervalIcon'", ImageView.class);
    target.rangeIcon = Utils.findRequiredViewAsType(source, R.id.range_icon, "field 'rangeIcon'", ImageView.class);
    target.charTypeIcon = Utils.findRequiredViewAsType(source, R.id.charType_icon, "field 'charTypeIcon'", ImageView.class);
    target.tone_icon = Utils.findRequiredViewAsType(source, R.id.tone_icon, "field 'tone_icon'", ImageView.class);
    target.fullscreen_icon = Utils.findRequiredViewAsType(source, R.id.fullscreen_icon, "field 'fullscreen_icon'", ImageView.class);
    // The interval, range and chartype containers are clickable as well as their text views, so
    // either one can be the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.interval_layout, "field 'interval_layout' and method 'onViewClicked'");
    target.interval_layout = Utils.castView(view, R.id.interval_layout, "field 'interval_layout'", RelativeLayout.class);
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.range_layout, "field 'range_layout' and method 'onViewClicked'");
    target.range_layout = Utils.castView(view, R.id.range_layout, "field 'range_layout'", RelativeLayout.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chartype_layout, "field 'chartype_layout' and method 'onViewClicked'");
    target.chartype_layout = Utils.castView(view, R.id.chartype_layout, "field 'chartype_layout'", RelativeLayout.class);
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the three containers above, tone_layout and fullscreen_layout get no click listener.
    target.tone_layout = Utils.findRequiredViewAsType(source, R.id.tone_layout, "field 'tone_layout'", RelativeLayout.class);
    target.fullscreen_layout = Utils.findRequiredViewAsType(source, R.id.fullscreen_layout, "field 'fullscreen_layout'", RelativeLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.currencyIcon = Utils.findRequiredViewAsType(source, R.id.currency_icon, "field 'currencyIcon'", ImageView.class);
    target.currencyLayout = Utils.findRequiredViewAsType(source, R.id.currency_layout, "field 'currencyLayout'", RelativeLayout.class);
    // Bound as KLineView, so the layout must declare that class or a subclass at klv_main.
    target.mKLineView = Utils.findRequiredViewAsType(source, R.id.klv_main, "field 'mKLineView'", KLineView.class);
    target.charContent = Utils.findRequiredViewAsType(source, R.id.char_content, "field 'charContent'", LinearLayout.class);
    // Bound as a plain View, with no type check.
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.fullscreenLoadingRoot = Utils.findRequiredViewAsType(source, R.id.fullscreen_loading_root, "field 'fullscreenLoadingRoot'", LoadingView.class);
    // The retry button shares onViewClicked with the chart controls.
    view = Utils.findRequiredView(source, R.id.btn_load, "field 'btnLoadDataRetry' and method 'onViewClicked'");
    target.btnLoadDataRetry = Utils.castView(view, R.id.btn_load, "field 'btnLoadDataRetry'", Button.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fullscreenDataErrorRoot = Utils.findRequiredViewAsType(source, R.id.fullscreen_data_error_root, "field 'fullscreenDataErrorRoot'", LinearLayout.class);
    target.loadError = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'loadError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyDetailActivity target = this.target;
    // This check makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops holding the activity.
    this.target = null;

    // After this point, code that reads these fields sees null.
    target.titlebarViewstub = null;
    target.unit = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.chengjiao24 = null;
    target.minute1 = null;
    target.intervalText = null;
    target.rangeText = null;
    target.charTypeText = null;
    target.toneText = null;
    target.currencyText = null;
    target.fullscreen = null;
    target.intervalIcon = null;
    target.rangeIcon = null;
    target.charTypeIcon = null;
    target.tone_icon = null;
    target.fullscreen_icon = null;
    target.interval_layout = null;
    target.range_layout = null;
    target.chartype_layout = null;
    target.tone_layout = null;
    target.fullscreen_layout = null;
    target.content_layout = null;
    target.currencyIcon = null;
    target.currencyLayout = null;
    target.mKLineView = null;
    target.charContent = null;
    target.titleView = null;
    target.fullscreenLoadingRoot = null;
    target.btnLoadDataRetry = null;
    target.fullscreenDataErrorRoot = null;
    target.loadError = null;

    // Each listener is an inner object that references the activity, so removing it stops the view
    // from keeping the activity reachable. The removal uses this object's own fields because the
    // activity's fields were just cleared.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f09007f.setOnClickListener(null);
    view7f09007f = null;
    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    // After this call the binding holds no views and no activity.
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}
