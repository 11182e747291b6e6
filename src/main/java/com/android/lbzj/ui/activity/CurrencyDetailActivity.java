/*
 * Shows one currency's price header and K-line chart, with five drop-down pickers for interval,
 * indicator, range, tone and currency. `launch` passes the id and title as extras, and `onCreate`
 * reads them before `setupViews` builds the pickers (`initPop`) and fires the detail and chart
 * requests (`setupData`). Every request goes through `CacheManager` with the shared
 * `mOnCacheListener`, which routes results by request id. Chart parameters are read back from the
 * interval and range label texts, and the currency comes from `Settings`. Between `onResume` and
 * `onPause` a `Timer` polls the price, and its results reach the header through
 * `infoDetailHandler`.
 */
package com.android.lbzj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.bean.DataParse;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.ui.view.LoadingView;
import com.android.lbzj.ui.view.popwindow.CommonPopupWindow;
import com.example.admin.klineview.kline.KData;
import com.example.admin.klineview.kline.KLineView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CurrencyDetailActivity extends BaseActivity{
	public static final int VIEW_TYPE_APP = 1;
	/**
	 * Request ids passed to `CacheManager.register` and compared in `mOnCacheListener` to route
	 * each result; the listener branches on 1, 2 and 3.
	 */
	private final static int REQUEST_ID_APP_DETAIL = 1;
    private final static int REQUEST_ID_CURRENT_CHAR = 2;
    private final static int REQUEST_ID_NOW_PRICE = 3;
    private final static int REQUEST_ID_FIRST_CHAR = 4;
	public static final String EXTRA_VIEW_TYPE = "extra_view_type";
	@BindView(R.id.klv_main)  KLineView mKLineView;
	@BindView(R.id.text1)  TextView text1;
	@BindView(R.id.text2)  TextView text2;
	@BindView(R.id.text3)  TextView text3;
	@BindView(R.id.unit)   TextView unit;
	@BindView(R.id.chengjiao24) TextView  chengjiao24;
	@BindView(R.id.charType) TextView  charTypeText;
	@BindView(R.id.charType_icon)  ImageView charTypeIcon;
	@BindView(R.id.interval)  TextView  intervalText;
	@BindView(R.id.interval_icon)  ImageView  intervalIcon;
	@BindView(R.id.range)  TextView rangeText;
	@BindView(R.id.range_icon)  ImageView rangeIcon;
	@BindView(R.id.tone)  TextView  toneText;
	@BindView(R.id.tone_icon)  ImageView tone_icon;
	@BindView(R.id.currency)  TextView  currencyText;
	@BindView(R.id.currency_icon)  ImageView  currencyIcon;
	@BindView(R.id.fullscreen) TextView fullscreen;
	@BindView(R.id.fullscreen_icon) ImageView fullscreen_icon;
	@BindView(R.id.tone_layout) RelativeLayout tone_layout;
	@BindView(R.id.fullscreen_layout) RelativeLayout fullscreen_layout;
	@BindView(R.id.currency_layout) RelativeLayout currencyLayout;
	@BindView(R.id.interval_layout) RelativeLayout interval_layout;
	@BindView(R.id.range_layout) RelativeLayout range_layout;
	@BindView(R.id.chartype_layout) RelativeLayout chartype_layout;
	@BindView(R.id.currency_titlebar) FrameLayout titlebarViewstub;
	@BindView(R.id.content_layout) LinearLayout content_layout;
	@BindView(R.id.minute1) LinearLayout minute1;
    @BindView(R.id.char_content) LinearLayout charContent;
    @BindView(R.id.fullscreen_loading_root) LoadingView fullscreenLoadingRoot;
    @BindView(R.id.fullscreen_data_error_root) LinearLayout fullscreenDataErrorRoot;
    @BindView(R.id.btn_load) Button btnLoadDataRetry;
    @BindView(R.id.load_error) TextView loadError;
    @BindView(R.id.title_view) View titleView;
	/**
	 * The chosen label becomes the text of `intervalText` and is turned back into an API token by
	 * `getInterval`, so each label here needs a matching case there or the default "30min" is
	 * sent.
	 */
	private String[] interval={"1分", "3分", "5分", "15分", "30分", "1小时", "2小时", "1天", "1周"};
	/**
	 * A picked position 0, 1 or 2 is passed unchanged to `setDeputyImgType`.
	 */
	private String[] charType={"MACD", "KDJ", "RSI"};
	/**
	 * Labels are mapped to range codes by `getRange`; the same rule as the interval labels
	 * applies.
	 */
	private String[] range={"一周", "一个月", "三个月", "半年", "一年", "全部"};
	/**
	 * Position 0 applies the dark backgrounds and any other position the light ones; `initPop`
	 * compares the label with "暗色" to choose the layouts.
	 */
	private String[] tone={"暗色", "亮色"};
	/**
	 * Position 0 stores "dollar" in `Settings` and position 1 stores "rmb".
	 */
	private String[] currency={"美元", "人民币"};
	/**
	 * Index n in each of these groups belongs to one picker: no suffix is interval, 2 is
	 * indicator, 3 is range, 4 is tone and 5 is currency.
	 */
	private SimpleAdapter graidapter,graidapter2,graidapter3,graidapter4,graidapter5;
	private GridView mGridView,mGridView2,mGridView3,mGridView4,mGridView5;
	private View popupView,popupView2,popupView3,popupView4,popupView5;
	private CommonPopupWindow.Builder mPopBuider,mPopBuider2,mPopBuider3,mPopBuider4,mPopBuider5;
	private CommonPopupWindow mPopupWindow,mPopupWindow2,mPopupWindow3,mPopupWindow4,mPopupWindow5;
	private List<Map<String, Object>> dataList,dataList2,dataList3,dataList4,dataList5;
	private String mCurrencyId;
	/**
	 * Non-null only from `onResume` until `onPause`, so the null check in `onResume` keeps a
	 * second timer from being started.
	 */
	private  Timer timer;
	/**
	 * Chart retry count shared by every chart request. It is reset before each new chart load and
	 * on success. Trace: the first failure sees 0 and retries with 1, and so on until the retry
	 * made with 5 fails. That is six attempts in all before the error view is shown.
	 */
	private int times=0;
	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(R.color.title_bar);
	}

	/**
	 * The "extra_id" and "extra_title" extras are read in `onCreate`; the title is shown with "行情"
	 * appended.
	 */
	public static void launch(Context context, String currencyId,String currencyName, int viewType) {
		Intent intent = new Intent(context, CurrencyDetailActivity.class);
		intent.putExtra("extra_id", currencyId);
		intent.putExtra("extra_title", currencyName);
		intent.putExtra(EXTRA_VIEW_TYPE, viewType);
		context.startActivity(intent);
	}

    Unbinder unbinder;
	/**
	 * Maps the visible interval label to the API token, e.g. "1小时" gives "1hour". Any text not in
	 * the list, such as an empty label, falls back to "30min".
	 */
	private String getInterval(){
		switch (intervalText.getText().toString()) {
			case "1分" :
				return "1min";
			case "3分" :
				return "3min";
			case "5分" :
				return "5min";
			case "15分" :
				return "15min";
			case "30分" :
				return "30min";
			case "1小时" :
				return "1hour";
			case "2小时" :
				return "2hour";
			case "1天" :
				return "1day";
			case "1周" :
				return "1week";
			default:
				return "30min";
		}
	}

	/**
	 * Maps the range label to the code sent to the API, e.g. "全部" gives "0". Any text not in the
	 * list gives "3", the same as "三个月".
	 */
	private String getRange(){
		switch (rangeText.getText().toString()) {
			case "一周" :
				return "1";
			case "一个月" :
				return "2";
			case "三个月" :
				return "3";
			case "半年" :
				return "4";
			case "一年" :
				return "5";
			case "全部" :
				return "0";
			default:
				return "3";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_detail);
		ButterKnife.bind(this);
		mCurrencyId = getIntent().getStringExtra("extra_id");
		getActivityHelper().setTitleBarTitle(getIntent().getStringExtra("extra_title") + "行情");
		getActivityHelper().setTitleBarBackButton();
        setupViews();
	}

	@Override
	public void onResume(){
		super.onResume();
		if(timer==null){
        timer = new Timer();
		// First price poll fires 1000 ms after each resume, then every 5000 ms on the Timer
		// thread; onPause cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() { 
				getNowPrice();
			}
		}, 1000, 5000);
		}
		// Starts the analytics page timing that `onPageEnd` in `onPause` closes.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled `java.util.Timer` cannot schedule again, so the field is cleared and the
		// next `onResume` creates a fresh timer.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

    @Override
    protected void setupViews() {
		initPop();
        setupData();
		if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
			fullscreen_icon.setImageResource(R.drawable.full_screen);
		}else{
			fullscreen_icon.setImageResource(R.drawable.esc_screen);
		}
		// Enlarges each label's hit area by 20 px above and below, 5 px left and 30 px right. A
		// parent holds only one `TouchDelegate`, so a label keeps its enlarged area only if no
		// later call targets the same parent.
		expandViewTouchDelegate(intervalText,20,20,5,30);
		expandViewTouchDelegate(charTypeText,20,20,5,30);
		expandViewTouchDelegate(rangeText,20,20,5,30);
		expandViewTouchDelegate(toneText,20,20,5,30);
		expandViewTouchDelegate(currencyText,20,20,5,30);
		expandViewTouchDelegate(fullscreen,20,20,5,30);
    }

    /**
     * Builds all five popups from scratch, so it can be called again to swap the dark and light
     * layouts. It also resets the currency label from the stored setting.
     */
    private void 	initPop(){
		currencyText.setText(Settings.getInstance(this).isDollar() ? "美元" :"人民币");
		dataList = new ArrayList<Map<String, Object>>();  
		for (int i = 0; i < interval.length; i++) {  
			Map<String, Object> map = new HashMap<String, Object>();  
			map.put("text", interval[i]);  
			dataList.add(map);  
		}
		dataList2 = new ArrayList<Map<String, Object>>();  
		for (int i = 0; i < charType.length; i++) {  
			Map<String, Object> map = new HashMap<String, Object>();  
			map.put("text", charType[i]);  
			dataList2.add(map);  
		}
		dataList3 = new ArrayList<Map<String, Object>>();  
		for (int i = 0; i < range.length; i++) {  
			Map<String, Object> map = new HashMap<String, Object>();  
			map.put("text", range[i]);  
			dataList3.add(map);  
		}
		dataList4 = new ArrayList<Map<String, Object>>();  
		for (int i = 0; i < tone.length; i++) {  
			Map<String, Object> map = new HashMap<String, Object>();  
			map.put("text", tone[i]);  
			dataList4.add(map);  
		}
		dataList5 = new ArrayList<Map<String, Object>>();  
		for (int i = 0; i < currency.length; i++) {  
			Map<String, Object> map = new HashMap<String, Object>();  
			map.put("text", currency[i]);  
			dataList5.add(map);  
		}
		// `SimpleAdapter` puts each map's "text" value into the item's `R.id.text` view.
		String[] from = {"text"};  
		int[] to = {R.id.text};
		// The dark layouts are used only when the tone label is exactly "暗色"; any other text takes
		// the light branch.
		if("暗色".equals(toneText.getText())){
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
		}else{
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

		mGridView = popupView.findViewById( R.id.grid_view);
		mGridView.setAdapter(graidapter);
		mPopBuider = new CommonPopupWindow.Builder(this);
		mPopBuider.setView(popupView);

		mPopBuider.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow = mPopBuider.create();
		// Turns the arrow back to down, undoing the up icon set when `onViewClicked` opens this
		// popup.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				intervalIcon.setImageResource(R.drawable.down);
			}
		});
		// The label is set before `getChartData` because `getInterval` reads it. Resetting `times`
		// gives the new request its full retry budget.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intervalText.setText(interval[position]);
                times=0;
                getChartData();
                mPopupWindow.dismiss();
                lastPickTime = System.currentTimeMillis();
			}
		});

		mGridView2 = popupView2.findViewById( R.id.grid_view);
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
		// Changes only the chart's indicator type; no request is sent.
		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				charTypeText.setText(charType[position]);
				if(position == 0) {
					mKLineView.setDeputyImgType(0);
				} else if(position == 1) {
					mKLineView.setDeputyImgType(1);
				} else if(position == 2) {
					mKLineView.setDeputyImgType(2);
				}

                mPopupWindow2.dismiss();
                lastPickTime = System.currentTimeMillis();
			}
		});

		mGridView3 = popupView3.findViewById( R.id.grid_view);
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
		// Same order as the interval picker: set the label, then reset retries, then reload with
		// `getRange` reading the new text.
		mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rangeText.setText(range[position]);
                times=0;
                getChartData();
                mPopupWindow3.dismiss();
                lastPickTime = System.currentTimeMillis();
			}
		});
		mGridView4 = popupView4.findViewById( R.id.grid_view);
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
		// The label is set before `initPop`, so the rebuild inside it picks the layout set for the
		// new tone. The rebuild replaces every popup window and click listener.
		mGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toneText.setText(tone[position]);
				if(position ==0 ){
					setDarkBack();
				}else{
					setLightBack();
				}
				mPopupWindow4.dismiss();
				initPop();
			}
		});
		mGridView5 = popupView5.findViewById( R.id.grid_view);
		mGridView5.setAdapter(graidapter5);
		mPopBuider5 = new CommonPopupWindow.Builder(this);
		mPopBuider5.setView(popupView5);
		mPopBuider5.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow5 = mPopBuider5.create();
		// Settings are written and the chart reloaded only when the pick differs from the stored
		// currency; picking the current one only relabels. The price header follows on the next
		// poll, since `getNowPrice` reads `Settings` each time.
		mGridView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currencyText.setText(currency[position]);
				if(position ==0 ){
                    if(!Settings.getInstance(CurrencyDetailActivity.this).isDollar()){
                        Settings.getInstance(CurrencyDetailActivity.this).setCurrency("dollar");
                        times=0;
                        getChartData();
                    }
				}else{
                    if(Settings.getInstance(CurrencyDetailActivity.this).isDollar()){
                        Settings.getInstance(CurrencyDetailActivity.this).setCurrency("rmb");
                        times=0;
                        getChartData();
                    }
                }

				mPopupWindow5.dismiss();
				lastPickTime = System.currentTimeMillis();
			}
		});
	}

    /**
     * Uses the dark palette, while the light variant below uses the light one. `titleView` is
     * recoloured only in landscape.
     */
    private void setDarkBack(){
    	titlebarViewstub.setBackgroundColor(getResources().getColor(R.color.minute_black));
		content_layout.setBackgroundColor(getResources().getColor(R.color.minute_black));
		minute1.setBackgroundColor(getResources().getColor(R.color.minute_black_m));
		charContent.setBackgroundColor(getResources().getColor(R.color.minute_black));
		if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
			titleView.setBackgroundColor(getResources().getColor(R.color.minute_black));
		}
    }
    
