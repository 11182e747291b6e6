/*
 * Shows one exchange's details: header figures, three tabbed pages (market quotations,
 * introduction, fee notes) and two linked charts, a candlestick chart with moving-average lines
 * and a lower indicator chart. onCreate reads the exchange and currency ids and builds the grid
 * lists; onCreateView binds views and sets up the charts, their listeners and three popups;
 * onActivityCreated then asks the cache manager for the exchange detail. Responses come back
 * through onCacheSuccess or onCacheFailed, told apart by request id. Picking an interval or range
 * in a popup requests chart data, which is parsed into mData and kLineDatas and shared by the
 * candle chart and every indicator builder. Picking an indicator only redraws the lower chart from
 * that parsed data, and touches on either chart are mirrored onto the other by shifting the touch
 * Y by the candle chart's height.
 */
package com.android.lbzj.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.liqu.market.model.ExchangeDetail;
import android.liqu.market.model.ExchangeDetailWrap;
import android.liqucn.util.StringUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.bean.DataParse;
import com.android.lbzj.bean.KLineBean;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.mychart.CoupleChartGestureListener;
import com.android.lbzj.mychart.MyCombinedChart;
import com.android.lbzj.mychart.MyHMarkerView;
import com.android.lbzj.ui.adapter.BasePagerAdapter;
import com.android.lbzj.ui.view.popwindow.CommonPopupWindow;
import com.android.lbzj.util.MyUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.library.StickHeaderViewPager;
import com.library.tab.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeDetailFragment extends BaseFragment {
  /**
   * Request ids tell the cache callbacks which response arrived: 1 is the exchange detail and 2 is
   * chart data, and onCacheFailed treats both the same way.
   */
  private static final int REQUEST_ID_APP_DETAIL = 1;
  private static final int REQUEST_ID_CURRENT_CHAR = 2;
  List<Fragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  BasePagerAdapter adapter;
  private View mRootView;
  private ExchangeListViewSimpleFragment exchangeListViewSimpleFragment;
  private ExchangeScrollViewSimpleFragment introFragment;
  private ExchangeScrollViewSimpleFragment priceFragment;
  @BindView(R.id.area)
  TextView area;
  @BindView(R.id.type)
  TextView type;
  @BindView(R.id.end_price)
  TextView endPrice;
  @BindView(R.id.text1)
  TextView text1;
  @BindView(R.id.text2)
  TextView text2;
  @BindView(R.id.text3)
  TextView text3;
  @BindView(R.id.kline_chart_k)
  MyCombinedChart klineChartK;
  @BindView(R.id.kline_chart_charts)
  MyCombinedChart mChartCharts;
  @BindView(R.id.interval)
  TextView intervalText;
  @BindView(R.id.charType)
  TextView charTypeText;
  @BindView(R.id.range)
  TextView rangeText;
  @BindView(R.id.interval_icon)
  ImageView intervalIcon;
  @BindView(R.id.range_icon)
  ImageView rangeIcon;
  @BindView(R.id.charType_icon)
  ImageView charTypeIcon;
  @BindView(R.id.minute1)
  LinearLayout minute1;
  @BindView(R.id.char_layout)
  LinearLayout charLayout;
  @BindView(R.id.view_kline_tv_ma5)
  TextView viewKlineTvMa5;
  @BindView(R.id.view_kline_tv_ma10)
  TextView viewKlineTvMa10;
  @BindView(R.id.view_kline_tv_ma20)
  TextView viewKlineTvMa20;
  @BindView(R.id.view_kline_tv_ma30)
  TextView viewKlineTvMa30;
  @BindView(R.id.weburl)
  TextView weburl;
  @BindView(R.id.chartype_layout)
  RelativeLayout chartype_layout;
  /**
   * This field has no binding annotation; onCreateView looks it up by the same view id that
   * klineChartK is bound to.
   */
  protected MyCombinedChart mChartKline;
  protected YAxis axisRightKline;
  @BindView(R.id.currency_list_head)
  LinearLayout currencyListHead;
  StickHeaderViewPager shvp_content;
  SlidingTabLayout stl_stick;
  private ExchangeDetail mExchangeDetail;
  /**
   * These labels fill the three popup grids and are also the exact strings matched in getInterval,
   * initChartChart and getRange, so a label changed here must be changed in its switch too, or
   * picks fall through to the default case.
   */
  private String[] interval = new String[]{"1分", "3分", "5分", "15分", "30分", "1小时", "2小时", "1天", "1周"};
  private String[] charType = new String[]{"MACD", "KDJ", "WR", "RSI", "BOLL", "EXPMA", "DMI"};
  private String[] range = new String[]{"一周", "一个月", "三个月", "半年", "一年", "全部"};
  private List<Map<String, Object>> dataList;
  private List<Map<String, Object>> dataList2;
  private List<Map<String, Object>> dataList3;
  private SimpleAdapter graidapter;
  private SimpleAdapter graidapter2;
  private SimpleAdapter graidapter3;
  private GridView mGridView;
  private GridView mGridView2;
  private GridView mGridView3;
  private View popupView;
  private View popupView2;
  private View popupView3;
  private CommonPopupWindow mPopupWindow, mPopupWindow2, mPopupWindow3;
  private ExchangeDetailWrap mExchangeDetailWrap;
  /**
   * Shared by all three grids: the time of the last pick in any of them, in milliseconds, and 0
   * until the first pick.
   */
  private long lastPickTime;
  private CommonPopupWindow.Builder mPopBuider;
  private CommonPopupWindow.Builder mPopBuider2;
  private CommonPopupWindow.Builder mPopBuider3;
  /**
   * Parsed chart data read by the candle builder and every indicator builder; it stays null until
   * the first chart response, which initChartChart checks before drawing.
   */
  private DataParse mData;
  private DataParse mCacheData;
  protected XAxis xAxisCharts;
  protected XAxis xAxisKline;
  protected YAxis axisLeftKline;
  protected YAxis axisRightCharts;
  protected YAxis axisLeftCharts;
  private String mExchangeId;
  private String mCurrencyId ;
  /**
   * Every chart builder posts a message here 300 ms after setting its data; each message turns on
   * automatic min/max scaling and redraws both charts, so one chart response, which builds the
   * candle chart and then the indicator, redraws each chart twice.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      mChartKline.setAutoScaleMinMaxEnabled(true);
      mChartCharts.setAutoScaleMinMaxEnabled(true);
      mChartKline.notifyDataSetChanged();
      mChartCharts.notifyDataSetChanged();
      mChartKline.invalidate();
      mChartCharts.invalidate();
    }
  };
  /**
   * Candle rows taken from mData in setKLineDatas; updateText and the indicator init methods read
   * this list.
   */
  private ArrayList<KLineBean> kLineDatas;
  Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initData runs here, before onCreateView, because initPop builds its grid adapters from the
    // three lists it fills.
    loadFromArguments();
    initData();
  }

  private void loadFromArguments() {
    // Without arguments both ids stay null; a missing key yields an empty string.
    if (getArguments() == null) {
      return;
    }
    mExchangeId = getArguments().getString("extra_id", "");
    mCurrencyId = getArguments().getString("currency_id", "");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // setupData runs after onCreateView, so the header views that the detail response fills are
    // already bound.
    setupData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public View[] getContentViews() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_exchange_detail, null);
    // Binding comes first so the listeners set up below can reach bound fields such as the arrow
    // icons and currencyListHead.
    unbinder = ButterKnife.bind(this, mRootView);
    setupViews(inflater, mRootView);
    // Both chart fields are looked up after binding; mChartKline needs this because nothing else
    // assigns it, and the chart setup below uses both.
    mChartKline = mRootView.findViewById(R.id.kline_chart_k);
    mChartCharts = mRootView.findViewById(R.id.kline_chart_charts);
    initChartKline();
    initChartCharts();
    // Listeners are attached after both charts are configured, because each listener is built with
    // both chart fields.
    setChartListener();
    // initPop reads dataList, dataList2 and dataList3, which initData filled in onCreate.
    initPop();
    return mRootView;
  }

  @Override
  protected void setupViews(LayoutInflater inflater, View v) {
    super.setupViews(inflater, v);
    // These pages are added in this order in setData, so page 0 is the market list, the only page
    // on which the currency header is shown.
    exchangeListViewSimpleFragment = ExchangeListViewSimpleFragment.newInstance("市场行情", getActivity());
    ExchangeScrollViewSimpleFragment.newInstance();
    introFragment = ExchangeScrollViewSimpleFragment.newInstance("平台简介");
    priceFragment = ExchangeScrollViewSimpleFragment.newInstance("费用说明");
    // A page whose view is created after the detail arrived shows its text then.
    ExchangeScrollViewSimpleFragment.CallBack showMessages = new ExchangeScrollViewSimpleFragment.CallBack() {
      @Override
      public void bindData() {
        // Before the detail response mExchangeDetail is null and nothing is set; onCacheSuccess
        // sets the texts itself when the detail arrives.
        if (mExchangeDetail != null) {
          introFragment.setupMessage(mExchangeDetail.IntroShort);
          priceFragment.setupMessage(mExchangeDetail.costDescription);
        }
      }
    };
    introFragment.setCallBack(showMessages);
    priceFragment.setCallBack(showMessages);
    shvp_content = v.findViewById(R.id.shvp_content);
    stl_stick = v.findViewById(R.id.stl_stick);
    setData();
  }

  private void setData() {
    // With three pages, an offscreen limit of 3 keeps every page's view retained while it is not
    // shown.
    shvp_content.getViewPager().setOffscreenPageLimit(3);
    StickHeaderViewPager.StickHeaderViewPagerBuilder.stickTo(shvp_content)
      .setFragmentManager(getChildFragmentManager())
      .addScrollFragments(exchangeListViewSimpleFragment, introFragment, priceFragment)
      .notifyData();
    stl_stick.setViewPager(shvp_content.getViewPager());

    // The currency list header only belongs to the first (market quotations) page
    shvp_content.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (position == 0) {
          currencyListHead.setVisibility(View.VISIBLE);
        } else {
          currencyListHead.setVisibility(View.GONE);
        }
      }
    });

  }


  @Override
  protected void setupData() {
    // An empty exchange id sends no request, so the header, list and pages stay unfilled.
    if (!StringUtil.isEmpty(mExchangeId)) {
      // The request also carries the currency chosen in settings; its result arrives under
      // REQUEST_ID_APP_DETAIL.
      getCacheManager().register(REQUEST_ID_APP_DETAIL,  ApiRequest.getExchangeDetailRequest(mExchangeId, "", getSettings().getCurrency()), this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause; both use the class's simple name as the analytics page
    // name.
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  @Override
  public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object response) {
    if (requestId == REQUEST_ID_APP_DETAIL) {
      changeLoadingViewState(true);
      mExchangeDetailWrap = ApiResponse.getExchangeDetail((String) response);
      // A response that does not parse into a wrap shows the data-error view and leaves the
      // header, list and pages unchanged.
      if (mExchangeDetailWrap == null) {
        changeDataErrorViewState(false);
      } else {

        mExchangeDetail = mExchangeDetailWrap.exchange_detail;
        setupInfoDetail(mExchangeDetail);
        // The quotations are copied into a fresh list, so the list page is not handed the wrap's
        // own list.
        List data = new ArrayList<>();
        data.addAll(mExchangeDetailWrap.mMarketQuotations);
        exchangeListViewSimpleFragment.setData(data);
        // Setting the texts here covers pages whose views already exist; pages created later get
        // them through the callback set in setupViews.
        introFragment.setupMessage(mExchangeDetail.IntroShort);
        priceFragment.setupMessage(mExchangeDetail.costDescription);

      }
    } else if (requestId == REQUEST_ID_CURRENT_CHAR) {
      // Each chart response replaces all chart data, and setKLineData rebuilds the lower chart as
      // the picked indicator.
      setKLineData(ApiResponse.getCurrcncyChat((String) response).mChartData);
    } else {
      // Other request ids are left to the base class.
      super.onCacheSuccess(requestId, requestInfo, response);
    }
  }

  @Override
  public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException cacheException) {
    if (requestId == REQUEST_ID_APP_DETAIL || requestId == REQUEST_ID_CURRENT_CHAR) {
      // A failure carrying error code 1010 on either request closes the host activity; any other
      // code shows the error view.
      if (cacheException.getErrorCode() == 1010) {
        getActivity().finish();
      } else {
        changeErrorViewState(false);
      }
    } else {
      super.onCacheFailed(requestId, requestInfo, cacheException);
    }
  }

  private void setupInfoDetail(ExchangeDetail detail) {

    // The currency sign follows the dollar setting, but the same amount field is shown whichever
    // sign is chosen.
    text1.setText((getSettings().isDollar() ? "$" : "¥") + detail.recent24h_chengjiaoe_wan_dollar);
    type.setText(detail.PayType);
    area.setText(detail.Country);
    weburl.setText(detail.WebURL);


  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife bindings made in onCreateView; bound views must not be used after
    // this.
    unbinder.unbind();
  }

  @OnClick({R.id.weburl, R.id.interval, R.id.charType, R.id.range})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.weburl:
        // Copies the displayed web address to the clipboard and confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(weburl.getText());
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
        break;
      case R.id.interval:
        // A tap while the popup is already showing does nothing; opening flips the arrow up and
        // the popup's dismiss listener flips it back down. All three popups drop down below
        // minute1.
        if (!mPopupWindow.isShowing()) {
          mPopupWindow.showAsDropDown(minute1);
          intervalIcon.setImageResource(R.drawable.up);
        }
        break;
      case R.id.charType:
        if (!mPopupWindow2.isShowing()) {
          mPopupWindow2.showAsDropDown(minute1);
          charTypeIcon.setImageResource(R.drawable.up);
        }
        break;
      case R.id.range:
        if (!mPopupWindow3.isShowing()) {
          mPopupWindow3.showAsDropDown(minute1);
          rangeIcon.setImageResource(R.drawable.up);
        }
        break;
    }
  }

  private void initData() {
    dataList = new ArrayList<>();
    // Each grid cell is a map with one "text" key, which the from and to arrays in initPop map
    // onto the cell's text view.
    for (int i = 0; i < interval.length; i++) {
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("text", interval[i]);
      dataList.add(map);
    }
    dataList2 = new ArrayList<>();
    for (int i = 0; i < charType.length; i++) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("text", charType[i]);
      dataList2.add(map);
    }
    dataList3 = new ArrayList<>();
    for (int i = 0; i < range.length; i++) {
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("text", range[i]);
      dataList3.add(map);
    }
  }

  private void initPop() {
    // All three grids share this mapping from the "text" key onto R.id.text in grid_item.
    String[] from = {"text"};
    int[] to = {R.id.text};
    popupView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_layout, null);
    mGridView = popupView.findViewById(R.id.grid_view);
    graidapter = new SimpleAdapter(getActivity(), dataList, R.layout.grid_item, from, to);
    mGridView.setAdapter(graidapter);

    mPopBuider = new CommonPopupWindow.Builder(getActivity());
    mPopBuider.setView(popupView);
    // Each popup spans the full width and is as tall as its grid.
    mPopBuider.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mPopupWindow = mPopBuider.create();
    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        intervalIcon.setImageResource(R.drawable.down);
      }
    });

    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {

        // Selections made within 3 seconds of the previous one are ignored
        if (lastPickTime == 0 || (System.currentTimeMillis() - lastPickTime > 3000)) {
          // The label is set before the fetch because getChartData reads the interval back from
          // this text.
          intervalText.setText(interval[position]);
          // The request uses the new interval together with whatever range label is currently
          // showing.
          getChartData();
        }
        mPopupWindow.dismiss();
        // The popup closes and the timer restarts on every pick, accepted or not: picks at 0 s, 2
        // s and 4.5 s fetch only at 0 s, because each later pick is measured from the one just
        // before it.
        lastPickTime = System.currentTimeMillis();
      }
    });

    popupView2 = LayoutInflater.from(getActivity()).inflate(R.layout.grid_layout, null);
    mGridView2 = popupView2.findViewById(R.id.grid_view);
    graidapter2 = new SimpleAdapter(getActivity(), dataList2, R.layout.grid_item, from, to);
    mGridView2.setAdapter(graidapter2);


    mPopBuider2 = new CommonPopupWindow.Builder(getActivity());
    mPopBuider2.setView(popupView2);
    mPopBuider2.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mPopupWindow2 = mPopBuider2.create();
    mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        charTypeIcon.setImageResource(R.drawable.down);
      }
    });

    mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {

        if (lastPickTime == 0 || (System.currentTimeMillis() - lastPickTime > 3000)) {
          charTypeText.setText(charType[position]);
          // Changing the indicator does not fetch again. It only redraws the lower chart from the
          // data already parsed, at the zoom it shares with the k-line chart.
          isRefresh = false;
          // initChartChart draws nothing before the first chart response, so a pick made then only
          // changes the label, and the next fetch draws that indicator because setKLineData reads
          // the label.
          initChartChart(charType[position]);
          isRefresh = true;
        }
        mPopupWindow2.dismiss();
        lastPickTime = System.currentTimeMillis();
      }
    });

    popupView3 = LayoutInflater.from(getActivity()).inflate(R.layout.grid_layout, null);
    mGridView3 = popupView3.findViewById(R.id.grid_view);
    graidapter3 = new SimpleAdapter(getActivity(), dataList3, R.layout.grid_item, from, to);
    mGridView3.setAdapter(graidapter3);


    mPopBuider3 = new CommonPopupWindow.Builder(getActivity());
    mPopBuider3.setView(popupView3);
    mPopBuider3.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mPopupWindow3 = mPopBuider3.create();
    mPopupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        rangeIcon.setImageResource(R.drawable.down);
      }
    });


    mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {

        // Uses the same shared timer as the other two grids, so a range pick soon after an
        // interval or indicator pick is ignored.
        if (lastPickTime == 0 || (System.currentTimeMillis() - lastPickTime > 3000)) {
          rangeText.setText(range[position]);
          // The range is read back from the label just set, and the interval label currently
          // showing is sent with it.
          getChartData();
        }
        mPopupWindow3.dismiss();
        lastPickTime = System.currentTimeMillis();
      }
    });
  }

  private void initChartChart(String charType) {
    // No chart data has been loaded yet
    if (mData == null) {
      return;
    }
    // A label matched by no case leaves the lower chart as it was.
    switch (charType) {
      case "MACD":
        setMACDByChart(mChartCharts);
        break;
      case "KDJ":
        setKDJByChart(mChartCharts);
        break;
      case "WR":
        setWRByChart(mChartCharts);
        break;
      case "RSI":
        setRSIByChart(mChartCharts);
        break;
      case "BOLL":
        setBOLLByChart(mChartCharts);
        break;
      case "EXPMA":
        setEXPMAByChart(mChartCharts);
        break;
      case "DMI":
        setDMIByChart(mChartCharts);

        break;
    }
  }

  private void initChartKline() {
    mChartKline.setScaleEnabled(true);
    mChartKline.setDrawBorders(true);
    mChartKline.setBorderWidth(1);
    mChartKline.setDragEnabled(true);
    // Vertical scaling is allowed here, unlike mChartCharts, which scales horizontally only.
    mChartKline.setScaleYEnabled(true);
    mChartKline.setBorderColor(getResources().getColor(R.color.border_color));
    mChartKline.setDescription("");
    // No minimum offset and only 3 extra pixels at the bottom, so the plot fills nearly the whole
    // view.
    mChartKline.setMinOffset(0);
    mChartKline.setExtraOffsets(0, 0, 0, 3);

    Legend legendKline = mChartKline.getLegend();
    legendKline.setEnabled(false);
    legendKline.setForm(Legend.LegendForm.CIRCLE);


    xAxisKline = mChartKline.getXAxis();
    xAxisKline.setDrawLabels(true);
    xAxisKline.setDrawGridLines(false);
    xAxisKline.setDrawAxisLine(false);
    xAxisKline.enableGridDashedLine(10f, 10f, 0f);
    xAxisKline.setTextColor(getResources().getColor(R.color.text_color_common));
    xAxisKline.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxisKline.setAvoidFirstLastClipping(true);

    // The right axis draws the price labels, inside the plot area with dashed grid lines; the left
    // axis draws nothing, although the candle and line data sets are plotted against it.
    axisRightKline = mChartKline.getAxisRight();
    axisRightKline.setDrawGridLines(true);
    axisRightKline.setDrawAxisLine(false);
    axisRightKline.setDrawZeroLine(false);
    axisRightKline.setDrawLabels(true);
    axisRightKline.enableGridDashedLine(10f, 10f, 0f);
    axisRightKline.setTextColor(getResources().getColor(R.color.text_color_common));
    axisRightKline.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

    // Four labels, not forced, with 10 percent headroom above the highest value.
    axisRightKline.setLabelCount(4, false);
    axisRightKline.setSpaceTop(10f);

    axisLeftKline = mChartKline.getAxisLeft();
    axisLeftKline.setDrawLabels(false);
    axisLeftKline.setDrawGridLines(false);
    axisLeftKline.setDrawAxisLine(false);
    axisLeftKline.setLabelCount(4, false);

    mChartKline.setDragDecelerationEnabled(true);
    mChartKline.setDragDecelerationFrictionCoef(0.2f);
    // The k-line chart animates for 1 second on both axes; mChartCharts uses 2 seconds.
    mChartKline.animateXY(1000, 1000);

  }

  private void initChartCharts() {
    mChartCharts.setScaleEnabled(true);
    mChartCharts.setDrawBorders(true);
    mChartCharts.setBorderWidth(1);
    mChartCharts.setDragEnabled(true);
    // With Y scaling off, a pinch on the indicator chart changes only its horizontal zoom.
    mChartCharts.setScaleYEnabled(false);
    mChartCharts.setBorderColor(getResources().getColor(R.color.border_color));
    mChartCharts.setDescription("");
    mChartCharts.setMinOffset(0);
    mChartCharts.setExtraOffsets(0, 0, 0, 3);

    Legend legendCharts = mChartCharts.getLegend();
    legendCharts.setEnabled(false);

    xAxisCharts = mChartCharts.getXAxis();
    // The indicator chart draws no X axis at all; dates appear only on the k-line chart.
    xAxisCharts.setEnabled(false);

    axisRightCharts = mChartCharts.getAxisRight();
    axisRightCharts.setDrawGridLines(true);
    axisRightCharts.setDrawAxisLine(false);
    axisRightCharts.setDrawLabels(true);
    axisRightCharts.enableGridDashedLine(10f, 10f, 0f);
    axisRightCharts.setTextColor(getResources().getColor(R.color.text_color_common));
    axisRightCharts.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // A single, unforced label on the indicator's right axis.
    axisRightCharts.setLabelCount(1, false);

    axisLeftCharts = mChartCharts.getAxisLeft();
    axisLeftCharts.setDrawLabels(false);
    axisLeftCharts.setDrawGridLines(false);
    axisLeftCharts.setDrawAxisLine(false);

    mChartCharts.setDragDecelerationEnabled(true);
    mChartCharts.setDragDecelerationFrictionCoef(0.2f);
    mChartCharts.animateXY(2000, 2000);
  }


  private void setChartListener() {
    // Each chart gets a gesture listener built from itself and an array holding the other chart.
    mChartKline.setOnChartGestureListener(new CoupleChartGestureListener(mChartKline, new Chart[]{mChartCharts}));
    mChartCharts.setOnChartGestureListener(new CoupleChartGestureListener(mChartCharts, new Chart[]{mChartKline}));

    mChartKline.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        // A new highlight is built from h's x index, value and indices, so the k-line chart's own
        // highlight object is left as it is.
        final Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());

        // The touch Y is moved into the indicator chart's coordinates by subtracting the k-line
        // chart's height: with a 600 px chart, a touch at y = 450 becomes -150.
        float touchY = h.getTouchY() - mChartKline.getHeight();

        Highlight highlight = mChartCharts.getHighlightByTouchPoint(h.getXIndex(), touchY);

        h2.setTouchY(touchY);

        if (highlight == null) {
          // When the indicator chart finds no hit at that x index and shifted y, the highlight's Y
          // value is set to 0.
          h2.setTouchYValue(0);
        } else {
          h2.setTouchYValue(highlight.getTouchYValue() );
        }


        mChartCharts.highlightValues(new Highlight[]{h2});
        // The header texts follow the selected entry's x index, the same index the mirrored
        // highlight uses.
        updateText(e.getXIndex());
      }

      @Override
      public void onNothingSelected() {
        // Clearing the k-line selection clears the indicator chart's highlight too.
        mChartCharts.highlightValue(null);
      }
    });
    mChartCharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        final Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());

        // The reverse shift adds the k-line chart's height: with a 600 px chart, a touch at y = 80
        // on the indicator chart becomes 680.
        float touchY = h.getTouchY() + mChartKline.getHeight();

        Highlight highlight = mChartKline.getHighlightByTouchPoint(h.getXIndex(), touchY);

        h2.setTouchY(touchY);

        if (highlight == null) {
          h2.setTouchYValue(0);
        } else {
          h2.setTouchYValue(highlight.getTouchYValue() );
        }


        mChartKline.highlightValues(new Highlight[]{h2});

        final Highlight h3 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());

        float touchY2 = h.getTouchY() + mChartKline.getHeight();

        Highlight highlight2 = mChartKline.getHighlightByTouchPoint(h.getXIndex(), touchY2);

        h3.setTouchY(touchY2);

        if (highlight2 == null) {
          h3.setTouchYValue(0);
        } else {
          h3.setTouchYValue(highlight2.getTouchYValue() );
        }


        mChartKline.highlightValues(new Highlight[]{h3});
        updateText(e.getXIndex());
      }

      @Override
      public void onNothingSelected() {
        // Clearing the indicator selection clears the k-line chart's highlight too.
        mChartKline.highlightValue(null);
      }
    });
  }


  private void updateText(int position) {
    // Positions outside kLineDatas leave the close-price text as it was; inside, it shows the
    // row's date and close.
    if (position >= 0 && position < kLineDatas.size()) {
      KLineBean kLineBean = kLineDatas.get(position);
      endPrice.setText(kLineBean.date + "收： " + kLineBean.close);
    }
    // Each MA list is checked against its own size, so a position beyond one list leaves that
    // label unchanged while the others still update.
    if (mData.getMa5DataL() != null && mData.getMa5DataL().size() > 0 && position >= 0 && position < mData.getMa5DataL().size()) {
      viewKlineTvMa5.setText(MyUtils.getDecimalFormatVol(mData.getMa5DataL().get(position).getVal()));
    }
    if (mData.getMa10DataL() != null && mData.getMa10DataL().size() > 0 && position >= 0 && position < mData.getMa10DataL().size()) {
      viewKlineTvMa10.setText(MyUtils.getDecimalFormatVol(mData.getMa10DataL().get(position).getVal()));
    }
    if (mData.getMa20DataL() != null && mData.getMa20DataL().size() > 0 && position >= 0 && position < mData.getMa20DataL().size()) {
      viewKlineTvMa20.setText(MyUtils.getDecimalFormatVol(mData.getMa20DataL().get(position).getVal()));
    }
    if (mData.getMa30DataL() != null && mData.getMa30DataL().size() > 0 && position >= 0 && position < mData.getMa30DataL().size()) {
      viewKlineTvMa30.setText(MyUtils.getDecimalFormatVol(mData.getMa30DataL().get(position).getVal()));
    }
  }


  private void getChartData() {
    // Interval and range come from the two labels and the currency from settings; the response
    // arrives in onCacheSuccess under REQUEST_ID_CURRENT_CHAR.
    getCacheManager().register(REQUEST_ID_CURRENT_CHAR, ApiRequest.getCurrencyDetailChar(mCurrencyId, mExchangeId, this.getInterval(), this.getRange(), getSettings().getCurrency()), this);

  }

  /**
   * True except while an indicator pick redraws the lower chart; the indicator builders call
   * setupZoom only when it is true.
   */
  boolean isRefresh = true;

  private void setKLineData(List<String> chartJsons) {

    // Each response replaces mData with a fresh parse of the chart list, and mCacheData gets its
    // own parse of the same list.
    mData = new DataParse();
    mData.parseKLine(chartJsons);
    mCacheData = new DataParse();
    mCacheData.parseKLine(chartJsons);
    // This must come before the builders below, because they all read kLineDatas.
    setKLineDatas();
    // The marker is given mData, so it matches the data the charts are about to show.
    setMarkerViewButtom(mData, mChartKline);

    // The k-line chart is built, with its zoom set again, before the indicator chart.
    setKLineByChart(mChartKline);

    // After a fetch the lower chart is built as the indicator the label shows.
    initChartChart(charTypeText.getText().toString());
  }



  private void setKLineDatas() {
    // kLineDatas is taken from mData, and the same list is then passed back to initLineDatas.
    kLineDatas =  mData.getKLineDatas();
    mData.initLineDatas(kLineDatas);
  }

  private void setMarkerViewButtom(DataParse data, MyCombinedChart chart) {
    MyHMarkerView buttomMarker = new MyHMarkerView(getActivity(), R.layout.mymarkerview_line);

    chart.setMarker(null, null, buttomMarker, data);

  }

  private void setKLineByChart(MyCombinedChart chart) {
    // Candles are plotted against the left axis: decreasing ones filled, increasing ones outlined
    // and neutral ones in the decreasing color, with shadows colored like their candles.
    CandleDataSet candleDataSet = new CandleDataSet(mData.getCandleEntries(), "");
    candleDataSet.setDrawHorizontalHighlightIndicator(false);
    candleDataSet.setHighlightEnabled(true);
    candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    candleDataSet.setShadowWidth(1f);
    candleDataSet.setValueTextSize(10f);
    candleDataSet.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
    candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
    candleDataSet.setIncreasingColor(getResources().getColor(R.color.increasing_color));
    candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
    candleDataSet.setNeutralColor(getResources().getColor(R.color.decreasing_color));

    candleDataSet.setShadowColorSameAsCandle(true);
    candleDataSet.setHighlightLineWidth(1f);

    candleDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    candleDataSet.setDrawValues(true);
    candleDataSet.setValueTextColor(getResources().getColor(R.color.marker_text_bg));

    CandleData candleData = new CandleData(mData.getXVals(), candleDataSet);

    // initKLineMA must run before the four getters below read the moving-average lists.
    mData.initKLineMA(kLineDatas);

    ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
    lineDataSets.add(setMaLine(5, mData.getXVals(), mData.getMa5DataL()));
    lineDataSets.add(setMaLine(10, mData.getXVals(), mData.getMa10DataL()));
    lineDataSets.add(setMaLine(20, mData.getXVals(), mData.getMa20DataL()));
    lineDataSets.add(setMaLine(30, mData.getXVals(), mData.getMa30DataL()));
    LineData lineData = new LineData(mData.getXVals(), lineDataSets);
    // Candle and line data share the same x labels, so candles and MA lines line up by index.
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(lineData);
    combinedData.setData(candleData);


    chart.setData(combinedData);

    // setupZoom always runs here, unlike in the indicator builders, where isRefresh decides.
    setupZoom(chart);
    // setupZoom changes only the view port; the delayed message performs the redraw.
    handler.sendEmptyMessageDelayed(0, 300);
  }

  @NonNull
  private LineDataSet setMaLine(int day, ArrayList<String> xVals, ArrayList<Entry> data) {
    LineDataSet maLine = new LineDataSet(data, "ma" + day);
    // Only the 5-day line is set up with a highlight color and no horizontal highlight indicator.
    if (day == 5) {
      maLine.setHighlightEnabled(true);
      maLine.setDrawHorizontalHighlightIndicator(false);
      maLine.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    } else {
      maLine.setHighlightEnabled(false);
    }
    maLine.setDrawValues(false);
    // 5, 10 and 20 get their own colors; any other value, including 30, uses the ma30 color.
    if (day == 5) {
      maLine.setColor(getResources().getColor(R.color.ma5));
    } else if (day == 10) {
      maLine.setColor(getResources().getColor(R.color.ma10));
    } else if (day == 20) {
      maLine.setColor(getResources().getColor(R.color.ma20));
    } else {
      maLine.setColor(getResources().getColor(R.color.ma30));
    }
    maLine.setLineWidth(1f);
    maLine.setDrawCircles(false);
    maLine.setAxisDependency(YAxis.AxisDependency.LEFT);
    maLine.setHighlightEnabled(false);
    return maLine;
  }


  private String getInterval() {
    // Maps the interval label to the request value, for example "1小时" to "1hour".
    switch (intervalText.getText().toString()) {
      case "1分":
        return "1min";

      case "3分":
        return "3min";

      case "5分":
        return "5min";

      case "15分":
        return "15min";

      case "30分":
        return "30min";

      case "1小时":
        return "1hour";

      case "2小时":
        return "2hour";

      case "1天":
        return "1day";

      case "1周":
        return "1week";

    }
    // Any label text not matched above requests "30min".
    return "30min";
  }

  private String getRange() {
    // Maps the range label to a request code: "一周" to "1" up to "一年" to "5", and "全部" to "0".
    switch (rangeText.getText().toString()) {
      case "一周":
        return "1";

      case "一个月":
        return "2";

      case "三个月":
        return "3";

      case "半年":
        return "4";

      case "一年":
        return "5";

      case "全部":
        return "0";

    }
    // Any label text not matched above requests "3", the same code as "三个月".
    return "3";
  }

  private void setMACDByChart(MyCombinedChart chart) {
    // initMACD fills the MACD lists from kLineDatas and must run before the getters below read
    // them.
    mData.initMACD(kLineDatas);
    BarDataSet bardataset = new BarDataSet(mData.getMacdData(), "BarDataSet");
    bardataset.setBarSpacePercent(10f);
    bardataset.setHighlightEnabled(true);
    bardataset.setHighLightAlpha(255);
    bardataset.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    bardataset.setDrawValues(false);
    bardataset.setAxisDependency(YAxis.AxisDependency.LEFT);
    // The bar set is given two colors: the increasing color and then the decreasing color.
    List<Integer> colors = new ArrayList<>();
    colors.add(getResources().getColor(R.color.increasing_color));
    colors.add(getResources().getColor(R.color.decreasing_color));
    bardataset.setColors(colors);

    BarData data1 = new BarData(mData.getXVals(), bardataset);

    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    // DEA is added first, drawn in the ma5 color, and DIF second, in the ma10 color.
    lineDataSets1.add(setMACDMaLine(0, mData.getXVals(), mData.getDeaData()));
    lineDataSets1.add(setMACDMaLine(1, mData.getXVals(), mData.getDifData()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);
    chart.setData(combinedData);
    // Zoom is set only after a fetch; an indicator pick keeps the lower chart's current zoom,
    // which it shares with the k-line chart.
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setKDJByChart(MyCombinedChart chart) {
    // initKDJ fills the KDJ lists and the bar entries from kLineDatas before they are read below.
    mData.initKDJ(kLineDatas);
    BarDataSet bardataset2 = new BarDataSet(mData.getBarDatasKDJ(), "BarDataSet");
    bardataset2.setBarSpacePercent(10f);
    bardataset2.setHighlightEnabled(true);
    bardataset2.setHighLightAlpha(255);
    bardataset2.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    bardataset2.setDrawValues(false);
    bardataset2.setAxisDependency(YAxis.AxisDependency.LEFT);
    // The bars are colored transparent, so only the K, D and J lines show, while the bar set keeps
    // highlighting enabled.
    bardataset2.setColor(getResources().getColor(R.color.transparent));

    BarData data1 = new BarData(mData.getXVals(), bardataset2);
    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getkData()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getdData()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getjData()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);
    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setWRByChart(MyCombinedChart chart) {
    // initWR fills the three WR lists and the bar entries from kLineDatas before they are read
    // below.
    mData.initWR(kLineDatas);
    BarDataSet bardataset2 = new BarDataSet(mData.getBarDatasWR(), "BarDataSet");
    bardataset2.setBarSpacePercent(10f);
    bardataset2.setHighlightEnabled(true);
    bardataset2.setHighLightAlpha(255);
    bardataset2.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    bardataset2.setDrawValues(false);
    bardataset2.setAxisDependency(YAxis.AxisDependency.LEFT);
    bardataset2.setColor(getResources().getColor(R.color.transparent));

    BarData data1 = new BarData(mData.getXVals(), bardataset2);
    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    // WR's three series use setKDJMaLine, colored by their index 0 to 2.
    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getWrData13()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getWrData34()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getWrData89()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);

    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setRSIByChart(MyCombinedChart chart) {
    // initRSI fills the three RSI lists and the bar entries from kLineDatas before they are read
    // below.
    mData.initRSI(kLineDatas);
    BarDataSet bardataset2 = new BarDataSet(mData.getBarDatasRSI(), "BarDataSet");
    bardataset2.setBarSpacePercent(10f);
    bardataset2.setHighlightEnabled(true);
    bardataset2.setHighLightAlpha(255);
    bardataset2.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    bardataset2.setDrawValues(false);
    bardataset2.setAxisDependency(YAxis.AxisDependency.LEFT);
    bardataset2.setColor(getResources().getColor(R.color.transparent));

    BarData data1 = new BarData(mData.getXVals(), bardataset2);
    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getRsiData6()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getRsiData12()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getRsiData24()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);

    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setBOLLByChart(MyCombinedChart chart) {
    // initBOLL fills the upper, middle and lower band lists from kLineDatas; the candles come from
    // the candle entries that mData already holds.
    mData.initBOLL(kLineDatas);
    CandleDataSet candleDataSet = new CandleDataSet(mData.getCandleEntries(), "");
    candleDataSet.setDrawHorizontalHighlightIndicator(false);
    candleDataSet.setHighlightEnabled(true);
    candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    candleDataSet.setShadowWidth(1f);
    candleDataSet.setValueTextSize(10f);
    candleDataSet.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
    candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
    candleDataSet.setIncreasingColor(getResources().getColor(R.color.increasing_color));
    candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
    candleDataSet.setNeutralColor(getResources().getColor(R.color.decreasing_color));

    candleDataSet.setShadowColorSameAsCandle(true);
    candleDataSet.setHighlightLineWidth(1f);

    candleDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    candleDataSet.setDrawValues(true);
    candleDataSet.setValueTextColor(getResources().getColor(R.color.marker_text_bg));
    // This is the only setting in which the BOLL candle set differs from the EXPMA one.
    candleDataSet.setShowCandleBar(false);
    CandleData data1 = new CandleData(mData.getXVals(), candleDataSet);


    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getBollDataUP()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getBollDataMB()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getBollDataDN()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);

    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setEXPMAByChart(MyCombinedChart chart) {


    // initEXPMA fills the four EXPMA lists from kLineDatas before they are read below.
    mData.initEXPMA(kLineDatas);


    CandleDataSet candleDataSet = new CandleDataSet(mData.getCandleEntries(), "");
    candleDataSet.setDrawHorizontalHighlightIndicator(false);
    candleDataSet.setHighlightEnabled(true);
    candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    candleDataSet.setShadowWidth(1f);
    candleDataSet.setValueTextSize(10f);
    candleDataSet.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
    candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
    candleDataSet.setIncreasingColor(getResources().getColor(R.color.increasing_color));
    candleDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
    candleDataSet.setNeutralColor(getResources().getColor(R.color.decreasing_color));

    candleDataSet.setShadowColorSameAsCandle(true);
    candleDataSet.setHighlightLineWidth(1f);

    candleDataSet.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    candleDataSet.setDrawValues(true);
    candleDataSet.setValueTextColor(getResources().getColor(R.color.marker_text_bg));


    CandleData data1 = new CandleData(mData.getXVals(), candleDataSet);


    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();

    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getExpmaData5()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getExpmaData10()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getExpmaData20()));
    // The fourth series has index 3, so setKDJMaLine gives it the ma30 color.
    lineDataSets1.add(setKDJMaLine(3, mData.getXVals(), mData.getExpmaData60()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);

    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  private void setDMIByChart(MyCombinedChart chart) {
    // initDMI fills the four DMI lists and the bar entries from kLineDatas before they are read
    // below.
    mData.initDMI(kLineDatas);
    // This label never appears, because the legend of mChartCharts is disabled.
    BarDataSet bardataset2 = new BarDataSet(mData.getBarDatasDMI(), "Sinus Function");
    bardataset2.setBarSpacePercent(10f);
    bardataset2.setHighlightEnabled(true);
    bardataset2.setHighLightAlpha(255);
    bardataset2.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
    bardataset2.setDrawValues(false);
    bardataset2.setAxisDependency(YAxis.AxisDependency.LEFT);
    bardataset2.setColor(getResources().getColor(R.color.transparent));

    BarData data1 = new BarData(mData.getXVals(), bardataset2);
    ArrayList<ILineDataSet> lineDataSets1 = new ArrayList<ILineDataSet>();
    lineDataSets1.add(setKDJMaLine(0, mData.getXVals(), mData.getDmiDataDI1()));
    lineDataSets1.add(setKDJMaLine(1, mData.getXVals(), mData.getDmiDataDI2()));
    lineDataSets1.add(setKDJMaLine(2, mData.getXVals(), mData.getDmiDataADX()));
    lineDataSets1.add(setKDJMaLine(3, mData.getXVals(), mData.getDmiDataADXR()));

    LineData lineData1 = new LineData(mData.getXVals(), lineDataSets1);
    CombinedData combinedData = new CombinedData(mData.getXVals());
    combinedData.setData(data1);
    combinedData.setData(lineData1);
    chart.setData(combinedData);
    if (isRefresh) {
      setupZoom(chart);
    }
    handler.sendEmptyMessageDelayed(0, 300);
  }

  @NonNull
  private LineDataSet setMACDMaLine(int day, ArrayList<String> xVals, ArrayList<Entry> data) {
    LineDataSet maLine = new LineDataSet(data, "ma" + day);
    maLine.setHighlightEnabled(false);
    maLine.setDrawValues(false);
    // Index 0 gets the ma5 color; any other index gets the ma10 color.
    if (day == 0) {
      maLine.setColor(getResources().getColor(R.color.ma5));
    } else {
      maLine.setColor(getResources().getColor(R.color.ma10));
    }
    maLine.setLineWidth(1f);
    maLine.setDrawCircles(false);
    maLine.setAxisDependency(YAxis.AxisDependency.LEFT);
    return maLine;
  }

  @NonNull
  private LineDataSet setKDJMaLine(int day, ArrayList<String> xVals, ArrayList<Entry> data) {
    LineDataSet maLine = new LineDataSet(data, "ma" + day);
    maLine.setHighlightEnabled(false);
    maLine.setDrawValues(false);
    // Index 0 to 2 picks the ma5, ma10 or ma20 color; 3 and above use ma30.
    if (day == 0) {
      maLine.setColor(getResources().getColor(R.color.ma5));
    } else if (day == 1) {
      maLine.setColor(getResources().getColor(R.color.ma10));
    } else if (day == 2) {
      maLine.setColor(getResources().getColor(R.color.ma20));
    } else {
      maLine.setColor(getResources().getColor(R.color.ma30));
    }
    maLine.setLineWidth(1f);
    maLine.setDrawCircles(false);
    maLine.setAxisDependency(YAxis.AxisDependency.LEFT);
    return maLine;
  }

  // Limits horizontal zoom by the number of points and starts zoomed in 3x horizontally
  private void setupZoom(MyCombinedChart chart) {
    ViewPortHandler vh = chart.getViewPortHandler();
    // The limit follows the current point count: 300 points give 300 / 127 × 5, about 11.8x.
    vh.setMaximumScaleX(culcMaxscale(mData.getXVals().size()));
    Matrix touchmatrix = vh.getMatrixTouch();
    // The touch matrix is scaled 3x horizontally and left unscaled vertically.
    touchmatrix.postScale(3f, 1f);
  }

  /**
   * The maximum horizontal zoom grows with the point count: 127 points allow 5x and 254 allow 10x.
   * Fewer than about 26 points keep the limit at 1, so the chart still fills its width.
   */
  private float culcMaxscale(float count) {
    return Math.max(1f, count / 127f * 5f);
  }
}
