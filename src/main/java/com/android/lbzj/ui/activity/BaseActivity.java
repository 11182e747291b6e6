/*
 * Base class for the app's activities. onCreate colors the status bar from the subclass's
 * getStatusBarColor on API 21 and later, and sends a restored activity back through MainActivity
 * when the app status is not normal. onResume registers the activity with MyActivityManager, and
 * key events go to the ActivityHelper first. The two static helpers copy extras between Intents
 * and Fragment argument Bundles.
 */
package com.android.lbzj.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lbzj.AppStatusManager;
import com.android.lbzj.manager.MyActivityManager;
import com.android.lbzj.ui.util.ActivityHelper;

/**
 * Activity基类：状态栏着色、标题栏帮助类、进程被回收后的保护
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created by the field initializer, before onCreate runs, so key handling and
     * getActivityHelper can use it from the start.
     */
    private final ActivityHelper mActivityHelper = ActivityHelper.createInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        // 进程被系统回收后恢复的界面没有经过欢迎页，交给 protectApp 重新走启动流程
        if (savedInstanceState != null
                && AppStatusManager.getInstance().getAppStatus() != AppStatusManager.STATUS_NORMAL) {
            // The status is checked only when savedInstanceState is non-null, so a fresh launch is
            // never redirected.
            protectApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录当前显示的界面（UpdateManager 用它调起安装器）
        MyActivityManager.getInstance().setCurrentActivity(this);
    }

    /**
     * 状态栏颜色
     */
    protected abstract int getStatusBarColor();

    /**
     * Empty hooks for subclasses; BaseSinglePaneActivity adds its fragment in setupViews.
     */
    protected void setupViews() {
    }

    protected void setupData() {
    }

    /**
     * 回到主界面，由 MainActivity 处理 key_home_action=9（重新启动欢迎页）
     */
    protected void protectApp() {
        Intent intent = new Intent();
        // MainActivity is named by a string, so renaming that class is not caught at compile time.
        intent.setClassName(this, "com.android.lbzj.ui.activity.MainActivity");
        intent.putExtra("key_home_action", 9);
        startActivity(intent);
        // finish removes the restored activity so that back does not return to it.
        finish();
    }

    public ActivityHelper getActivityHelper() {
        return mActivityHelper;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper gets the first chance; the framework default runs only when the helper
        // returns false.
        return mActivityHelper.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mActivityHelper.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * 把 Intent 的 extras 转成 Fragment 参数
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            // A null intent or missing extras give an empty Bundle rather than null.
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    /**
     * 把 Fragment 参数转回 Intent（参数作为 extras）
     */
    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        return intent;
    }
}
