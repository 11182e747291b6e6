/*
 * Opens the exchange detail screen. launch packs the ids, title and symbol into an intent,
 * onCreate builds the title bar from them, and the content is one ExchangeDetailFragment pane.
 * Page start and end are reported to MobclickAgent analytics on resume and pause.
 */
package com.android.lbzj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.liqucn.util.StringUtil;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.lbzj.R;
import com.android.lbzj.ui.fragment.ExchangeDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class ExchangeDetailActivity extends BaseSinglePaneActivity {

    public static final String EXTRA_VIEW_TYPE = "extra_view_type";

    public static final int VIEW_TYPE_APP = 1;

    /**
     * 打开交易中心详情
     */
    public static void launch(Context cxt, String id,String currencyId, String title,String symbol, int viewType) {
        // Apart from EXTRA_VIEW_TYPE the keys are string literals; the id, currency id and view
        // type are not read in this class.
        Intent i = new Intent(cxt, ExchangeDetailActivity.class);
        i.putExtra("extra_id", id);
        i.putExtra("currency_id", currencyId);
        i.putExtra("extra_title", title);
        i.putExtra("currency_name", symbol);
        i.putExtra(EXTRA_VIEW_TYPE, viewType);
        cxt.startActivity(i);
    }

    @Override
    protected int getStatusBarColor() {
            return this.getResources().getColor(R.color.title_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With title "X" and symbol "BTC" the bar shows "X-BTC"; an empty symbol leaves just the
        // title.
        if (StringUtil.isEmpty(getIntent().getStringExtra("currency_name"))) {
            getActivityHelper().setTitleBarTitle(getIntent().getStringExtra("extra_title"));
        } else {
            getActivityHelper().setTitleBarTitle(getIntent().getStringExtra("extra_title") + "-" + getIntent().getStringExtra("currency_name"));
        }
        getActivityHelper().setTitleBarBackButton();
        // Runs after the title bar is configured.
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected Fragment onCreatePane() {
        return new ExchangeDetailFragment();
    }


}
