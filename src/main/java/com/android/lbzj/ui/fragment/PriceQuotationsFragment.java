package com.android.lbzj.ui.fragment;

import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.PriceQuotations;
import android.liqucn.util.LQLog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.listener.CanScroll;
import com.android.lbzj.listener.SetTotalNum;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;
import com.android.lbzj.ui.line.LineChart;
import com.android.lbzj.ui.line.LineData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the top three coins' titles, prices and price lines above a child list that switches
 * between a currency list and an exchange list. setupData registers a price quotations request
 * with the cache manager, and onCacheSuccess parses the result and fills the three charts through
 * initLine. That request is registered again when the activity is created, on each pull-to-refresh
 * (via the handler after a 100 ms delay) and on resume when the currency setting has changed. The
 * child lists report their item counts through setNum and turn pull-to-refresh on or off through
 * setScroll. The static mCurrency holds the currency last seen, which onResume compares with the
 * current setting.
 */
public class PriceQuotationsFragment extends BaseFragment implements SetTotalNum, CanScroll {

    /**
     * Request id used both to register the quotations request and to pick its result out in
     * onCacheSuccess.
     */
    private static final int REQUEST_PRICE_QUOTATIONS = 1;
    /**
     * Message code the refresh listener posts to the handler below.
     */
    public static final int REFRESH_COMPLETE = 10;
    private View rootView;
    private PriceQuotations mPriceQuotations;
    private CurrencyListFragment currencyListFragment;
    private ExchangeListFragment exchangeListFragment;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Static, so it is shared by every instance of this fragment and keeps its value after one is
     * destroyed.
     */
    private static String mCurrency = "";
    /**
     * Runs on the looper of the thread that builds the fragment. On REFRESH_COMPLETE it requests
     * the quotations again and stops the refresh spinner straight away, without waiting for the
     * response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_COMPLETE) {
                setupData();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The three coins now on the charts. They stay null until a response with at least three
     * entries arrives, and the chart click handlers do nothing while they are null.
     */
    private CurrentInfo currentInfo1;
    private CurrentInfo currentInfo2;
    private CurrentInfo currentInfo3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The currency is stored before the first request, so the next onResume compares against
        // the value this request used.
        mCurrency = Settings.getInstance(getActivity()).getCurrency();
        setupData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_quotations, null);
        unbinder=ButterKnife.bind(this, rootView);
        setupViews(inflater, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the currency setting changed while this fragment was away, quotations are requested
        // in the new currency and the currency and exchange lists are reset. The new value is then
        // saved so the next resume compares against it.
        if (!mCurrency.equals(Settings.getInstance(getActivity()).getCurrency())) {
            getCacheManager().register(REQUEST_PRICE_QUOTATIONS, ApiRequest.getPriceQuotations(getSettings().getCurrency()), this);
            if (currencyListFragment != null) {
                currencyListFragment.resetData();
            }
            if (exchangeListFragment != null) {
                exchangeListFragment.resetData();
            }
        }
        mCurrency = Settings.getInstance(getActivity()).getCurrency();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The matching onPageStart call is made in setupData, not in onResume.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View view) {
        super.setupViews(inflater, view);
        // New point lists are made with each view; initLine clears and refills them on every
        // response.
        mDatas1 = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        mDatas3 = new ArrayList<>();

        // A view made again for this fragment gets back the child lists it added before.
        if (currencyListFragment == null) {
        currencyListFragment = new CurrencyListFragment();
        currencyListFragment.setListener(this, this);
        // The manager is set only here, while switchContent uses it on every tab change.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.list_fragment, currencyListFragment);
        fragmentTransaction.commit();
        currentFragment = currencyListFragment;
        }
        ViewGroup.LayoutParams params = advertisementView.getLayoutParams();
        // The banner height is 40% of the screen width, truncated to an int; a 1080-pixel-wide
        // screen gives 432.
        params.height = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.4);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh is handled in handleMessage after a 100 ms delay.
                        handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 100);
                    }
                }
        );
    }

    @Override
    protected void setupData() {
        super.setupData();
        // This fragment is the callback, so the result comes back through onCacheSuccess or
        // onCacheFailed.
        getCacheManager().register(REQUEST_PRICE_QUOTATIONS, ApiRequest.getPriceQuotations(getSettings().getCurrency()), this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object data) {
        super.onCacheSuccess(requestId, requestInfo, data);
        if (requestId == REQUEST_PRICE_QUOTATIONS) {
            // If the response cannot be parsed into a value, the charts keep showing what they
            // had.
            mPriceQuotations = ApiResponse.getPriceQuotations((String) data);
            if (mPriceQuotations != null) {
                initLine();
            }
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException exception) {
        super.onCacheFailed(requestId, requestInfo, exception);
    }

    @OnClick({R.id.coin_list_tab, R.id.exchange_list_tab, R.id.chart_layout1, R.id.chart_layout2,R.id.chart_layout3})
    public void onViewClicked(View v) {
        // The chart areas open the detail screen for the coin they show. The tabs swap the child
        // list and show only the column header that belongs to it.
        switch (v.getId()){
            case R.id.chart_layout1:{
                if(currentInfo1!=null)
                    CurrencyDetailActivity.launch(getActivity(), currentInfo1.mCoinInfo.tag_id,currentInfo1.mCoinInfo.tag_name,1);
            }break;
            case R.id.chart_layout2:{
                if(currentInfo2!=null)
                    CurrencyDetailActivity.launch(getActivity(), currentInfo2.mCoinInfo.tag_id,currentInfo2.mCoinInfo.tag_name,1);
            }break;
            case R.id.chart_layout3:{
                if(currentInfo3!=null)
                    CurrencyDetailActivity.launch(getActivity(), currentInfo3.mCoinInfo.tag_id,currentInfo3.mCoinInfo.tag_name,1);
            }break;
            case R.id.coin_list_tab:{
                switchContent(currentFragment, currencyListFragment);
                currencyListHead.setVisibility(View.VISIBLE);
                exchangeListHead.setVisibility(View.GONE);
            }break;
            case R.id.exchange_list_tab:{
                // The exchange list is created on the first tap of its tab and reused after that.
                if (exchangeListFragment == null) {
                    exchangeListFragment = new ExchangeListFragment();
                    exchangeListFragment.setListener(this, this);
                }
                switchContent(currentFragment, exchangeListFragment);
                currencyListHead.setVisibility(View.GONE);
                exchangeListHead.setVisibility(View.VISIBLE);
            }break;
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // Hides the shown fragment and either adds the target or shows it again if it was added
        // earlier. currentFragment moves to the target only when the commit does not throw; an
        // exception is logged and swallowed, leaving the old fragment as current.
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                fragmentTransaction.hide(from).add(R.id.list_fragment, to).commit(); // 隐藏当前的fragment，add下一个
            } else {
                fragmentTransaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        } catch (Exception e) {
            LQLog.logE("fragment add exection:" + e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding twice throws, because the binder drops its
        // target on the first call.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setNum(String coinCount, String exchangeCount) {
        // The counts arrive as strings and are parsed as ints, so a non-numeric value throws
        // NumberFormatException. A tab label changes only for a count above zero; for example,
        // "25" gives "币种列表(25)", while "0" leaves the old label in place.
        if(Integer.parseInt(coinCount)>0)
            coinListTab.setText("币种列表(" + coinCount + ")");
        if(Integer.parseInt(exchangeCount)>0)
            exchangeListTab.setText("交易所列表(" + exchangeCount + ")");
    }

    @Override
    public void setScroll(boolean canScroll) {
        // Called by the child lists to turn pull-to-refresh on or off. The call is ignored before
        // setupViews has found the refresh layout.
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setEnabled(canScroll);
        }
    }
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.advertisement)
    LinearLayout advertisementView;
    @BindView(R.id.coin_list_tab)
    RadioButton coinListTab;
    @BindView(R.id.exchange_list_tab)
    RadioButton exchangeListTab;
    @BindView(R.id.price_tab_group)
    RadioGroup priceTabGroup;
    @BindView(R.id.list_fragment)
    LinearLayout listFragment;
    Unbinder unbinder;
    @BindView(R.id.main_chart_price1)
    LineChart mChartPrice1;
    @BindView(R.id.chart_layout1)
    LinearLayout chartLayout1;
    @BindView(R.id.main_chart_price2)
    LineChart mChartPrice2;
    @BindView(R.id.chart_layout2)
    LinearLayout chartLayout2;
    @BindView(R.id.main_chart_price3)
    LineChart mChartPrice3;
    @BindView(R.id.chart_layout3)
    LinearLayout chartLayout3;
    private List<LineData> mDatas1;
    private List<LineData> mDatas2;
    private List<LineData> mDatas3;

    @BindView(R.id.chart1_title)
    TextView chart1Title;
    @BindView(R.id.chart1_price)
    TextView chart1Price;
    @BindView(R.id.chart2_title)
    TextView chart2Title;
    @BindView(R.id.chart2_price)
    TextView chart2Price;
    @BindView(R.id.chart3_title)
    TextView chart3Title;
    @BindView(R.id.chart3_price)
    TextView chart3Price;
    @BindView(R.id.currency_list_head)
    LinearLayout currencyListHead;
    @BindView(R.id.exchange_list_head)
    LinearLayout exchangeListHead;
    /*
 * 初始化前三个币种的标题、价格和价格走势图
 */
    private void initLine() {
        // A response can arrive after the fragment has left its activity; it is then ignored.
        if(getActivity()==null) return;
        List<CurrentInfo> infos = mPriceQuotations.mAppointList;
        // With fewer than three entries, nothing changes, including the coins that clicks open.
        if (infos.size()<3) return;
        currentInfo1 = infos.get(0);
        currentInfo2 = infos.get(1);
        currentInfo3 = infos.get(2);
        chart1Title.setText(currentInfo1.mCoinInfo.tag_name + "(" + currentInfo1.mCoinInfo.symbol + ")");
        // The symbol follows the dollar setting, while the number shown is always dollar_now.
        chart1Price.setText((getSettings().isDollar()? "$":"¥") + currentInfo1.mCoinInfo.dollar_now);
        chart2Title.setText(currentInfo2.mCoinInfo.tag_name + "(" + currentInfo2.mCoinInfo.symbol + ")");
        chart2Price.setText((getSettings().isDollar()? "$":"¥") + currentInfo2.mCoinInfo.dollar_now);
        chart3Title.setText(currentInfo3.mCoinInfo.tag_name + "(" + currentInfo3.mCoinInfo.symbol + ")");
        // The condition is written the other way round from the two lines above but gives the same
        // symbol.
        chart3Price.setText((!getSettings().isDollar()? "¥":"$") + currentInfo3.mCoinInfo.dollar_now);

        // Each string in the series becomes one point, with X starting at 1. For example, ["1.5",
        // "1.7"] gives (1, 1.5) and (2, 1.7). A null series leaves the chart empty, and a
        // non-numeric entry throws NumberFormatException.
        mDatas1.clear();
        List<String> datas = currentInfo1.m30Data;
        if(datas!=null) {
            LineData point = null;
            for (int i=0;i<datas.size();i++) {
                point = new LineData();
                point.setX(i + 1);
                point.setY(Float.valueOf(datas.get(i)));
                mDatas1.add(point);
            }
        }
        mChartPrice1.setData(mDatas1);

        mDatas2.clear();
        datas = currentInfo2.m30Data;
        if (datas != null) {
            LineData point = null;
            for (int i=0;i<datas.size();i++) {
                point = new LineData();
                point.setX(i+1);
                point.setY(Float.valueOf(datas.get(i)));
                mDatas2.add(point);
            }
        }
        mChartPrice2.setData(mDatas2);

        mDatas3.clear();
        datas = currentInfo3.m30Data;
        if (datas != null) {
            LineData point = null;
            for (int i=0;i<datas.size();i++) {
                point = new LineData();
                point.setX(i+1);
                point.setY(Float.valueOf(datas.get(i)));
                mDatas3.add(point);
            }
        }
        mChartPrice3.setData(mDatas3);
    }
}
