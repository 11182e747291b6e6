/*
 * Hosts four tab fragments under a title bar and switches between them by hiding the shown one and
 * then showing or adding the target, with currentFragment as the state that setupViews, onClick
 * and switchContent share. On creation it reads the real screen size into static fields, checks
 * for a client update, and only then builds the tabs. The update check takes one of two paths. If
 * shared preferences already hold a newer version, it shows a popup built from them, unless this
 * package's download is running, queued or paused. Otherwise, once the check interval has passed,
 * it registers a request with the cache manager; the success callback stores the update and shows
 * the same popup. Back must be pressed twice within three seconds, unless the screen was launched
 * with the deskstart extra.
 */
package com.android.lbzj.ui.activity;

import android.content.Intent;
import android.liqu.market.model.Update;
import android.liqu.market.util.ApkUtil;
import android.liqucn.util.LQLog;
import android.liqucn.util.PreferenceManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.lbzj.MarketConstants;
import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.provider.PackageInfos;
import com.android.lbzj.ui.fragment.FastInformationFragment;
import com.android.lbzj.ui.fragment.InformationFragment;
import com.android.lbzj.ui.fragment.PriceQuotationsFragment;
import com.android.lbzj.ui.fragment.SettingFragment;
import com.android.lbzj.ui.util.Helper;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.ui.view.UpdatePopwindow;
import com.android.lbzj.util.GlobalUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 主界面 Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton mTabFast; // 快讯

    private RadioButton mTabInformation; // 资讯

    private RadioButton mTabPrice; // 报价

    private RadioButton mTabAbout; // 更多

    private TextView mTitle;

    private InformationFragment informationFragment; // 信息界面

    private FastInformationFragment fastInformationFragment; // 快讯

    private SettingFragment settingFragment; // 设置界面

    private PriceQuotationsFragment currencyFragment; // 报价

    /**
     * Fragment now visible in R.id.linear_fragment; switchContent hides it first, so it must
     * always be a fragment already added.
     */
    private Fragment currentFragment; // 当前Fragment

    private FragmentManager fragmentManager;

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressedTime = 0L;

    // 客户端更新
    private static final int REQUEST_ID_CLIENT_UPDATE = 1;

    /**
     * Real display size in pixels, set by getWDpi; stays 0 until a reflective call succeeds, and
     * being static it keeps the latest MainActivity's values.
     */
    public static int width;
    public static int height;
    /**
     * Main-thread handler that runs the popup retry tasks; the AsyncTask's onPostExecute uses it
     * only after onCreate has returned and assigned it.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between attempts to show the update popup while the root view is not
     * yet laid out.
     */
    private int popupRetryDelay = 5;
    /**
     * Update rebuilt from the stored preference values on the stored-update path.
     */
    Update updateInfo;

    /**
     * When true, a single back press closes the screen and skips the two-press confirmation.
     */
    private boolean deskstart = false;

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.title_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWDpi();
        setupClientUpdateData();
        mHandler = new Handler();
        deskstart = getIntent().getBooleanExtra("deskstart", false);
        setupViews();
    }

    /**
     * 保护App应用，移除所有Fragment并重新启动WelcomeActivity
     */
    @Override
    protected void protectApp() {
        // fragmentManager is set only in setupViews; while it is null the tabs were never built
        // and there is nothing to remove.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fastInformationFragment);
            transaction.remove(currencyFragment);
            transaction.remove(informationFragment);
            transaction.remove(settingFragment);
            transaction.commit();
        }

        // Restarts from WelcomeActivity and finishes this screen, so the new launch builds the
        // tabs from scratch.
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 通过反射获取屏幕真实宽高
     */
    private void getWDpi() {
        Display display = getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            // getRealMetrics gives the full display size without subtracting system decoration
            // such as the navigation bar.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面初始化
     */
    @Override
    protected void setupViews() {
        super.setupViews();


        // New instances on every call; only the fast tab is added here, and the others are added
        // by switchContent when first selected.
        fastInformationFragment = new FastInformationFragment(); // 快讯
        currencyFragment = new PriceQuotationsFragment(); // 报价
        informationFragment = new InformationFragment(); // 资讯
        settingFragment = new SettingFragment(); // 设置

        mTabFast = (RadioButton) findViewById(R.id.home_tab_fast); // 快讯
        mTabPrice = (RadioButton) findViewById(R.id.home_tab_price); // 报价
        mTabInformation = (RadioButton) findViewById(R.id.home_tab_information); // 资讯
        mTabAbout = (RadioButton) findViewById(R.id.home_tab_about); // 设置
        mTitle = (TextView) findViewById(R.id.title_txt);

        // All four tabs share this activity as click listener, and onClick tells them apart by
        // view id.
        RadioButton tabs[] = new RadioButton[] {
                mTabFast,
                mTabPrice,
                mTabInformation,
                mTabAbout,
        };
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A recreated screen starts again on the fast tab: the tabs the system restored leave.
        for (Fragment restored : fragmentManager.getFragments()) {
            transaction.remove(restored);
        }
        transaction.add(R.id.linear_fragment, fastInformationFragment);
        transaction.commit();

        // Must name the fragment just added, because the next switchContent hides currentFragment
        // before showing the target.
        currentFragment = fastInformationFragment;
        // setChecked does not fire the click listener, so no analytics event is sent and the title
        // is not set here.
        mTabFast.setChecked(true);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null until setupViews has found the title view.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * 检查是否有客户端更新，如果有提示更新
     */
    private void setupClientUpdateData() {
        // The stored version code defaults to -1, so with nothing stored this is false and the
        // timed network check is used; example: stored 12 against installed 10 takes the
        // stored-update path.
        if (PreferenceManager.getInstance(MainActivity.this).getSharedInt("client_update_version_code", -1) > ApkUtil.getVersionCode(MainActivity.this)) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    PreferenceManager.getInstance(MainActivity.this).getSharedBoolean("client_update_force", false);

                    // Looks up this app's own download record; an update download already running,
                    // queued or paused means no popup.
                    PackageInfos appinfo = PackageInfos.getPackageInfo(getContentResolver(), MarketConstants.PACKAGE_NAME);
                    if (appinfo != null) {
                        int downloadstate = appinfo.getDownloadState(MainActivity.this);
                        if (DownloadManager.isDownloadRunning(downloadstate)
                                || DownloadManager.isDownloadQueue(downloadstate)
                                || DownloadManager.isDownloadPause(downloadstate)) {
                            return false;
                        }
                    }
                    // No record, or a record in any other state, lets the popup show.
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {
                        updateInfo = new Update();
                        // The fields come from the values saved in onCacheSuccess; keys never
                        // written fall back to the defaults given here.
                        updateInfo.mDownloadUrl = PreferenceManager.getInstance(MainActivity.this).getSharedString("client_update_url", "");
                        updateInfo.mForceUpdate = PreferenceManager.getInstance(MainActivity.this).getSharedBoolean("client_update_force", false);
                        updateInfo.mVersionCode = PreferenceManager.getInstance(MainActivity.this).getSharedInt("client_update_version_code", 0);
                        updateInfo.mMessage = PreferenceManager.getInstance(MainActivity.this).getSharedString("client_update_message", "");
                        updateInfo.mVersionName = PreferenceManager.getInstance(MainActivity.this).getSharedString("client_update_version_name", "");
                        UpdatePopwindow updatePopwindow = new UpdatePopwindow(MainActivity.this, updateInfo);
                        updatePopwindow.setAttribute();
                        updatePopwindow.initView();

                        // showAtLocation needs a laid-out parent. This task reposts itself every
                        // popupRetryDelay ms until R.id.main exists with a nonzero size.
                        Runnable showPopupTask = new Runnable() {
                            @Override
                            public void run() {
                                View parent = findViewById(R.id.main);
                                if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
                                    updatePopwindow.showAtLocation(MainActivity.this.<View>findViewById(R.id.main), Gravity.CENTER, 0, 0);
                                    // Clears any queued copy of this task so that no later retry
                                    // runs once the popup is shown.
                                    mHandler.removeCallbacks(this);
                                } else  mHandler.postDelayed (this, popupRetryDelay);
                            }
                        };
                        // The first attempt is posted instead of run directly, so it comes after
                        // the main-thread work already queued.
                        mHandler.post(showPopupTask);
                    }
                }
            }.execute();
        } else if (isNeedToCheckClientUpdate()) {
            // The response arrives in mOnCacheListener on channel REQUEST_ID_CLIENT_UPDATE.
            RequestInfo requestInfo = ApiRequest.getClientUpdateRequest();
            CacheManager.getInstance(this).register(REQUEST_ID_CLIENT_UPDATE, requestInfo, mOnCacheListener);
        }
    }

    /**
     * 是否需要检测客户端版本
     */
    private boolean isNeedToCheckClientUpdate() {
        // The check time is written only when a newer version is found, so while none is found the
        // check repeats on every start; example: stored time t is due again when now exceeds t
        // plus CLIENT_UPDATE_DURATION.
        long checkupdatetime = PreferenceManager.getInstance(this).getSharedLong("client_update_checktime", -1L);
        // One day between checks. With the default -1 the first check is always due.
        return System.currentTimeMillis() > checkupdatetime + UIConstants.CLIENT_UPDATE_DURATION;
    }

    /**
     * RadioButton 点击切换监听器
     */
    @Override
    public void onClick(View view) {
        // Each branch sends an analytics event, sets the title, checks its tab and switches
        // fragments; choosing the tab already shown hides and shows the same fragment in one
        // transaction.
        switch (view.getId()) {

            case R.id.home_tab_fast:// 快讯
                MobclickAgent.onEvent(this, "home_tab_fast");
                setTitle(this.getString(R.string.required_app_tab_fast));
                mTabFast.setChecked(true);
                switchContent(currentFragment, fastInformationFragment);
                break;
            case R.id.home_tab_price:// 报价
                MobclickAgent.onEvent(this, "home_tab_price");
                setTitle(this.getString(R.string.required_app_tab_price));
                mTabPrice.setChecked(true);
                switchContent(currentFragment, currencyFragment);
                break;
            case R.id.home_tab_information:// 资讯
                MobclickAgent.onEvent(this, "home_tab_consult");
                setTitle(this.getString(R.string.required_app_tab_information));
                mTabInformation.setChecked(true);
                switchContent(currentFragment, informationFragment);
                break;
            case R.id.home_tab_about:// 设置
                MobclickAgent.onEvent(this, "home_tab_setting");
                setTitle(this.getString(R.string.required_app_tab_about));
                mTabAbout.setChecked(true);
                switchContent(currentFragment, settingFragment);
                break;
        }
    }

    /**
     * 切换Fragment
     * @param from
     * @param to
     */
    public void switchContent(Fragment from, Fragment to) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first selection of a fragment adds it to the container; later selections only
            // show it again, so its view and state are kept.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.linear_fragment, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
            // currentFragment moves only if building and committing the transaction did not throw.
            currentFragment = to;
        } catch (Exception e) {
            LQLog.logE("fragment add exection:" + e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The exit extra finishes the screen before super and setIntent, so that intent is never
        // stored.
        if(intent.getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);

            /******************
             * 处理其他中途事件
             ******************/
            if(intent.getIntExtra("key_home_action", 6) == 9){
                // A key_home_action of 9 restarts the app through protectApp; the default of 6
                // never matches.
                protectApp();
            }

    }

    @Override
    public void onBackPressed() {
        // A desktop launch exits at once and cancels update notifications, skipping the
        // confirmation toast.
        if (deskstart) {
            Helper.cancelUpdateNotification(this);
            finish();
        } else {
            // Example: presses at t and t+2000 ms exit; presses at t and t+4000 ms show the toast
            // again and restart the window from t+4000.
            if(lastBackPressedTime != 0) {
                if((System.currentTimeMillis() - lastBackPressedTime) <= (3 * DateUtils.SECOND_IN_MILLIS)) {
                    /*********
                     * 取消所有更新通知
                     *********/
                    Helper.cancelUpdateNotification(this);
                    finish();
                } else {
                    lastBackPressedTime = System.currentTimeMillis();
                    GlobalUtil.shortToast(this, R.string.toast_exit_press_back_again);
                }
            } else {
                lastBackPressedTime = System.currentTimeMillis();
                GlobalUtil.shortToast(this, R.string.toast_exit_press_back_again);
            }
        }
    }

    /**
     * 数据回调接口
     */
    private OnCacheListener mOnCacheListener = new OnCacheListener() {
        @Override
        public void onCacheSuccess(int channel, RequestInfo requestInfo, Object result) {
            switch(channel) {
                case REQUEST_ID_CLIENT_UPDATE:
                    // The result is cast to String and parsed; a null parse or a version not newer
                    // than the installed one stores and shows nothing.
                    Update update = ApiResponse.getClientUpdate((String)result);
                    if(update != null && update.mVersionCode > ApkUtil.getVersionCode(MainActivity.this)) {
                        // Saves the check time and every update field, so the next launch takes
                        // the stored-update path of setupClientUpdateData instead of the network.
                        PreferenceManager.getInstance(MainActivity.this).putSharedLongAsyn("client_update_checktime", System.currentTimeMillis());
                        PreferenceManager.getInstance(MainActivity.this).putSharedInt("client_update_version_code", update.mVersionCode);
                        PreferenceManager.getInstance(MainActivity.this).putSharedString("client_update_message", update.mMessage);
                        PreferenceManager.getInstance(MainActivity.this).putSharedString("client_update_version_name", update.mVersionName);
                        PreferenceManager.getInstance(MainActivity.this).putSharedString("client_update_url", update.mDownloadUrl);
                        PreferenceManager.getInstance(MainActivity.this).putSharedBoolean("client_update_force", update.mForceUpdate);
                        final UpdatePopwindow updatePopwindow = new UpdatePopwindow(MainActivity.this, update);
                        updatePopwindow.setAttribute();
                        updatePopwindow.initView();

                        // Same retry as the stored-update path: repost every popupRetryDelay ms
                        // until R.id.main has a nonzero size.
                        Runnable showPopupTask = new Runnable() {
                            @Override
                            public void run() {
                                View parent = findViewById(R.id.main);
                                if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
                                    updatePopwindow.showAtLocation(MainActivity.this.<View>findViewById(R.id.main), Gravity.CENTER, 0, 0);
                                    mHandler.removeCallbacks(this);
                                } else  mHandler.postDelayed (this, popupRetryDelay);
                            }
                        };
                        mHandler.post(showPopupTask);
                    }
                break;
            }
        }

        @Override
        public void onCacheFailed(int channel, RequestInfo requestInfo, CacheException ex) {
            // A failed request is ignored; no check time is written, so the next launch asks
            // again.
            switch(channel) {
                case REQUEST_ID_CLIENT_UPDATE:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class name; onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
