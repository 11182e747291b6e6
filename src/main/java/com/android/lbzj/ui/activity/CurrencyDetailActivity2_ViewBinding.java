/*
 * ButterKnife binding for CurrencyDetailActivity2: the constructor looks up each required view in
 * the source view, stores it in a field of the target, and attaches click listeners that forward
 * to target.onViewClicked. The views that receive listeners are also kept in fields of this
 * binding so that unbind can detach them. unbind clears the target's fields and those listeners
 * and can be called once only; a second call throws. The binding must be built on the UI thread
 * after the target's layout is set, since every lookup requires the view to exist.
 */
package com.android.lbzj.ui.activity;

import android.view.View;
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
import com.android.lbzj.mychart.MyCombinedChart;

public class CurrencyDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect that the binding
   * was already cleared.
   */
  private CurrencyDetailActivity2 target;

  /**
   * These nine view fields exist only so unbind can remove the click listeners; the target never
   * sees them.
   */
  private View intervalView;

  private View rangeView;

  private View charTypeView;

  private View toneView;

  private View currencyView;

  private View fullscreenView;

  private View intervalLayoutView;

  private View rangeLayoutView;

  private View chartypeLayoutView;

  @UiThread
  public CurrencyDetailActivity2_ViewBinding(CurrencyDetailActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyDetailActivity2_ViewBinding(final CurrencyDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is of
    // another type, and the quoted description names the field in that message.
    target.titlebarViewstub = Utils.findRequiredViewAsType(source, R.id.currency_titlebar, "field 'titlebarViewstub'", FrameLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.chengjiao24 = Utils.findRequiredViewAsType(source, R.id.chengjiao24, "field 'chengjiao24'", TextView.class);
    target.mChartKline = Utils.findRequiredViewAsType(source, R.id.kline_chart_k, "field 'mChartKline'", MyCombinedChart.class);
    target.minute1 = Utils.findRequiredViewAsType(source, R.id.minute1, "field 'minute1'", LinearLayout.class);
    // Clickable views take two steps: find the view once, cast it for the target field, then reuse
    // the same uncast view for the listener and for the field that unbind clears.
    view = Utils.findRequiredView(source, R.id.interval, "field 'intervalText' and method 'onViewClicked'");
    target.intervalText = Utils.castView(view, R.id.interval, "field 'intervalText'", TextView.class);
    intervalView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled within the same frame, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this one method and pass the clicked view, so
        // onViewClicked must tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.range, "field 'rangeText' and method 'onViewClicked'");
    target.rangeText = Utils.castView(view, R.id.range, "field 'rangeText'", TextView.class);
    rangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.charType, "field 'charTypeText' and method 'onViewClicked'");
    target.charTypeText = Utils.castView(view, R.id.charType, "field 'charTypeText'", TextView.class);
    charTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tone, "field 'toneText' and method 'onViewClicked'");
    target.toneText = Utils.castView(view, R.id.tone, "field 'toneText'", TextView.class);
    toneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.currency, "field 'currencyText' and method 'onViewClicked'");
    target.currencyText = Utils.castView(view, R.id.currency, "field 'currencyText'", TextView.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onViewClicked'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", TextView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no listener are fetched in one call, since there is no listener to attach
    // and no reference for this binding to keep.
    target.endPrice = Utils.findRequiredViewAsType(source, R.id.end_price, "field 'endPrice'", TextView.class);
    target.high_low = Utils.findRequiredViewAsType(source, R.id.high_low, "field 'high_low'", TextView.class);
    target.viewKlineTvMa5 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma5, "field 'viewKlineTvMa5'", TextView.class);
    target.viewKlineTvMa10 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma10, "field 'viewKlineTvMa10'", TextView.class);
    target.viewKlineTvMa20 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma20, "field 'viewKlineTvMa20'", TextView.class);
    target.viewKlineTvMa30 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma30, "field 'viewKlineTvMa30'", TextView.class);
    target.intervalIcon = Utils.findRequiredViewAsType(source, R.id.interval_icon, "field 'intervalIcon'", ImageView.class);
    target.rangeIcon = Utils.findRequiredViewAsType(source, R.id.range_icon, "field 'rangeIcon'", ImageView.class);
    target.charTypeIcon = Utils.findRequiredViewAsType(source, R.id.charType_icon, "field 'charTypeIcon'", ImageView.class);
    target.tone_icon = Utils.findRequiredViewAsType(source, R.id.tone_icon, "field 'tone_icon'", ImageView.class);
    target.fullscreen_icon = Utils.findRequiredViewAsType(source, R.id.fullscreen_icon, "field 'fullscreen_icon'", ImageView.class);
    // The interval, range and chart type layouts are clickable as well as their inner text views,
    // so a click on either reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.interval_layout, "field 'interval_layout' and method 'onViewClicked'");
    target.interval_layout = Utils.castView(view, R.id.interval_layout, "field 'interval_layout'", RelativeLayout.class);
    intervalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.range_layout, "field 'range_layout' and method 'onViewClicked'");
    target.range_layout = Utils.castView(view, R.id.range_layout, "field 'range_layout'", RelativeLayout.class);
    rangeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chartype_layout, "field 'chartype_layout' and method 'onViewClicked'");
    target.chartype_layout = Utils.castView(view, R.id.chartype_layout, "field 'chartype_layout'", RelativeLayout.class);
    chartypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tone_layout and fullscreen_layout are bound without listeners, unlike the other three
    // layouts; for tone and fullscreen only the text views toneText and fullscreen forward clicks.
    target.tone_layout = Utils.findRequiredViewAsType(source, R.id.tone_layout, "field 'tone_layout'", RelativeLayout.class);
    target.fullscreen_layout = Utils.findRequiredViewAsType(source, R.id.fullscreen_layout, "field 'fullscreen_layout'", RelativeLayout.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChart.class);
    target.char_content = Utils.findRequiredViewAsType(source, R.id.char_content, "field 'char_content'", LinearLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so the guard below
    // stops a repeated unbind even if clearing is interrupted.
    CurrencyDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the bound views, so the view tree is no
    // longer reachable through the activity after unbind.
    target.titlebarViewstub = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.chengjiao24 = null;
    target.mChartKline = null;
    target.minute1 = null;
    target.intervalText = null;
    target.rangeText = null;
    target.charTypeText = null;
    target.toneText = null;
    target.currencyText = null;
    target.fullscreen = null;
    target.endPrice = null;
    target.high_low = null;
    target.viewKlineTvMa5 = null;
    target.viewKlineTvMa10 = null;
    target.viewKlineTvMa20 = null;
    target.viewKlineTvMa30 = null;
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
    target.mChartCharts = null;
    target.char_content = null;
    target.content_layout = null;

    // Removing each listener breaks the link from the view back to the target held by the
    // listener, and nulling the field releases the view from this binding.
    intervalView.setOnClickListener(null);
    intervalView = null;
    rangeView.setOnClickListener(null);
    rangeView = null;
    charTypeView.setOnClickListener(null);
    charTypeView = null;
    toneView.setOnClickListener(null);
    toneView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    intervalLayoutView.setOnClickListener(null);
    intervalLayoutView = null;
    rangeLayoutView.setOnClickListener(null);
    rangeLayoutView = null;
    chartypeLayoutView.setOnClickListener(null);
    chartypeLayoutView = null;
  }
}
