/*
 * Binds ExchangeDetailFragment's views. The constructor looks up each required view in source,
 * casts it to its field's type and assigns it directly into the fragment, so those fields cannot
 * be private. Four views (weburl, interval, charType and range) also get click listeners that all
 * call onViewClicked with the tapped view, which leaves the fragment to tell them apart. unbind
 * nulls every bound field and then detaches those four listeners; it works once and throws after
 * that.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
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

public class ExchangeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as released.
   */
  private ExchangeDetailFragment target;

  /**
   * weburlView, intervalView, charTypeView and rangeView hold the clickable views only so unbind
   * can remove their listeners.
   */
  private View weburlView;

  private View intervalView;

  private View charTypeView;

  private View rangeView;

  @UiThread
  public ExchangeDetailFragment_ViewBinding(final ExchangeDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is absent or the view has
    // a different type.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    // Clickable views are fetched with findRequiredView and cast separately, so the same View
    // object can also receive the listener.
    view = Utils.findRequiredView(source, R.id.weburl, "field 'weburl' and method 'onViewClicked'");
    target.weburl = Utils.castView(view, R.id.weburl, "field 'weburl'", TextView.class);
    weburlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so one handler in the fragment serves all four clickable views.
        target.onViewClicked(p0);
      }
    });
    // Field names intervalText, charTypeText and rangeText differ from their ids. The message strings name
    // the field, so renaming a field means updating them here.
    view = Utils.findRequiredView(source, R.id.interval, "field 'intervalText' and method 'onViewClicked'");
    target.intervalText = Utils.castView(view, R.id.interval, "field 'intervalText'", TextView.class);
    intervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each icon is bound next to its text but gets no listener; only the text views take taps.
    target.intervalIcon = Utils.findRequiredViewAsType(source, R.id.interval_icon, "field 'intervalIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.charType, "field 'charTypeText' and method 'onViewClicked'");
    target.charTypeText = Utils.castView(view, R.id.charType, "field 'charTypeText'", TextView.class);
    charTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.charTypeIcon = Utils.findRequiredViewAsType(source, R.id.charType_icon, "field 'charTypeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.range, "field 'rangeText' and method 'onViewClicked'");
    target.rangeText = Utils.castView(view, R.id.range, "field 'rangeText'", TextView.class);
    rangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rangeIcon = Utils.findRequiredViewAsType(source, R.id.range_icon, "field 'rangeIcon'", ImageView.class);
    // minute1, charLayout and currencyListHead must be LinearLayouts and chartype_layout a
    // RelativeLayout in the layout, or the cast fails.
    target.minute1 = Utils.findRequiredViewAsType(source, R.id.minute1, "field 'minute1'", LinearLayout.class);
    target.viewKlineTvMa5 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma5, "field 'viewKlineTvMa5'", TextView.class);
    target.viewKlineTvMa10 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma10, "field 'viewKlineTvMa10'", TextView.class);
    target.viewKlineTvMa20 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma20, "field 'viewKlineTvMa20'", TextView.class);
    target.viewKlineTvMa30 = Utils.findRequiredViewAsType(source, R.id.view_kline_tv_ma30, "field 'viewKlineTvMa30'", TextView.class);
    target.endPrice = Utils.findRequiredViewAsType(source, R.id.end_price, "field 'endPrice'", TextView.class);
    // Two MyCombinedChart views are bound: kline_chart_k to klineChartK, and kline_chart_charts to
    // mChartCharts, whose name differs from its id.
    target.klineChartK = Utils.findRequiredViewAsType(source, R.id.kline_chart_k, "field 'klineChartK'", MyCombinedChart.class);
    target.charLayout = Utils.findRequiredViewAsType(source, R.id.char_layout, "field 'charLayout'", LinearLayout.class);
    target.currencyListHead = Utils.findRequiredViewAsType(source, R.id.currency_list_head, "field 'currencyListHead'", LinearLayout.class);
    target.chartype_layout = Utils.findRequiredViewAsType(source, R.id.chartype_layout, "field 'chartype_layout'", RelativeLayout.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeDetailFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.type = null;
    target.area = null;
    target.weburl = null;
    target.intervalText = null;
    target.intervalIcon = null;
    target.charTypeText = null;
    target.charTypeIcon = null;
    target.rangeText = null;
    target.rangeIcon = null;
    target.minute1 = null;
    target.viewKlineTvMa5 = null;
    target.viewKlineTvMa10 = null;
    target.viewKlineTvMa20 = null;
    target.viewKlineTvMa30 = null;
    target.endPrice = null;
    target.klineChartK = null;
    target.charLayout = null;
    target.currencyListHead = null;
    target.chartype_layout = null;
    target.mChartCharts = null;

    // Removing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured target, so the views no longer reference it.
    weburlView.setOnClickListener(null);
    weburlView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
    charTypeView.setOnClickListener(null);
    charTypeView = null;
    rangeView.setOnClickListener(null);
    rangeView = null;
  }
}
