/*
 * Robolectric tests for the in-app update flow: the settings tab's version line, the check started
 * by tapping it or the "检查更新" label, and the update popup's download and installer launch. setUp
 * prepares every test the same way: it starts ApiServer, grants storage and install permissions,
 * stores version code -1, and marks the last check time as now. Requests that must fail point the
 * JVM's http.proxyPort at port 1 and restore it in a finally block, so later tests still reach the
 * server. Because the check and download run off the main thread, each test waits through await,
 * which keeps draining the main looper.
 */
package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.liqu.market.model.Update;
import android.liqucn.util.PreferenceManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lbzj.MarketConstants;
import androidx.fragment.app.Fragment;

import com.android.lbzj.R;
import com.android.lbzj.ui.activity.BaseActivity;
import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.view.UpdatePopwindow;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * The settings tab's version line and update check, opened through MainActivity's 设置 tab, and
 * the update popup's download and install.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateTest {

    /** A plain screen of the app for the popup alone: BaseActivity records it as the resumed activity. */
    public static class Host extends BaseActivity {
        @Override
        protected int getStatusBarColor() {
            return 0;
        }
    }

    private Application context;
    /**
     * Set by showTab or by the forced-update test; show() and the installer-intent check read it,
     * so it must be assigned first.
     */
    private BaseActivity activity;

    @Before
    public void setUp() {
        ApiServer.start();
        // The APK is written under MarketConstants.PATH_ROOT; storage is reported mounted and
        // write permission granted for that.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // -1 is below any version the server offers, so each test starts with the version line
        // reading as up to date.
        storeVersion(-1);
        // MainActivity's own update check is not due.
        PreferenceManager.getInstance(context).putSharedLongAsyn("client_update_checktime", System.currentTimeMillis());
    }

    private void storeVersion(int code) {
        PreferenceManager.getInstance(context).putSharedInt("client_update_version_code", code);
    }

    /** Opens the settings tab as the program does: MainActivity, then its 设置 tab. */
    private SettingFragment showTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.home_tab_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) return (SettingFragment) f;
        }
        return null;
    }

    /**
     * Waits up to 10 s, sleeping 20 ms and draining the main looper each round because background
     * work posts its results there; the final assertion re-reads the condition, so a condition met
     * on the last round still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static PopupWindow popup() {
        // Null until some popup has been shown in this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void versionLineShowsTheStoredState() {
        SettingFragment fragment = showTab();
        assertEquals("关于链币之家V1.0", fragment.appVersion.getText().toString());
        assertEquals("已是最新版本", fragment.versionText.getText().toString());
        // The fragment reads the stored code when it builds its views, so a second showTab is
        // needed to see 11 take effect.
        storeVersion(11);
        assertEquals("有新版本，点击更新", showTab().versionText.getText().toString());
    }

    @Test
    public void tapShowsThePopupWhoseUpdateDownloadsTheApkAndStartsTheInstaller() throws Exception {
        SettingFragment fragment = showTab();
        fragment.versionText.performClick();
        await(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        assertEquals("发现新版本V1.1", ((TextView) content.findViewById(R.id.update_title)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.update_message)).getText().toString().contains("修复已知问题"));

        // Named after version code 11; deleting it first makes the length check measure this
        // download rather than a leftover file.
        File apk = new File(MarketConstants.PATH_ROOT, "链币之家11.apk");
        apk.delete();
        content.findViewById(R.id.update_confirm).performClick();
        // The button is disabled as soon as the download starts and stays so while it runs.
        assertFalse(content.findViewById(R.id.update_confirm).isEnabled());
        await(() -> !popup().isShowing());
        // The bar is only required to pass 90, while the text must read exactly "100%".
        assertTrue(((ProgressBar) content.findViewById(R.id.update_progress)).getProgress() > 90);
        assertEquals("100%", ((TextView) content.findViewById(R.id.update_progress_text)).getText().toString());
        assertEquals(65536, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.android.lbzj.share", install.getData().getAuthority());
        assertEquals("/apk/链币之家11.apk", install.getData().getPath());
    }

    @Test
    public void tapToastsLatestOrError() throws Exception {
        // The installed code now equals the offered 11 (the number in the APK name), so the check
        // finds nothing newer: it shows a toast and no popup.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 11;
        SettingFragment fragment = showTab();
        fragment.versionText.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        String port = System.getProperty("http.proxyPort");
        // Nothing listens on port 1, so the check's request fails and the error toast appears.
        System.setProperty("http.proxyPort", "1");
        try {
            // Cleared so the wait below sees the new toast, not the earlier "已是最新版本" one.
            ShadowToast.reset();
            // The "检查更新" label checks too.
            fragment.checkVersion.performClick();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("检查更新失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Builds and shows the update popup over the host screen, as the settings tab does. */
    private UpdatePopwindow show(Update update) {
        UpdatePopwindow window = new UpdatePopwindow(activity, update);
        window.setAttribute();
        window.initView();
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return window;
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndOffersTheUpdateAgainAfterAFailedDownload() throws Exception {
        // A bare Host screen, so neither MainActivity's tabs nor its own update check can
        // interfere with the popup.
        activity = Robolectric.buildActivity(Host.class).setup().get();
        Update update = new Update();
        update.mVersionName = "1.1";
        update.mForceUpdate = true;
        update.mDownloadUrl = "http://appserver.example/apk/lbzj-1.1.apk";
        UpdatePopwindow window = show(update);
        // Tapping the popup's content leaves a forced popup open; the same tap closes the optional
        // one below.
        window.getContentView().performClick();
        assertTrue(window.isShowing());
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.update_cancel).getVisibility());
        // Not focusable: the back key goes to the screen, not to the popup.
        assertFalse(window.isFocusable());

        View confirm = window.getContentView().findViewById(R.id.update_confirm);
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            confirm.performClick();
            assertFalse(confirm.isEnabled());
            // The button is enabled again after the failure, so the user can retry the update.
            await(confirm::isEnabled);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("下载失败", ((TextView) window.getContentView().findViewById(R.id.update_progress_text)).getText().toString());

        update.mForceUpdate = false;
        // Same Update object with mForceUpdate cleared, shown in a fresh popup.
        UpdatePopwindow optional = show(update);
        optional.getContentView().performClick();
        assertFalse(optional.isShowing());
    }
}
