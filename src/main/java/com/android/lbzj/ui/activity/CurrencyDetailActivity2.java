/*
 * Shows one currency's market detail: a price header, a candlestick chart with moving-average
 * lines, a volume chart and a switchable technical-indicator chart. Every network request goes
 * through CacheManager with the same listener, which routes each result by its request id. A chart
 * result builds a new DataParse in setKLineData, which reconfigures all three charts and fills
 * them; a delayed handler message then refreshes them and scrolls them to the newest point. While
 * the activity is resumed, a Timer polls the current price and hands the result to the main thread
 * through a Handler. Popup grids set the interval, indicator, range, colour tone and display
 * currency, and touch and highlight listeners keep the three charts moving and selecting together.
 */
package com.android.lbzj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.liqu.market.model.CurrencyDetailChart;
import android.liqu.market.model.CurrencyDetailWrap;
import android.liqucn.util.StringUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.bean.DataParse;
import com.android.lbzj.bean.KLineBean;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.mychart.CoupleChartGestureListener;
import com.android.lbzj.mychart.MyBottomMarkerView;
import com.android.lbzj.mychart.MyCombinedChart;
import com.android.lbzj.mychart.MyHMarkerView;
import com.android.lbzj.mychart.MyLeftMarkerView;
import com.android.lbzj.ui.view.popwindow.CommonPopupWindow;
import com.android.lbzj.util.MyUtils;
import com.android.lbzj.util.VolFormatter;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The three charts share one x index space taken from mData.getXVals(), so an index picked in one
 * chart is also valid for the other two and for kLineDatas.
 */
public class CurrencyDetailActivity2 extends BaseActivity {

    public static final String EXTRA_VIEW_TYPE = "extra_view_type";

    /**
     * The listener tells results apart by these ids, so each kind of request needs its own value;
     * a repeat chart request reuses REQUEST_ID_CURRENT_CHAR and lands in the same branch.
     */
    private static final int REQUEST_ID_APP_DETAIL = 1;
    private static final int REQUEST_ID_CURRENT_CHAR = 2;
    private static final int REQUEST_ID_NOW_PRICE = 3;

    /**
     * Puts the id, display name and view type into the Intent; onCreate reads the id and uses the
     * name, with a suffix added, as the title.
     */
    public static void launch(Context context, String currencyId, String currencyName, int viewType) {
        Intent intent = new Intent(context, CurrencyDetailActivity2.class);
        intent.putExtra("extra_id", currencyId);
        intent.putExtra("extra_title", currencyName);
        intent.putExtra(EXTRA_VIEW_TYPE, viewType);
        context.startActivity(intent);
    }

    /**
     * The init methods fill these fields each time they run, so after any reload they hold the
     * axis objects of the current chart configuration.
     */
    protected YAxis axisLeftKline;
    protected YAxis axisRightKline;
    protected YAxis axisLeftVolume;
    protected YAxis axisRightVolume;
    protected XAxis xAxisVolume;
    protected XAxis xAxisKline;
    protected XAxis xAxisCharts;
    protected YAxis axisLeftCharts;
    protected YAxis axisRightCharts;

    /**
     * Non-null only while the activity is resumed; the null check in onResume and the reset in
     * onPause keep at most one polling timer alive at a time.
     */
    private Timer timer;

    @BindView(R.id.kline_chart_k)
    MyCombinedChart mChartKline;

    /**
     * Has no binding annotation, so setupViews is the only place that sets it, and it must run
     * before initChartVolume and setChartListener read it.
     */
    protected MyCombinedChart mChartVolume;

    @BindView(R.id.kline_chart_charts)
    MyCombinedChart mChartCharts;

