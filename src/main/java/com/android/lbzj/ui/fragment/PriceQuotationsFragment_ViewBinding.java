/*
 * Looks up the views of the price quotations layout, stores them in PriceQuotationsFragment's
 * fields and sends clicks on the two tabs and the three chart areas to its onViewClicked. The
 * constructor, given the inflated root, does all the lookups and attaches the listeners. unbind
 * must be called once, after the view is no longer needed. It sets every bound field back to null
 * and removes the five listeners, and a second call throws.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;
import com.android.lbzj.ui.line.LineChart;

public class PriceQuotationsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PriceQuotationsFragment target;

  /**
   * The five clickable views are kept so that unbind can take their listeners off again.
   */
  private View coinListTabClickView;
  private View exchangeListTabClickView;
  private View chartLayout1ClickView;
  private View chartLayout2ClickView;
  private View chartLayout3ClickView;

  @UiThread
  public PriceQuotationsFragment_ViewBinding(final PriceQuotationsFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's Utils, which throws with the given description when the id is
    // missing from the source view or the view has another type.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.advertisementView = Utils.findRequiredViewAsType(source, R.id.advertisement, "field 'advertisementView'", LinearLayout.class);
    View view;
    // For a clickable view, the lookup is done once and the same view is cast for the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.coin_list_tab, "field 'coinListTab' and method 'onViewClicked'");
    target.coinListTab = Utils.castView(view, R.id.coin_list_tab, "field 'coinListTab'", RadioButton.class);
    coinListTabClickView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks before passing the view on to
    // onViewClicked, where its id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_list_tab, "field 'exchangeListTab' and method 'onViewClicked'");
    target.exchangeListTab = Utils.castView(view, R.id.exchange_list_tab, "field 'exchangeListTab'", RadioButton.class);
    exchangeListTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored; they get no listener.
    target.priceTabGroup = Utils.findRequiredViewAsType(source, R.id.price_tab_group, "field 'priceTabGroup'", RadioGroup.class);
    target.listFragment = Utils.findRequiredViewAsType(source, R.id.list_fragment, "field 'listFragment'", LinearLayout.class);
    target.mChartPrice1 = Utils.findRequiredViewAsType(source, R.id.main_chart_price1, "field 'mChartPrice1'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.chart_layout1, "field 'chartLayout1' and method 'onViewClicked'");
    target.chartLayout1 = Utils.castView(view, R.id.chart_layout1, "field 'chartLayout1'", LinearLayout.class);
    chartLayout1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChartPrice2 = Utils.findRequiredViewAsType(source, R.id.main_chart_price2, "field 'mChartPrice2'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.chart_layout2, "field 'chartLayout2' and method 'onViewClicked'");
    target.chartLayout2 = Utils.castView(view, R.id.chart_layout2, "field 'chartLayout2'", LinearLayout.class);
    chartLayout2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChartPrice3 = Utils.findRequiredViewAsType(source, R.id.main_chart_price3, "field 'mChartPrice3'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.chart_layout3, "field 'chartLayout3' and method 'onViewClicked'");
    target.chartLayout3 = Utils.castView(view, R.id.chart_layout3, "field 'chartLayout3'", LinearLayout.class);
    chartLayout3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chart1Title = Utils.findRequiredViewAsType(source, R.id.chart1_title, "field 'chart1Title'", TextView.class);
    target.chart1Price = Utils.findRequiredViewAsType(source, R.id.chart1_price, "field 'chart1Price'", TextView.class);
    target.chart2Title = Utils.findRequiredViewAsType(source, R.id.chart2_title, "field 'chart2Title'", TextView.class);
    target.chart2Price = Utils.findRequiredViewAsType(source, R.id.chart2_price, "field 'chart2Price'", TextView.class);
    target.chart3Title = Utils.findRequiredViewAsType(source, R.id.chart3_title, "field 'chart3Title'", TextView.class);
    target.chart3Price = Utils.findRequiredViewAsType(source, R.id.chart3_price, "field 'chart3Price'", TextView.class);
    target.currencyListHead = Utils.findRequiredViewAsType(source, R.id.currency_list_head, "field 'currencyListHead'", LinearLayout.class);
    target.exchangeListHead = Utils.findRequiredViewAsType(source, R.id.exchange_list_head, "field 'exchangeListHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceQuotationsFragment target = this.target;
    // The target is cleared before anything else, so a second call fails here with the message
    // shown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.advertisementView = null;
    target.coinListTab = null;
    target.exchangeListTab = null;
    target.priceTabGroup = null;
    target.listFragment = null;
    target.mChartPrice1 = null;
    target.chartLayout1 = null;
    target.mChartPrice2 = null;
    target.chartLayout2 = null;
    target.mChartPrice3 = null;
    target.chartLayout3 = null;
    target.chart1Title = null;
    target.chart1Price = null;
    target.chart2Title = null;
    target.chart2Price = null;
    target.chart3Title = null;
    target.chart3Price = null;
    target.currencyListHead = null;
    target.exchangeListHead = null;

    // Each listener holds the fragment, so removing it stops the views from keeping the fragment
    // reachable after unbinding.
    coinListTabClickView.setOnClickListener(null);
    coinListTabClickView = null;
    exchangeListTabClickView.setOnClickListener(null);
    exchangeListTabClickView = null;
    chartLayout1ClickView.setOnClickListener(null);
    chartLayout1ClickView = null;
    chartLayout2ClickView.setOnClickListener(null);
    chartLayout2ClickView = null;
    chartLayout3ClickView.setOnClickListener(null);
    chartLayout3ClickView = null;
  }
}