private void setLightBack(){
	titlebarViewstub.setBackgroundColor(getResources().getColor(R.color.title_bar));
    content_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
    minute1.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
    charContent.setBackgroundColor(getResources().getColor(R.color.tv_color)); 
    if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bar));
    }
    }

    /**
     * One listener serves every request; `requestId` tells which response arrived.
     */
    private OnCacheListener mOnCacheListener = new OnCacheListener() {

        @Override
        public void onCacheFailed(int requestId, RequestInfo request, CacheException e) {
            // Only chart failures are handled; a failed detail or price request leaves the screen
            // unchanged.
            if (requestId == REQUEST_ID_CURRENT_CHAR) {
                // retry the chart request up to five times before showing the error view
                if(times<5){
                    times++;
                    fullscreenLoadingRoot.setVisibility(View.VISIBLE);
                    // The retry re-reads the labels and the currency setting, so it reflects any
                    // picker change made since the failed attempt.
                    CacheManager.getInstance(CurrencyDetailActivity.this).register(REQUEST_ID_CURRENT_CHAR,
                            ApiRequest.getCurrencyDetailChar(mCurrencyId,"",getInterval(),getRange(),Settings.getInstance(CurrencyDetailActivity.this).getCurrency()),mOnCacheListener);
                }else{
                    fullscreenLoadingRoot.setVisibility(View.GONE);
                    fullscreenDataErrorRoot.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCacheSuccess(int requestId, RequestInfo request, Object result) {
            // A null parse result leaves the header as it was.
            if (requestId == REQUEST_ID_APP_DETAIL) {
                mCurrencyDetailWrap = ApiResponse.getCurrcncyDetail((String) result);
                if(mCurrencyDetailWrap!=null){
                    setupInfoDetail();
                }
            } else if (requestId == REQUEST_ID_CURRENT_CHAR) {
                // Success clears the retry count and hides both the loading and error overlays.
                times=0;
                fullscreenLoadingRoot.setVisibility(View.GONE);
                fullscreenDataErrorRoot.setVisibility(View.GONE);
                CurrencyDetailChart detailChart = ApiResponse.getCurrcncyChat((String) result);
                // An empty series leaves the previously drawn chart in place. Otherwise
                // `DataParse` converts the data to `KData`, and the indicator pane is shown only
                // in portrait.
                if(detailChart.mChartData.size()>0){
                    DataParse data = new DataParse();
                    List<KData> datas = data.getKLine(detailChart.mChartData);
                    mKLineView.initKDataList(datas);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mKLineView.setDeputyPicShow(true);
                    } else {
                        mKLineView.setDeputyPicShow(false);
                    }
                }
            } else if (requestId == REQUEST_ID_NOW_PRICE) {
                // `mCurrencyDetailWrap` is replaced only by a non-null parse, so a bad poll keeps
                // the last good values. The refresh goes through the handler.
                CurrencyDetailWrap wrap = ApiResponse.getCurrcncyDetail((String) result);
                if(wrap!=null){
                    mCurrencyDetailWrap = wrap;
                    infoDetailHandler.sendEmptyMessage(0);
                }
            }
        }

		};

		/**
		 * Created during activity construction, this `Handler` is bound to that thread's looper,
		 * so `setupInfoDetail` runs there wherever the message is sent from.
		 */
		private Handler infoDetailHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {  
        	setupInfoDetail();
        }};
                                    
	/**
	 * Called from the `Timer` thread every 5000 ms. The currency is read from `Settings` on each
	 * call, so a currency switch applies to the next poll.
	 */
	private void getNowPrice() {
		CacheManager.getInstance(this).register(REQUEST_ID_NOW_PRICE,
				ApiRequest.getCurrencyDetailPrice(mCurrencyId,Settings.getInstance(this).getCurrency()), mOnCacheListener);
	}

    /**
     * Callers reset `times` first. This method shows the loading overlay, hides the error view and
     * requests the chart for the current labels.
     */
    private void getChartData(){
        fullscreenLoadingRoot.setVisibility(View.VISIBLE);
        fullscreenDataErrorRoot.setVisibility(View.GONE);
        CacheManager.getInstance(this).register(REQUEST_ID_CURRENT_CHAR,
                ApiRequest.getCurrencyDetailChar(mCurrencyId,"",getInterval(),getRange(),Settings.getInstance(this).getCurrency()), mOnCacheListener);
    }

		/**
		 * The last parsed detail. The detail and price results write it, and `setupInfoDetail`
		 * reads it, which requires it to be non-null.
		 */
		private CurrencyDetailWrap mCurrencyDetailWrap;
    @Override
    protected void setupData() {
        if (StringUtil.isEmpty(mCurrencyId)) {
            return;
        }
        times=0;
        fullscreenLoadingRoot.setVisibility(View.VISIBLE);
        fullscreenDataErrorRoot.setVisibility(View.GONE);
		CacheManager.getInstance(this).register(REQUEST_ID_APP_DETAIL,
				ApiRequest.getCurrencyDetailRequest(mCurrencyId,Settings.getInstance(this).getCurrency()), mOnCacheListener);
		CacheManager.getInstance(this).register(REQUEST_ID_CURRENT_CHAR,
				ApiRequest.getCurrencyDetailChar(mCurrencyId,"",getInterval(),getRange(),Settings.getInstance(this).getCurrency()), mOnCacheListener);
    }

	/**
	 * Shows the price in the selected currency next to its symbol, with the other currency in
	 * `text2`. Example: with dollar set, `unit` shows "$", `text1` shows `nowdoller_en` and
	 * `text2` shows "￥" plus `nowdoller`. The null checks skip views that are not bound.
	 */
	private void setupInfoDetail() {
		if (text1 != null && text2 != null) {
			if (Settings.getInstance(this).isDollar()) {
				unit.setText("$");
				text1.setText(mCurrencyDetailWrap.nowdoller_en);
				text2.setText("￥" + mCurrencyDetailWrap.nowdoller);
			} else {
				unit.setText("￥");
				text1.setText(mCurrencyDetailWrap.nowdoller);
				text2.setText("$" + mCurrencyDetailWrap.nowdoller_en);
			}
		}

		if(text3!=null){
			// A leading "-" picks the down arrow, and the sign stays in the text: "-2.5" shows as
			// "↓-2.5%" and "3.1" as "↑3.1%".
			if(mCurrencyDetailWrap.uplift.startsWith("-")){
				text3.setText("↓"+mCurrencyDetailWrap.uplift + "%");
			}else{
				text3.setText("↑"+mCurrencyDetailWrap.uplift + "%");
			}
		}
		if(chengjiao24!=null){
			// The 24-hour volume is always shown with "$", whatever the currency setting.
			chengjiao24.setText("$"+mCurrencyDetailWrap.recent24h_chengjiaoe_wan_dollar);
		}

	}

    @OnClick({R.id.interval, R.id.charType, R.id.range, R.id.tone, R.id.currency, R.id.fullscreen, R.id.interval_layout, R.id.chartype_layout,
            R.id.range_layout, R.id.btn_load})
    public void onViewClicked(View view) {
        // Each picker opens under `minute1` only if it is not already showing, and its arrow turns
        // up until the dismiss listener resets it. The currency picker changes no icon.
        switch (view.getId()) {
            case R.id.charType:
				if (!mPopupWindow2.isShowing()) {
					mPopupWindow2.showAsDropDown(minute1);
					charTypeIcon.setImageResource(R.drawable.up);
				}
                break;
            case R.id.interval:
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAsDropDown(minute1);
					intervalIcon.setImageResource(R.drawable.up);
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
            case R.id.fullscreen:
            // Any orientation other than portrait switches to portrait, and portrait switches to
            // landscape.
            if(this.getResources().getConfiguration().orientation!= Configuration.ORIENTATION_PORTRAIT){
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
                break;
            case R.id.btn_load:
                // The retry button starts a fresh chart load with a full retry budget.
                times = 0;
                getChartData();
                break;
        }
    }

	private long lastPickTime;

	// enlarges the touch area of the view inside its parent
	public static void expandViewTouchDelegate(final View view,final int top,final int bottom,final int left,final int right) {


		((View) view.getParent()).post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.setEnabled(true);
				view.getHitRect(bounds);
				bounds.top -= top;
				bounds.bottom += bottom;
				bounds.left -= left;
				bounds.right += right;

				TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
				// The delegate is installed only when the parent is a `View`.
				if(View.class.isInstance(view.getParent())) {
					((View) view.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the chart view's background quota thread when the activity is destroyed.
		mKLineView.cancelQuotaThread();
	}
}