    Unbinder unbinder;
    @BindView(R.id.view_kline_tv_ma5)
    TextView viewKlineTvMa5;
    @BindView(R.id.view_kline_tv_ma10)
    TextView viewKlineTvMa10;
    @BindView(R.id.view_kline_tv_ma20)
    TextView viewKlineTvMa20;
    @BindView(R.id.view_kline_tv_ma30)
    TextView viewKlineTvMa30;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.chengjiao24)
    TextView chengjiao24;
    @BindView(R.id.end_price)
    TextView endPrice;
    @BindView(R.id.high_low)
    TextView high_low;
    @BindView(R.id.interval)
    TextView intervalText;
    @BindView(R.id.charType)
    TextView charTypeText;
    @BindView(R.id.range)
    TextView rangeText;
    @BindView(R.id.tone)
    TextView toneText;
    @BindView(R.id.currency)
    TextView currencyText;
    @BindView(R.id.minute1)
    LinearLayout minute1;
    @BindView(R.id.fullscreen)
    TextView fullscreen;
    @BindView(R.id.tone_layout)
    RelativeLayout tone_layout;
    @BindView(R.id.interval_layout)
    RelativeLayout interval_layout;
    @BindView(R.id.chartype_layout)
    RelativeLayout chartype_layout;
    @BindView(R.id.range_layout)
    RelativeLayout range_layout;
    @BindView(R.id.currency_titlebar)
    FrameLayout titlebarViewstub;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.char_content)
    LinearLayout char_content;
    @BindView(R.id.interval_icon)
    ImageView intervalIcon;
    @BindView(R.id.charType_icon)
    ImageView charTypeIcon;
    @BindView(R.id.range_icon)
    ImageView rangeIcon;
    @BindView(R.id.tone_icon)
    ImageView tone_icon;
    @BindView(R.id.fullscreen_icon)
    ImageView fullscreen_icon;
    @BindView(R.id.fullscreen_layout)
    RelativeLayout fullscreen_layout;
    //数据   K线图
    private ArrayList<KLineBean> kLineDatas;

    /**
     * Replaced by a fresh parse on every chart result; updateText, the marker views and every
     * indicator builder read from whichever instance is current.
     */
    private DataParse mData;
    private DataParse mCacheData;

    private String mCurrencyId;
    /**
     * Written by the detail response and by each non-null price poll, and read by setupInfoDetail
     * for the header.
     */
    private CurrencyDetailWrap mCurrencyDetailWrap;

    /**
     * Counts chart-request retries after failures; a successful chart response sets it back to 0.
     */
    private int times;


    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.title_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_current_detail2);

        // Binding must happen before setupViews, because initPop and the touch-delegate setup read
        // the bound text views at once.
        ButterKnife.bind(this);
        mCurrencyId = getIntent().getStringExtra("extra_id");
        getActivityHelper().setTitleBarTitle(getIntent().getStringExtra("extra_title") + "行情");

        getActivityHelper().setTitleBarBackButton();


        // setupViews also fires the first detail and chart requests through setupData, and the
        // chart init calls that follow reference mChartVolume, which setupViews assigns.
        setupViews();
        initChartKline();
        initChartVolume();
        initChartCharts();
        // Comes after the three init calls, because each coupled gesture listener is built with
        // references to all three charts.
        setChartListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first price poll fires 1 s after each resume, then one every 5 s, on the Timer's
        // own thread. onPause cancels it and sets the field to null.
        if (timer == null) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                getNowPrice();
            }
        }, 1000, 5000);
        }
        // Paired with the page-end call in onPause, so every resume logs a matching page start for
        // this class name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            // Cancelling drops the scheduled polls; setting the field to null lets the next
            // onResume create a new timer, because a cancelled Timer can't schedule again.
            timer.cancel();
            timer = null;
        }
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void setupViews() {
        // The two bound charts are looked up again here; only the volume chart depends on this
        // lookup.
        mChartKline = findViewById(R.id.kline_chart_k);
        mChartVolume = findViewById(R.id.kline_chart_volume);
        mChartCharts = findViewById(R.id.kline_chart_charts);
        // initPop must run before setupData, because setupData builds its request from the
        // interval and range labels, and initPop also sets the currency label from Settings.
        initPop();
        setupData();

        // Picks the icon from the current orientation, so after a switch made through the
        // fullscreen button the icon shows the way back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreen_icon.setImageResource(R.drawable.full_screen);

        } else {
            fullscreen_icon.setImageResource(R.drawable.esc_screen);
        }

        // Each control's touch area grows by 20 px above, 20 px below, 5 px on the left and 30 px
        // on the right; the order of arguments is top, bottom, left, right.
        expandViewTouchDelegate(intervalText, 20, 20, 5, 30);
        expandViewTouchDelegate(charTypeText, 20, 20, 5, 30);
        expandViewTouchDelegate(rangeText, 20, 20, 5, 30);
        expandViewTouchDelegate(toneText, 20, 20, 5, 30);
        expandViewTouchDelegate(currencyText, 20, 20, 5, 30);
        expandViewTouchDelegate(fullscreen, 20, 20, 5, 30);

    }

    /**
     * The numbered suffix groups one dropdown's members: 1 interval, 2 indicator, 3 range, 4 tone,
     * 5 currency; popup, view, grid, builder, adapter and data list with the same suffix belong
     * together.
     */
    private CommonPopupWindow mPopupWindow, mPopupWindow2, mPopupWindow3, mPopupWindow4, mPopupWindow5;

    private View popupView, popupView2, popupView3, popupView4, popupView5;

    /**
     * The order here sets the grid positions, and the click handler reads the label by position;
     * each label needs a case in getInterval, or that method falls back to "30min".
     */
    private String[] interval = {"1分", "3分", "5分", "15分", "30分", "1小时", "2小时", "1天", "1周"};

    /**
     * Each label must match a case in initChartChart exactly, because that method dispatches on
     * this text.
     */
    private String[] charType = {"MACD", "KDJ", "WR", "RSI", "BOLL", "EXPMA", "DMI"};

    /**
     * As with the interval labels, each entry needs a case in getRange or the request falls back
     * to "3".
     */
    private String[] range = {"一周", "一个月", "三个月", "半年", "一年", "全部"};

    private String[] tone = {"暗色", "亮色"};

    /**
     * Position 0 selects dollars and position 1 yuan; the currency click handler and initPop both
     * depend on this order.
     */
    private String[] currency = {"美元", "人民币"};

    private List<Map<String, Object>> dataList, dataList2, dataList3, dataList4, dataList5;

    private GridView mGridView, mGridView2, mGridView3, mGridView4, mGridView5;

    private CommonPopupWindow.Builder mPopBuider, mPopBuider2, mPopBuider3, mPopBuider4, mPopBuider5;

    private SimpleAdapter graidapter, graidapter2, graidapter3, graidapter4, graidapter5;

    /**
     * Holds the time of the last pick in the interval, indicator, range or currency grid; 0 means
     * no pick yet, which lets the first pick through the 3 s throttle.
     */
    private long lastPickTime;

    /**
     * Builds all five dropdowns from scratch: one single-key "text" map list per label array, then
     * a themed grid view, adapter, popup and listeners. The tone handler runs it again, so each
     * run replaces every popup, adapter and listener held in the fields.
     */
    private void initPop() {
        currencyText.setText(Settings.getInstance(this).isDollar() ? currency[0] : currency[1]);
        dataList = new ArrayList<>();
        for (int i = 0; i < interval.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", interval[i]);
            dataList.add(map);
        }
        dataList2 = new ArrayList<>();
        for (int i = 0; i < charType.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", charType[i]);
            dataList2.add(map);
        }
        dataList3 = new ArrayList<>();
        for (int i = 0; i < range.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", range[i]);
            dataList3.add(map);
        }
        dataList4 = new ArrayList<>();
        for (int i = 0; i < tone.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", tone[i]);
            dataList4.add(map);
        }
        dataList5 = new ArrayList<>();
        for (int i = 0; i < currency.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", currency[i]);
            dataList5.add(map);
        }
        String[] from = {"text"};
        int[] to = {R.id.text};

        // The tone label decides the theme: "暗色" inflates the dark grid layouts, and any other
        // text picks the light ones, so the label has to be set before a rebuild.
        if ("暗色".equals(toneText.getText())) {
            popupView = LayoutInflater.from(this).inflate(R.layout.grid_layout, null);
            graidapter = new SimpleAdapter(this, dataList, R.layout.grid_item, from, to);
            popupView2 = LayoutInflater.from(this).inflate(R.layout.grid_layout, null);
            graidapter2 = new SimpleAdapter(this, dataList2, R.layout.grid_item, from, to);
            popupView3 = LayoutInflater.from(this).inflate(R.layout.grid_layout, null);
            graidapter3 = new SimpleAdapter(this, dataList3, R.layout.grid_item, from, to);
            popupView4 = LayoutInflater.from(this).inflate(R.layout.grid_layout, null);
            graidapter4 = new SimpleAdapter(this, dataList4, R.layout.grid_item, from, to);
            popupView5 = LayoutInflater.from(this).inflate(R.layout.grid_layout, null);
            graidapter5 = new SimpleAdapter(this, dataList5, R.layout.grid_item, from, to);
        } else {
            popupView = LayoutInflater.from(this).inflate(R.layout.grid_layout_light, null);
            graidapter = new SimpleAdapter(this, dataList, R.layout.grid_item_light, from, to);
            popupView2 = LayoutInflater.from(this).inflate(R.layout.grid_layout_light, null);
            graidapter2 = new SimpleAdapter(this, dataList2, R.layout.grid_item_light, from, to);
            popupView3 = LayoutInflater.from(this).inflate(R.layout.grid_layout_light, null);
            graidapter3 = new SimpleAdapter(this, dataList3, R.layout.grid_item_light, from, to);
            popupView4 = LayoutInflater.from(this).inflate(R.layout.grid_layout_light, null);
            graidapter4 = new SimpleAdapter(this, dataList4, R.layout.grid_item_light, from, to);
            popupView5 = LayoutInflater.from(this).inflate(R.layout.grid_layout_light, null);
            graidapter5 = new SimpleAdapter(this, dataList5, R.layout.grid_item_light, from, to);
        }

        // The grid id is looked up inside the inflated popup view; each of the five popups has its
        // own instance of the same layout and so its own grid_view.
        mGridView = popupView.findViewById(R.id.grid_view);

        mGridView.setAdapter(graidapter);

        mPopBuider = new CommonPopupWindow.Builder(this);
        mPopBuider.setView(popupView);
        mPopBuider.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow = mPopBuider.create();
        // Dismissing by any route puts the arrow back to "down"; the click handler in
        // onViewClicked sets it to "up" when the popup opens.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                intervalIcon.setImageResource(R.drawable.down);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick counts only if more than 3 s have passed since the last pick, yet the
                // popup always closes and lastPickTime always updates. Picks at 0 ms, 2000 ms and
                // 4500 ms: the first is taken, the second ignored, and the third is also ignored,
                // since 4500 − 2000 = 2500 < 3000.
                if ((lastPickTime) == 0 || (System.currentTimeMillis() - lastPickTime) > 3000) {
                    intervalText.setText(interval[position]);
                    // Only the label changes here; getChartData builds a new request from it, and
                    // the chart updates once the result reaches the listener.
                    getChartData();
                }
                mPopupWindow.dismiss();
                lastPickTime = System.currentTimeMillis();
            }
        });

        mGridView2 = popupView2.findViewById(R.id.grid_view);

        mGridView2.setAdapter(graidapter2);

        mPopBuider2 = new CommonPopupWindow.Builder(this);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((lastPickTime) == 0 || (System.currentTimeMillis() - lastPickTime) > 3000) {
                    charTypeText.setText(charType[position]);
                    // Switching the indicator makes no request; it rebuilds the lower chart from
                    // the current mData and kLineDatas.
                    initChartChart(charType[position]);
                }
                mPopupWindow2.dismiss();
                lastPickTime = System.currentTimeMillis();
            }
        });
        mGridView3 = popupView3.findViewById(R.id.grid_view);

        mGridView3.setAdapter(graidapter3);

        mPopBuider3 = new CommonPopupWindow.Builder(this);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((lastPickTime) == 0 || (System.currentTimeMillis() - lastPickTime) > 3000) {
                    rangeText.setText(range[position]);
                    // Like the interval pick, this re-requests chart data with the new range label
                    // and the current interval and currency.
                    getChartData();
                }
                mPopupWindow3.dismiss();
                lastPickTime = System.currentTimeMillis();
            }
        });

        mGridView4 = popupView4.findViewById(R.id.grid_view);

        mGridView4.setAdapter(graidapter4);

        mPopBuider4 = new CommonPopupWindow.Builder(this);
        mPopBuider4.setView(popupView4);
        mPopBuider4.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow4 = mPopBuider4.create();
        mPopupWindow4.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tone_icon.setImageResource(R.drawable.down);
            }
        });
        mGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tone changes are not throttled. toneText has to be set before initPop runs, because
                // initPop picks the dark or light layouts from this text.
                toneText.setText(tone[position]);

                // Position 0 of the tone array is the dark theme, so it gets the dark background
                // colours; any other position gets the light ones.
                if (position == 0) {
                    setDarkBack();

                } else {
                    setLightBack();

                }
                mPopupWindow4.dismiss();


                // Rebuilding after the dismiss lets the popups pick up the new theme layouts; the
                // old popup instances stop being used.
                initPop();
            }
        });
        mGridView5 = popupView5.findViewById(R.id.grid_view);

        mGridView5.setAdapter(graidapter5);

        mPopBuider5 = new CommonPopupWindow.Builder(this);
        mPopBuider5.setView(popupView5);
        mPopBuider5.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow5 = mPopBuider5.create();

        // The currency popup has no dismiss listener, because its control has no arrow icon to
        // reset.
        mGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((lastPickTime) == 0 || (System.currentTimeMillis() - lastPickTime) > 3000) {
                    currencyText.setText(currency[position]);

                    // The currency setting changes, and setupData re-requests detail and chart
                    // data, only when the pick differs from the stored value; picking the current
                    // currency just closes the popup.
                    if (position == 0) {
                        if (!Settings.getInstance(CurrencyDetailActivity2.this).isDollar()) {
                            Settings.getInstance(CurrencyDetailActivity2.this).setCurrency("dollar");
                            setupData();
                        }
                    } else {
                        if (Settings.getInstance(CurrencyDetailActivity2.this).isDollar()) {
                            Settings.getInstance(CurrencyDetailActivity2.this).setCurrency("rmb");
                            setupData();
                        }
                    }

                }
                mPopupWindow5.dismiss();
                lastPickTime = System.currentTimeMillis();
            }
        });

    }

    /**
     * Dark theme: the title bar, content area and chart area share one dark colour, and the
     * controls row gets a second shade.
     */
    private void setDarkBack() {
        titlebarViewstub.setBackgroundColor(getResources().getColor(R.color.minute_black));
        content_layout.setBackgroundColor(getResources().getColor(R.color.minute_black));
        char_content.setBackgroundColor(getResources().getColor(R.color.minute_black));
        minute1.setBackgroundColor(getResources().getColor(R.color.minute_black_m));
    }

    /**
     * Light theme: the title bar and content area take the title-bar colour, while the chart area
     * and controls row get their own colours.
     */
    private void setLightBack() {
        titlebarViewstub.setBackgroundColor(getResources().getColor(R.color.title_bar));
        content_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
        char_content.setBackgroundColor(getResources().getColor(R.color.tv_color));
        minute1.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
    }

    /**
     * Sets up the top candlestick chart. X drag and zoom are on, Y zoom is off, borders and the
     * legend are configured, and date labels sit at the bottom; the right axis shows dashed grid
     * lines and four price labels inside the plot, and the left axis is fully hidden.
     */
    private void initChartKline() {


        mChartKline.setScaleEnabled(true);
        mChartKline.setDrawBorders(true);
        mChartKline.setBorderWidth(1);
        mChartKline.setDragEnabled(true);
        // With Y scaling off, a pinch only zooms the time axis, and the coupled gesture listener
        // mirrors that X zoom to the other charts.
        mChartKline.setScaleYEnabled(false);
        mChartKline.setBorderColor(getResources().getColor(R.color.minute_grayLine));
        mChartKline.setDescription("");
        mChartKline.setMinOffset(0f);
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
        // Keeps the first and last x labels inside the chart width, so edge dates aren't cut off.
        xAxisKline.setAvoidFirstLastClipping(true);
        axisRightKline = mChartKline.getAxisRight();
        axisRightKline.setDrawGridLines(true);
        axisRightKline.setDrawAxisLine(false);
        axisRightKline.setDrawZeroLine(false);
        axisRightKline.setDrawLabels(true);
        axisRightKline.enableGridDashedLine(10f, 10f, 0f);
        axisRightKline.setTextColor(getResources().getColor(R.color.text_color_common));
        axisRightKline.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Asks for 4 labels but doesn't force that count (false), so the library may round it to
        // tidy values.
        axisRightKline.setLabelCount(4, false);
        axisRightKline.setSpaceTop(10f);


        // The data sets bind to this left axis (AxisDependency.LEFT) even though it draws nothing;
        // the visible labels belong to the right axis.
        axisLeftKline = mChartKline.getAxisLeft();
        axisLeftKline.setDrawLabels(false);
        axisLeftKline.setDrawGridLines(false);
        axisLeftKline.setDrawAxisLine(false);
        axisLeftKline.setLabelCount(4, false);

        mChartKline.setDragDecelerationEnabled(true);
        // A friction coefficient of 0.2 makes a fling slow down fast; the value must stay within 0
        // to 1.
        mChartKline.setDragDecelerationFrictionCoef(0.2f);
        mChartKline.animateXY(1000, 1000);
    }

    /**
     * Sets up the middle volume chart. The x axis is off entirely, since the candle chart above
     * shows the dates; the right axis starts at 0 with one label inside the plot, and there is no
     * space above the tallest bar.
     */
    private void initChartVolume() {
        mChartVolume.setDrawBorders(true);
        mChartVolume.setBorderWidth(1);
        mChartVolume.setBorderColor(getResources().getColor(R.color.minute_grayLine));
        mChartVolume.setDescription("");
        mChartVolume.setDragEnabled(true);
        mChartVolume.setScaleYEnabled(false);
        mChartVolume.setMinOffset(3f);
        mChartVolume.setExtraOffsets(0, 0, 0, 5);
        Legend legendMasterVol = mChartVolume.getLegend();
        legendMasterVol.setEnabled(false);

        xAxisVolume = mChartVolume.getXAxis();
        xAxisVolume.setEnabled(false);

        axisRightVolume = mChartVolume.getAxisRight();
        // Pinning the minimum at 0 makes bar heights proportional to volume instead of starting
        // from the smallest value shown.
        axisRightVolume.setAxisMinValue(0f);
        axisRightVolume.setDrawGridLines(true);
        axisRightVolume.setDrawAxisLine(false);
        axisRightVolume.setDrawLabels(true);
        axisRightVolume.enableGridDashedLine(10f, 10f, 0f);
        axisRightVolume.setTextColor(getResources().getColor(R.color.text_color_common));
        axisRightVolume.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightVolume.setLabelCount(1, false);
        axisRightVolume.setSpaceTop(0f);


        axisLeftVolume = mChartVolume.getAxisLeft();
        axisLeftVolume.setDrawLabels(false);
        axisLeftVolume.setDrawGridLines(false);
        axisLeftVolume.setDrawAxisLine(false);


        mChartVolume.setDragDecelerationEnabled(true);
        mChartVolume.setDragDecelerationFrictionCoef(0.2f);
        mChartVolume.animateXY(1000, 1000);
    }

    /**
     * Chooses the indicator builder from the label text; an unknown label matches no case and
     * leaves the chart as it was. Every builder reads mData and kLineDatas, so data must be parsed
     * first.
     */
    private void initChartChart(String charType) {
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
            default:
                break;
        }

    }

    /**
     * Sets up the bottom indicator chart like the candle chart but with the x axis off; the right
     * axis shows one label inside the plot, and every indicator data set binds to the hidden left
     * axis.
     */
    private void initChartCharts() {

        mChartCharts.setScaleEnabled(true);
        mChartCharts.setDrawBorders(true);
        mChartCharts.setBorderWidth(1);
        mChartCharts.setDragEnabled(true);
        mChartCharts.setScaleYEnabled(false);
        mChartCharts.setBorderColor(getResources().getColor(R.color.minute_grayLine));
        mChartCharts.setDescription("");
        mChartCharts.setMinOffset(0f);
        mChartCharts.setExtraOffsets(0, 0, 0, 3);
        Legend legendKline = mChartCharts.getLegend();
        legendKline.setEnabled(false);


        xAxisCharts = mChartCharts.getXAxis();
        xAxisCharts.setEnabled(false);


        axisRightCharts = mChartCharts.getAxisRight();
        axisRightCharts.setDrawGridLines(true);
        axisRightCharts.setDrawAxisLine(false);
        axisRightCharts.setDrawLabels(true);
        axisRightCharts.enableGridDashedLine(10f, 10f, 0f);
        axisRightCharts.setTextColor(getResources().getColor(R.color.text_color_common));
        axisRightCharts.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRightCharts.setLabelCount(1, false);


        axisLeftCharts = mChartCharts.getAxisLeft();
        axisLeftCharts.setDrawLabels(false);
        axisLeftCharts.setDrawGridLines(false);
        axisLeftCharts.setDrawAxisLine(false);


        mChartCharts.setDragDecelerationEnabled(true);
        mChartCharts.setDragDecelerationFrictionCoef(0.2f);
        mChartCharts.animateXY(1000, 1000);
    }

    private void setChartListener() {
        // Each chart's gesture listener gets the other two as targets, so a drag or zoom on any
        // chart is passed to its partners.
        mChartKline.setOnChartGestureListener(new CoupleChartGestureListener(mChartKline, new Chart[]{mChartVolume, mChartCharts}));
        mChartVolume.setOnChartGestureListener(new CoupleChartGestureListener(mChartVolume, new Chart[]{mChartKline, mChartCharts}));
        mChartCharts.setOnChartGestureListener(new CoupleChartGestureListener(mChartCharts, new Chart[]{mChartKline, mChartVolume}));


        // Mirrors a selection in the candle chart onto the other two charts and updates the header
        // text for that index.
        mChartKline.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // The copy keeps the x index, value and data-set indices of the touched point;
                // only its touch Y is changed for each target chart.
                Highlight h1 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                // The offsets treat the charts as stacked candle, volume, indicator from top to
                // bottom. If the candle chart is 600 px and volume 200 px high, a touch at y = 300
                // becomes −300 in volume coordinates and −500 in indicator coordinates.
                float touchY = h.getTouchY() - mChartKline.getHeight();
                Highlight highlight = mChartVolume.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h1.setTouchY(touchY);
                // If the target chart finds no point at the mapped position, the touch-Y value
                // falls back to 0 instead of staying unset.
                if (highlight == null) {
                    h1.setTouchYValue(0);
                } else {
                    h1.setTouchYValue(highlight.getTouchYValue());
                }
                mChartVolume.highlightValues(new Highlight[]{h1});

                Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                touchY = h.getTouchY() - mChartKline.getHeight() - mChartVolume.getHeight();
                Highlight highlight2 = mChartCharts.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h2.setTouchY(touchY);
                if (highlight2 == null) {
                    h2.setTouchYValue(0);
                } else {
                    h2.setTouchYValue(highlight2.getTouchYValue());
                }
                mChartCharts.highlightValues(new Highlight[]{h2});
                updateText(e.getXIndex());
            }

            @Override
            public void onNothingSelected() {
                mChartVolume.highlightValue(null);
                mChartCharts.highlightValue(null);
            }
        });

        // From the middle chart, adding the candle chart's height moves a point into the chart
        // above, and subtracting the volume chart's own height moves it into the chart below.
        mChartVolume.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                Highlight h1 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                float touchY = h.getTouchY() + mChartKline.getHeight();
                Highlight highlight = mChartKline.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h1.setTouchY(touchY);
                if (highlight == null) {
                    h1.setTouchYValue(0);
                } else {
                    h1.setTouchYValue(highlight.getTouchYValue());
                }
                mChartKline.highlightValues(new Highlight[]{h1});
                Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                touchY = h.getTouchY() - mChartVolume.getHeight();
                Highlight highlight2 = mChartCharts.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h2.setTouchY(touchY);
                if (highlight2 == null) {
                    h2.setTouchYValue(0);
                } else {
                    h2.setTouchYValue(highlight2.getTouchYValue());
                }
                mChartCharts.highlightValues(new Highlight[]{h2});
                updateText(e.getXIndex());
            }

            @Override
            public void onNothingSelected() {
                mChartKline.highlightValue(null);
                mChartCharts.highlightValue(null);
            }
        });
        // From the bottom chart, adding the volume height moves a point into volume coordinates,
        // and adding both heights moves it into candle-chart coordinates.
        mChartCharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                Highlight h1 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                float touchY = h.getTouchY() + mChartVolume.getHeight();
                Highlight highlight = mChartVolume.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h1.setTouchY(touchY);
                if (highlight == null) {
                    h1.setTouchYValue(0);
                } else {
                    h1.setTouchYValue(highlight.getTouchYValue());
                }
                mChartVolume.highlightValues(new Highlight[]{h1});
                Highlight h2 = new Highlight(h.getXIndex(), h.getValue(), h.getDataIndex(), h.getDataSetIndex());
                touchY = h.getTouchY() + mChartVolume.getHeight() + mChartKline.getHeight();
                Highlight highlight2 = mChartKline.getHighlightByTouchPoint(h.getXIndex(), touchY);
                h2.setTouchY(touchY);
                if (highlight2 == null) {
                    h2.setTouchYValue(0);
                } else {
                    h2.setTouchYValue(highlight2.getTouchYValue());
                }
                mChartKline.highlightValues(new Highlight[]{h2});
                updateText(e.getXIndex());
            }

            @Override
            public void onNothingSelected() {
                mChartKline.highlightValue(null);
                mChartVolume.highlightValue(null);
            }
        });

    }

    /**
     * Writes the date, open, close, high and low of one bar, and the four price moving averages at
     * that index, into the header views. Each write checks the index against its own list, so a
     * list that is shorter or empty leaves that view unchanged.
     */
    private void updateText(int index) {
        if (index >= 0 && index < kLineDatas.size()) {
            KLineBean tmpKLineBean = kLineDatas.get(index);
            // The labels read open, close, high and low, for example "开 1.2 收 1.3", then "高 1.4 低
            // 1.1".
            endPrice.setText(tmpKLineBean.date + " 开 " + tmpKLineBean.open + " 收 " + tmpKLineBean.close);
            high_low.setText("高 " + tmpKLineBean.high + " 低 " + tmpKLineBean.low);
        }

        // The MA lists come from mData.initKLineMA, which setKLineByChart calls; until it runs for
        // the current data, these lists may be null or empty and the MA texts keep their old
        // values.
        if (mData.getMa5DataL() != null && mData.getMa5DataL().size() > 0) {
            if (index >= 0 && index < mData.getMa5DataL().size()) {
                Entry tmpEntry = mData.getMa5DataL().get(index);
                viewKlineTvMa5.setText(MyUtils.getDecimalFormatVol(tmpEntry.getVal()));
            }
        }
        if (mData.getMa10DataL() != null && mData.getMa10DataL().size() > 0) {
            if (index >= 0 && index < mData.getMa10DataL().size()) {
                Entry tmpEntry = mData.getMa10DataL().get(index);
                viewKlineTvMa10.setText(MyUtils.getDecimalFormatVol(tmpEntry.getVal()));
            }
        }
        if (mData.getMa20DataL() != null && mData.getMa20DataL().size() > 0) {
            if (index >= 0 && index < mData.getMa20DataL().size()) {
                Entry tmpEntry = mData.getMa20DataL().get(index);
                viewKlineTvMa20.setText(MyUtils.getDecimalFormatVol(tmpEntry.getVal()));
            }
        }
        if (mData.getMa30DataL() != null && mData.getMa30DataL().size() > 0) {
            if (index >= 0 && index < mData.getMa30DataL().size()) {
                Entry tmpEntry = mData.getMa30DataL().get(index);
                viewKlineTvMa30.setText(MyUtils.getDecimalFormatVol(tmpEntry.getVal()));
            }
        }
    }


    /**
     * Rebuilds everything from one chart response: parse the raw rows, reset the three charts'
     * configuration and listeners, fill kLineDatas, attach markers, then fill the candle, volume
     * and indicator charts.
     */
    private void setKLineData(List<String> kLineData) {
        mData = new DataParse();
        mData.parseKLine(kLineData);
        mCacheData = new DataParse();


        // Running the init methods again puts each chart back to its base configuration before new
        // data is set, and re-creates the coupled listeners with the current chart references.
        initChartKline();
        initChartVolume();
        initChartCharts();
        setChartListener();


        // Must come before the chart builders, which all read kLineDatas; it also points the
        // header at the newest bar.
        setKLineDatas();
        // Only the candle chart gets the bottom (date) marker as well as the left and horizontal
        // ones, because it is the only chart that shows x labels.
        setMarkerViewButtom(mData, mChartKline);
        setMarkerView(mData, mChartVolume);
        setMarkerView(mData, mChartCharts);


        setKLineByChart(mChartKline);
        setVolumeByChart(mChartVolume);
        // After every reload the indicator chart is built as the indicator the label shows.
        initChartChart(charTypeText.getText().toString());
    }

    private void setKLineDatas() {
        kLineDatas = mData.getKLineDatas();
        mData.initLineDatas(kLineDatas);

        // On an empty list the header isn't updated, because size − 1 would be −1.
        if (kLineDatas.size() > 0) {
            updateText(kLineDatas.size() - 1);
        }
    }

    private void setMarkerViewButtom(DataParse mData, MyCombinedChart chart) {
        MyLeftMarkerView markerView = new MyLeftMarkerView(this, R.layout.mymarkerview);
        MyHMarkerView markerViewH = new MyHMarkerView(this, R.layout.mymarkerview_line);
        MyBottomMarkerView markerViewB = new MyBottomMarkerView(this, R.layout.mymarkerview);
        chart.setMarker(markerView, markerViewB, markerViewH, mData);
    }

    private void setMarkerView(DataParse mData, MyCombinedChart chart) {
        MyLeftMarkerView markerView = new MyLeftMarkerView(this, R.layout.mymarkerview);
        MyHMarkerView markerViewH = new MyHMarkerView(this, R.layout.mymarkerview_line);
        chart.setMarker(markerView, markerViewH, mData);
    }

    /**
     * Created while the activity is being built, so it handles messages on the main thread; price
     * polls arrive from the Timer's thread and reach the header views only through this handler.
     */
    private Handler infoDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setupInfoDetail();
        }
    };
    /**
     * Each chart builder posts one message here after 100 ms, so a reload runs this refresh
     * several times. Each run turns on auto Y scaling, makes the charts recompute from their data,
     * redraws them and scrolls them to the last index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            mChartKline.setAutoScaleMinMaxEnabled(true);
            mChartVolume.setAutoScaleMinMaxEnabled(true);
            mChartCharts.setAutoScaleMinMaxEnabled(true);
            mChartKline.notifyDataSetChanged();
            mChartVolume.notifyDataSetChanged();
            mChartCharts.notifyDataSetChanged();

            mChartKline.invalidate();
            mChartVolume.invalidate();
            mChartCharts.invalidate();
            // Scrolling to kLineDatas.size() − 1 brings the newest bar into view; with 200 bars
            // the view ends at index 199.
            mChartKline.moveViewToX(kLineDatas.size() - 1);
            mChartVolume.moveViewToX(kLineDatas.size() - 1);
            mChartCharts.moveViewToX(kLineDatas.size() - 1);
        }
    };

    /**
     * Builds the candlestick set plus four price MA lines and sets both as one CombinedData on the
     * given chart, then caps its zoom.
     */
    private void setKLineByChart(MyCombinedChart chart) {
        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        // Falling bars are filled and rising bars are hollow outlines; a bar whose open equals its
        // close uses the falling colour.
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));

        CandleData data = new CandleData(mData.getXVals(), set1);

        // The MA lists are computed here from kLineDatas, so they must exist before the line sets
        // below read them.
        mData.initKLineMA(kLineDatas);
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setMaLine(5, mData.getXVals(), mData.getMa5DataL()));
        lineDataSets.add(setMaLine(10, mData.getXVals(), mData.getMa10DataL()));
        lineDataSets.add(setMaLine(20, mData.getXVals(), mData.getMa20DataL()));
        lineDataSets.add(setMaLine(30, mData.getXVals(), mData.getMa30DataL()));

        // All line sets and the candle set share the same x labels, so their entries line up by
        // index.
        LineData lineData = new LineData(mData.getXVals(), lineDataSets);
        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(lineData);
        combinedData.setData(data);

        chart.setData(combinedData);

        setupZoom(chart);


        // The delay lets this chart take its new data before the handler refreshes all three
        // charts and scrolls them.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @NonNull
    private LineDataSet setMaLine(int maXR, ArrayList<String> xValsDateLabel, ArrayList<Entry> maDatasKLine) {
        LineDataSet setKLineMA = new LineDataSet(maDatasKLine, "ma" + maXR);
        if (maXR == 5) {
            setKLineMA.setHighlightEnabled(true);
            setKLineMA.setDrawHorizontalHighlightIndicator(false);
            setKLineMA.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        } else {
            setKLineMA.setHighlightEnabled(false);
        }
        setKLineMA.setDrawValues(false);
        if (maXR == 5) {
            setKLineMA.setColor(getResources().getColor(R.color.ma5));
        } else if (maXR == 10) {
            setKLineMA.setColor(getResources().getColor(R.color.ma10));
        } else if (maXR == 20) {
            setKLineMA.setColor(getResources().getColor(R.color.ma20));
        } else {
            setKLineMA.setColor(getResources().getColor(R.color.ma30));
        }
        setKLineMA.setLineWidth(1f);
        setKLineMA.setDrawCircles(false);
        setKLineMA.setAxisDependency(YAxis.AxisDependency.LEFT);
        setKLineMA.setHighlightEnabled(false);
        return setKLineMA;
    }

    /**
     * Fills the volume chart with bars, four volume MA lines and an axis formatter scaled to the
     * largest volume.
     */
    private void setVolumeByChart(MyCombinedChart chart) {
        String volUnit = MyUtils.getVolUnit(mData.getVolmax());

        String stringW = getString(R.string.wan_unit);
        String stringY = getString(R.string.yi_unit);
        // The exponent defaults to 1 and becomes 4 or 8 when MyUtils.getVolUnit returns the wan or
        // yi unit string; the formatter then gets 10, 10 000 or 100 000 000.
        int n = 1;
        if (stringW.equals(volUnit)) {
            n = 4;
        }
        if (stringY.equals(volUnit)) {
            n = 8;
        }
        chart.getAxisLeft().setValueFormatter(new VolFormatter((int) Math.pow(10, n)));

        // The bar entries and the volume MAs below come from the same DataParse, so the MA lines
        // line up with the bars by index.
        BarDataSet set1 = new BarDataSet(mData.getBarEntries(), "成交量");
        set1.setBarSpacePercent(20f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        List<Integer> lst = new ArrayList<Integer>();
        lst.add(getResources().getColor(R.color.increasing_color));
        lst.add(getResources().getColor(R.color.decreasing_color));
        set1.setColors(lst);

        BarData data = new BarData(mData.getXVals(), set1);

        // Computes the volume MA lists from kLineDatas; the getMa*DataV calls that follow read its
        // results.
        mData.initVlumeMA(kLineDatas);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();

        lineDataSets.add(setMaLine(5, mData.getXVals(), mData.getMa5DataV()));
        lineDataSets.add(setMaLine(10, mData.getXVals(), mData.getMa10DataV()));
        lineDataSets.add(setMaLine(20, mData.getXVals(), mData.getMa20DataV()));
        lineDataSets.add(setMaLine(30, mData.getXVals(), mData.getMa30DataV()));

        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);

        chart.setData(combinedData);

        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);
    }


    /**
     * Runs on the Timer's thread. It only registers the request; the result reaches
     * mOnCacheListener, which sends it to the main thread through infoDetailHandler.
     */
    private void getNowPrice() {

        CacheManager.getInstance(this).register(REQUEST_ID_NOW_PRICE, ApiRequest.getCurrencyDetailPrice(mCurrencyId, Settings.getInstance(this).getCurrency()),
                mOnCacheListener);

    }

    /**
     * Requests chart data built from the current interval label, range label and stored currency;
     * the result goes to setKLineData through the listener.
     */
    private void getChartData() {
        CacheManager.getInstance(this).register(REQUEST_ID_CURRENT_CHAR, ApiRequest.getCurrencyDetailChar(mCurrencyId, "", getInterval(), getRange(), Settings.getInstance(this).getCurrency()),
                mOnCacheListener);
    }

    @Override
    protected void setupData() {
        if (!StringUtil.isEmpty(mCurrencyId)) {

            CacheManager.getInstance(this).register(REQUEST_ID_APP_DETAIL,
                    ApiRequest.getCurrencyDetailRequest(mCurrencyId, Settings.getInstance(this).getCurrency()), mOnCacheListener);
            CacheManager.getInstance(this).register(REQUEST_ID_CURRENT_CHAR, ApiRequest.getCurrencyDetailChar(mCurrencyId, "", getInterval(), getRange(), Settings.getInstance(this).getCurrency()),
                    mOnCacheListener);

        }
    }

    /**
     * Turns the visible interval label into the request value; a label that matches no case, such
     * as an empty text before any pick, sends "30min".
     */
    private String getInterval() {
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
            default:
                return "30min";
        }
    }

    /**
     * Turns the visible range label into the request value; an unmatched label sends "3".
     */
    private String getRange() {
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
            default:
                return "3";
        }
    }

    /**
     * Both callers check mCurrencyDetailWrap for null first. The currency chosen in Settings comes
     * first: in dollar mode text1 shows the "$" price and text2 the "￥" price, and otherwise the
     * two swap.
     */
    private void setupInfoDetail() {
        if (text1 != null && text2 != null) {
            if (Settings.getInstance(this).isDollar()) {
                text1.setText("$" + mCurrencyDetailWrap.nowdoller_en);
                text2.setText("￥" + mCurrencyDetailWrap.nowdoller);

            } else {
                text1.setText("￥" + mCurrencyDetailWrap.nowdoller);
                text2.setText("$" + mCurrencyDetailWrap.nowdoller_en);
            }
        }

        if (text3 != null) {
            // Only a leading "-" counts as a fall and gets increasing_color; any other text,
            // including "0.00", gets the ma20 colour.
            if (mCurrencyDetailWrap.uplift.startsWith("-")) {
                text3.setTextColor(getResources().getColor(R.color.increasing_color));
            } else {
                text3.setTextColor(getResources().getColor(R.color.ma20));

            }
            text3.setText(mCurrencyDetailWrap.uplift + "%");
        }
        if (chengjiao24 != null) {
            chengjiao24.setText("$" + mCurrencyDetailWrap.recent24h_chengjiaoe_wan_dollar);
        }


    }


    /**
     * One listener serves all three request ids, so every branch must check requestId before using
     * the response.
     */
    private OnCacheListener mOnCacheListener = new OnCacheListener() {
        @Override
        public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException e) {
            // Only chart requests are retried, with unchanged labels. After three straight
            // failures times is 3, so a fourth failure stops: at most four attempts until a
            // success resets the count. Detail and price failures are dropped.
            if (requestId == REQUEST_ID_CURRENT_CHAR) {

                // retry the chart request up to three times
                if (times < 3) {
                    times++;
                    CacheManager.getInstance(CurrencyDetailActivity2.this).register(REQUEST_ID_CURRENT_CHAR, ApiRequest.getCurrencyDetailChar(mCurrencyId, "", getInterval(), getRange(), Settings.getInstance(CurrencyDetailActivity2.this).getCurrency()),
                            mOnCacheListener);
                }
            }

        }

        @Override
        public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object responseObj) {
            // Detail responses update the header directly from this callback; price polls go
            // through infoDetailHandler.
            if (requestId == REQUEST_ID_APP_DETAIL) {
                mCurrencyDetailWrap = ApiResponse.getCurrcncyDetail((String) responseObj);
                if (null != mCurrencyDetailWrap) {
                    setupInfoDetail();


                }
            } else if (requestId == REQUEST_ID_CURRENT_CHAR) {
                // Reset before parsing, so a later failure gets three new retries.
                times = 0;
                CurrencyDetailChart detailChart = ApiResponse.getCurrcncyChat((String) responseObj);
                // An empty chart list skips setKLineData, so the charts keep showing the previous
                // data.
                if (detailChart.mChartData.size() > 0) {
                    setKLineData(detailChart.mChartData);
                }

            } else if (requestId == REQUEST_ID_NOW_PRICE) {
                // A poll that parses to null is dropped, so the last good detail stays on screen.
                CurrencyDetailWrap wrap = ApiResponse.getCurrcncyDetail((String) responseObj);
                if (null != wrap) {
                    mCurrencyDetailWrap = wrap;
                    infoDetailHandler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Opens the matching dropdown under the controls row, or switches orientation for the
     * fullscreen control.
     */
    @OnClick({R.id.interval, R.id.charType, R.id.range, R.id.tone, R.id.currency, R.id.fullscreen,
            R.id.interval_layout, R.id.chartype_layout, R.id.range_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.interval:
                // The isShowing guard means tapping a control whose popup is open does nothing, so
                // it can't be shown twice.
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

            case R.id.tone:
                if (!mPopupWindow4.isShowing()) {
                    mPopupWindow4.showAsDropDown(minute1);
                    tone_icon.setImageResource(R.drawable.up);
                }
                break;
            case R.id.currency:
                if (!mPopupWindow5.isShowing()) {
                    mPopupWindow5.showAsDropDown(minute1);
                }
                break;
            // Asks for the other orientation from the current one; setupViews later picks the
            // fullscreen icon from the orientation.
            case R.id.fullscreen:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                break;
        }
    }

    //MACD

    private void setMACDByChart(MyCombinedChart chart) {
        // Builds the MACD view: histogram bars from mData.getMacdData() plus the DEA and DIF
        // lines, all on the left axis.
        mData.initMACD(kLineDatas);

        BarDataSet set1 = new BarDataSet(mData.getMacdData(), "BarDataSet");
        set1.setBarSpacePercent(10f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);


        List<Integer> lst = new ArrayList<Integer>();
        lst.add(getResources().getColor(R.color.increasing_color));
        lst.add(getResources().getColor(R.color.decreasing_color));
        // Two colours are given for the histogram, increasing_color and decreasing_color.
        set1.setColors(lst);
        BarData data = new BarData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        // Index 0 gives DEA the ma5 colour and index 1 gives DIF the ma10 colour.
        lineDataSets.add(setMACDMaLine(0, mData.getXVals(), mData.getDeaData()));
        lineDataSets.add(setMACDMaLine(1, mData.getXVals(), mData.getDifData()));

        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);

        handler.sendEmptyMessageDelayed(0, 100);
    }


    @NonNull
    private LineDataSet setMACDMaLine(int maXR, ArrayList<String> xValsDateLabel, ArrayList<Entry> maData) {
        // Only index 0 gets the ma5 colour; every other index gets ma10. Highlighting is off, so a
        // selection in this chart comes from the bar set.
        LineDataSet setMA = new LineDataSet(maData, "ma" + maXR);
        setMA.setHighlightEnabled(false);
        setMA.setDrawValues(false);
        if (maXR == 0) {
            setMA.setColor(getResources().getColor(R.color.ma5));
        } else {
            setMA.setColor(getResources().getColor(R.color.ma10));
        }
        setMA.setLineWidth(1f);
        setMA.setDrawCircles(false);
        setMA.setAxisDependency(YAxis.AxisDependency.LEFT);
        return setMA;
    }

    //KDJ

    private void setKDJByChart(MyCombinedChart chart) {


        // Builds the KDJ view: a bar set from getBarDatasKDJ() plus the K, D and J lines.
        mData.initKDJ(kLineDatas);
        BarDataSet set1 = new BarDataSet(mData.getBarDatasKDJ(), "BarDataSet");
        set1.setBarSpacePercent(10f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The bars are drawn in the transparent colour, so only the lines show, while the bar set
        // still takes highlights.
        set1.setColor(getResources().getColor(R.color.transparent));

        BarData data = new BarData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getkData()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getdData()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getjData()));

        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);
    }

    //WR

    private void setWRByChart(MyCombinedChart chart) {


        // Williams %R lines at 13, 34 and 89 periods, per the getter names, reuse the KDJ line
        // styler, so they get the ma5, ma10 and ma20 colours in that order.
        mData.initWR(kLineDatas);
        BarDataSet set1 = new BarDataSet(mData.getBarDatasWR(), "BarDataSet");
        set1.setBarSpacePercent(10f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.transparent));
        BarData data = new BarData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getWrData13()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getWrData34()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getWrData89()));

        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);
    }


    //RSI

    private void setRSIByChart(MyCombinedChart chart) {

        // RSI lines at 6, 12 and 24 sit over a transparent bar set, as in KDJ.
        mData.initRSI(kLineDatas);
        BarDataSet set1 = new BarDataSet(mData.getBarDatasRSI(), "BarDataSet");
        set1.setBarSpacePercent(10f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.transparent));
        BarData data = new BarData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getRsiData6()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getRsiData12()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getRsiData24()));


        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);
    }


    //BOLL

    private void setBOLLByChart(MyCombinedChart chart) {

        // Bollinger bands: initBOLL computes the upper, middle and lower lines, which are drawn
        // over candle entries whose bodies are turned off.
        mData.initBOLL(kLineDatas);
        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));
        set1.setShowCandleBar(false);

        CandleData data = new CandleData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getBollDataUP()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getBollDataMB()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getBollDataDN()));


        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);
    }


    //EXPMA

    private void setEXPMAByChart(MyCombinedChart chart) {


        // EXPMA draws full candles with four exponential lines; the fourth takes the fallback ma30
        // colour.
        mData.initEXPMA(kLineDatas);
        CandleDataSet set1 = new CandleDataSet(mData.getCandleEntries(), "");
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightEnabled(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(1f);
        set1.setValueTextSize(10f);
        set1.setDecreasingColor(getResources().getColor(R.color.decreasing_color));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(getResources().getColor(R.color.increasing_color));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(getResources().getColor(R.color.decreasing_color));
        set1.setShadowColorSameAsCandle(true);
        set1.setHighlightLineWidth(1f);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.marker_text_bg));

        CandleData data = new CandleData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getExpmaData5()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getExpmaData10()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getExpmaData20()));
        lineDataSets.add(setKDJMaLine(3, mData.getXVals(), mData.getExpmaData60()));


        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);

        handler.sendEmptyMessageDelayed(0, 100);

    }

    //DMI

    private void setDMIByChart(MyCombinedChart chart) {


        // DMI draws four lines, DI1, DI2, ADX and ADXR, over a transparent bar set.
        mData.initDMI(kLineDatas);
        BarDataSet set1 = new BarDataSet(mData.getBarDatasDMI(), "Sinus Function");
        set1.setBarSpacePercent(10f);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(255);
        set1.setHighLightColor(getResources().getColor(R.color.marker_line_bg));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.transparent));


        BarData data = new BarData(mData.getXVals(), set1);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(setKDJMaLine(0, mData.getXVals(), mData.getDmiDataDI1()));
        lineDataSets.add(setKDJMaLine(1, mData.getXVals(), mData.getDmiDataDI2()));
        lineDataSets.add(setKDJMaLine(2, mData.getXVals(), mData.getDmiDataADX()));
        lineDataSets.add(setKDJMaLine(3, mData.getXVals(), mData.getDmiDataADXR()));

        LineData lineData = new LineData(mData.getXVals(), lineDataSets);

        CombinedData combinedData = new CombinedData(mData.getXVals());
        combinedData.setData(data);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        setupZoom(chart);


        handler.sendEmptyMessageDelayed(0, 100);

    }

    //KDJ
    @NonNull
    private LineDataSet setKDJMaLine(int maXR, ArrayList<String> xValsDateLabel, ArrayList<Entry> maData) {
        // Shared by KDJ, WR, RSI, BOLL, EXPMA and DMI: indices 0, 1 and 2 get the ma5, ma10 and
        // ma20 colours, and any higher index gets ma30. Highlighting is off on every line.
        LineDataSet setKDJ = new LineDataSet(maData, "ma" + maXR);
        setKDJ.setHighlightEnabled(false);
        setKDJ.setDrawValues(false);
        if (maXR == 0) {
            setKDJ.setColor(getResources().getColor(R.color.ma5));
        } else if (maXR == 1) {
            setKDJ.setColor(getResources().getColor(R.color.ma10));
        } else if (maXR == 2) {
            setKDJ.setColor(getResources().getColor(R.color.ma20));
        } else {
            setKDJ.setColor(getResources().getColor(R.color.ma30));
        }
        setKDJ.setLineWidth(1f);
        setKDJ.setDrawCircles(false);
        setKDJ.setAxisDependency(YAxis.AxisDependency.LEFT);
        return setKDJ;
    }


    /**
     * Caps how far the chart can zoom in along X, based on how many points are loaded, through
     * culcMaxscale.
     */
    private void setupZoom(MyCombinedChart chart) {
        ViewPortHandler viewPortHandlerB = chart.getViewPortHandler();
        // With 254 x labels the cap is 10x, so at most about a tenth of the bars fill the width.
        viewPortHandlerB.setMaximumScaleX(culcMaxscale(mData.getXVals().size()));

        Matrix touchmatrixB = viewPortHandlerB.getMatrixTouch();

        touchmatrixB.postScale(1f, 1f);
    }

    /**
     * 扩大View的点击范围
     *
     * @param view  扩大点击区域的view
     * @param top   上方增量
     * @param bottom    下方增量
     * @param left  左边增量
     * @param right 右边增量
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs after the parent's pending layout, so getHitRect gives the view's laid-out
                // bounds in parent coordinates.
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // The delegate is set on the parent only when the parent is a View, since that is
                // the type that can take a TouchDelegate.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Float division, so small counts give fractional caps. 254 points give 254 / 127 * 5 = 10x,
     * 127 give 5x, 50 give about 1.97x, and fewer than about 26 stay at 1x.
     */
    private float culcMaxscale(float x) {
        //设置可放大倍数，(这里限制为和数据屏幕占比相关，也可限制为具体值，例如5f)
        return Math.max(1f, x / 127 * 5);
    }
}
