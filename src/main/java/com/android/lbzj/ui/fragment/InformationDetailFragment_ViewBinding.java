/*
 * Connects the detail fragment's view fields to views in an inflated layout, and later disconnects
 * them. The constructor looks up every field by id; for the root row it also installs a click
 * handler that calls the fragment's onViewClicked. unbind nulls every field, removes that handler
 * and clears the target, so each binding can be unbound only once.
 */
package com.android.lbzj.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lbzj.R;

public class InformationDetailFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a second unbind call is detected.
   */
  private InformationDetailFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the root row.
   */
  private View currencyRootView;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * message names the field. The layout must therefore contain every id used here.
   */
  @UiThread
  public InformationDetailFragment_ViewBinding(final InformationDetailFragment target,
      View source) {
    this.target = target;

    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", TextView.class);
    target.releaseTime = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'releaseTime'", TextView.class);
    target.browseNum = Utils.findRequiredViewAsType(source, R.id.browse_num, "field 'browseNum'", TextView.class);
    target.cert2Text = Utils.findRequiredViewAsType(source, R.id.cert2_text, "field 'cert2Text'", TextView.class);
    target.cert3Text = Utils.findRequiredViewAsType(source, R.id.cert3_text, "field 'cert3Text'", TextView.class);
    target.cert4Text = Utils.findRequiredViewAsType(source, R.id.cert4_text, "field 'cert4Text'", TextView.class);
    target.keywordLayout = Utils.findRequiredViewAsType(source, R.id.keyword_layout, "field 'keywordLayout'", LinearLayout.class);
    // The root view is found once and serves as both the currencyRoot field and the click
    // source, so its description names both.
    View view = Utils.findRequiredView(source, R.id.root, "field 'currencyRoot' and method 'onViewClicked'");
    target.currencyRoot = Utils.castView(view, R.id.root, "field 'currencyRoot'", LinearLayout.class);
    currencyRootView = view;
    // The debouncing listener ignores a repeat tap that arrives before the next main-loop pass, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.currencyLayout = Utils.findRequiredViewAsType(source, R.id.currency_layout, "field 'currencyLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.sscrollview, "field 'scrollview'", ScrollView.class);
    target.currencyIcon = Utils.findRequiredViewAsType(source, R.id.currency_icon, "field 'currencyIcon'", ImageView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currencyName'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
    target.price24 = Utils.findRequiredViewAsType(source, R.id.price_24, "field 'price24'", TextView.class);
    target.total24 = Utils.findRequiredViewAsType(source, R.id.total_24, "field 'total24'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.line_web, "field 'mWebView'", WebView.class);
    target.relationInformation = Utils.findRequiredViewAsType(source, R.id.relation_information, "field 'relationInformation'", ListView.class);
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'relationLayout'", LinearLayout.class);
    target.browse_num_layout = Utils.findRequiredViewAsType(source, R.id.browse_num_layout, "field 'browse_num_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views below makes any later unbind fail at once.
    this.target = null;

    target.infoName = null;
    target.releaseTime = null;
    target.browseNum = null;
    target.cert2Text = null;
    target.cert3Text = null;
    target.cert4Text = null;
    target.keywordLayout = null;
    target.currencyRoot = null;
    target.currencyLayout = null;
    target.scrollview = null;
    target.currencyIcon = null;
    target.currencyName = null;
    target.newPrice = null;
    target.price24 = null;
    target.total24 = null;
    target.mWebView = null;
    target.relationInformation = null;
    target.relationLayout = null;
    target.browse_num_layout = null;

    // The anonymous listener captures the fragment, so removing it drops that reference from the
    // view.
    currencyRootView.setOnClickListener(null);
    currencyRootView = null;
  }
}
