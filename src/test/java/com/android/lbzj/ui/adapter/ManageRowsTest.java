/*
 * Tests the app-management list rows and adapters under Robolectric: download rows over the
 * downloads provider with pause, resume, retry and remove, Helper's download entry with its
 * network dialog, APK rows against an installed package, the move row's settings link, screenshot
 * rows with their loaded, rotated and tap-to-show images, and the theme, gift, keyword and spinner
 * cells. setUp builds one host activity and list parent and registers a local receiver that
 * records the cancel and delete broadcasts the rows send. Download tests insert rows through the
 * content resolver, then build a fresh adapter over a new cursor each time, so every check sees
 * the current state. Work that ends off the main thread is waited for by polling with a 10-second
 * deadline.
 */
package com.android.lbzj.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.AppDetail;
import android.liqu.market.model.App;
import android.liqu.market.model.Gift;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseGridListAdapter;
import android.liqucn.util.PreferenceManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.MarketConstants;
import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.download.Downloads;
import com.android.lbzj.ui.util.Helper;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.ui.view.item.GiftItemView;
import com.android.lbzj.ui.view.item.ManageAppMoveItemView;
import com.android.lbzj.ui.view.item.ZhutiHorizontalItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** The app-management rows: downloads, APK files, app moving, screenshots, themes, gifts, keywords, spinner. */
@RunWith(RobolectricTestRunner.class)
public class ManageRowsTest {

    /**
     * Host for every view, adapter and content resolver here.
     */
    private Activity activity;
    /**
     * Parent handed to getView, so rows inflate with list layout params.
     */
    private ListView parent;
    /**
     * Every cancel or delete broadcast seen in this test, in arrival order.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();
    /**
     * One-element array so the anonymous icon listener can write the result.
     */
    private final boolean[] iconLoaded = {false};

    @Before
    public void setUp() {
        ApiServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new ListView(activity);
        // Registered on the activity's LocalBroadcastManager for both actions, so rows that send
        // through it are recorded.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("liqu.intent.action.DOWNLOAD_CANCEL");
        filter.addAction("liqu.intent.action.DELETE_FILE");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 10 seconds for done[0], idling the main looper every 20 ms so posted callbacks
     * can set it, then asserts it was set.
     */
    private static void await(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    // ---- downloads

    private long download(String title, int status, long current, long total, int reason) {
        // The description column holds an icon URL; the row loads it as the icon, and the
        // adapter's listener reports that load.
        ContentValues v = new ContentValues();
        v.put(Downloads.COLUMN_URI, "http://appserver.example/apk/" + title + ".apk");
        v.put(Downloads.COLUMN_TITLE, title);
        v.put(Downloads.COLUMN_DESCRIPTION, "http://appserver.example/img/" + title + "-icon.png");
        v.put(Downloads.COLUMN_FILE_PATH, activity.getExternalFilesDir(null) + "/" + title + ".apk");
        v.put(Downloads.COLUMN_STATUS, status);
        v.put(Downloads.COLUMN_CURRENT_BYTES, current);
        v.put(Downloads.COLUMN_TOTAL_SIZE, total);
        v.put(Downloads.COLUMN_REASON, reason);
        // The provider returns the new row's URI, and parseId takes its numeric id from the end.
        return ContentUris.parseId(activity.getContentResolver().insert(Downloads.CONTENT_URI, v));
    }

    private long column(long id, String name) {
        // Reads one column of one download as a long; the cursor is closed before returning.
        Cursor c = activity.getContentResolver().query(ContentUris.withAppendedId(Downloads.CONTENT_URI, id),
                new String[] {name}, null, null, null);
        c.moveToFirst();
        long value = c.getLong(0);
        c.close();
        return value;
    }

    /** Row i of a fresh DownloadingAdapter over every download. */
    private View downloadRow(int i) {
        ContentResolver resolver = activity.getContentResolver();
        DownloadManager.CursorTranslator cursor = new DownloadManager.CursorTranslator(
                resolver.query(Downloads.CONTENT_URI, null, null, null, Downloads._ID));
        return new DownloadingAdapter(activity, cursor, new ImageCache.OnIconLoadCompleteListener() {
            @Override
            public void onLoadComplete(String key, boolean success, Drawable d) {
                iconLoaded[0] = success;
            }
        }, null).getView(i, null, parent);
    }

    /**
     * Polls the provider every 20 ms for up to 10 seconds without idling the looper, since the
     * status change comes from work off the main thread.
     */
    private void awaitStatus(long id, int status) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (column(id, Downloads.COLUMN_STATUS) != status && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(status, column(id, Downloads.COLUMN_STATUS));
    }

    @Test
    public void downloadRowShowsProgressAndPausesResumesRestartsAndCancels() throws Exception {
        // An empty title makes the row fall back to the missing-title string.
        long running = download("", DownloadManager.STATUS_RUNNING, 30, 120, 0);
        long failed = download("coin", DownloadManager.STATUS_FAILED, 5, 120, DownloadManager.ERROR_HTTP_DATA_ERROR);

        View row = downloadRow(0);
        // The header appears only on the first row and counts every download, here 2.
        assertEquals("正在下载（2）", text(row, R.id.download_header));
        assertEquals(activity.getString(R.string.download_missing_title), text(row, R.id.manage_item_title));
        // 30 of 120 bytes gives 30 × 100 / 120 = 25 percent, shown both as text and as bar
        // progress.
        assertEquals("30B/120B", text(row, R.id.manage_item_size));
        assertEquals("25%", text(row, R.id.progress_text));
        assertEquals(25, ((ProgressBar) row.findViewById(R.id.download_progressbar)).getProgress());
        assertEquals(activity.getString(R.string.btn_pause), text(row, R.id.operation_button));
        // The adapter hands its icon listener to the rows: the row's icon load reports back.
        await(iconLoaded);
        // Pause writes STATUS_PAUSED to the provider at once, so no wait is needed.
        row.findViewById(R.id.operation_button).performClick();
        assertEquals(DownloadManager.STATUS_PAUSED, column(running, Downloads.COLUMN_STATUS));

        // Rows are bound from a cursor snapshot, so a new adapter is built to see the paused
        // state.
        row = downloadRow(0);
        assertEquals(activity.getString(R.string.btn_continue), text(row, R.id.operation_button));
        row.findViewById(R.id.operation_button).performClick();
        // Continue restarts the transfer, which then runs to success against the local server.
        awaitStatus(running, DownloadManager.STATUS_SUCCESSFUL);

        row = downloadRow(1);
        // The second row carries no header.
        assertEquals(View.GONE, row.findViewById(R.id.download_header).getVisibility());
        assertEquals(activity.getString(R.string.btn_retry), text(row, R.id.operation_button));
        row.findViewById(R.id.operation_button).performClick();
        awaitStatus(failed, DownloadManager.STATUS_SUCCESSFUL);
        // Retrying a failure clears the stored error reason to 0.
        assertEquals(0, column(failed, Downloads.COLUMN_REASON));

        // Removing a download sends the cancel broadcast with the row's id; it is the first
        // broadcast this test records.
        row.findViewById(R.id.remove_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, broadcasts.get(0).getLongExtra("extra_id", -1));
    }

    @Test
    public void helperDownloadAsksOffWifiThenAddsAndRunsTheDownload() throws Exception {
        // Slot 0 takes the new download id and slot 1 the status passed to the listener.
        final long[] result = {0, -1};
        Helper.downloadFile(activity, 1, "http://appserver.example/apk/helper.apk", "com.example.helper", "Helper",
                0, null, "1.0", new Helper.OnDownloadFileListener() {
                    @Override
                    public void onDownload(long downloadId, int status) {
                        result[0] = downloadId;
                        result[1] = status;
                    }
                });
        // Off Wi-Fi, Helper first asks with a dialog and adds the download only after the positive
        // button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.dialog_checkbox)).setChecked(true);
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0] > 0);
        assertFalse(PreferenceManager.getInstance(activity).getSharedBoolean(UIConstants.PREF_SHOW_NETWORK_ALERT, true));
        awaitStatus(result[0], DownloadManager.STATUS_SUCCESSFUL);
    }

    // ---- APK files and app moving

    private static App app(String pkg, int versionCode, String file) {
        // Builds an App with fixed display values, dated now, so the row's date is today.
        App app = new App();
        app.mName = "Kept";
        app.mPackageName = pkg;
        app.mVersionCode = versionCode;
        app.mVersionName = "1.5";
        app.mSizeText = "2.0M";
        app.mDate = System.currentTimeMillis();
        app.mFilePath = file;
        return app;
    }

    @Test
    public void apkRowOffersInstallForANewerFileAndDeleteSendsTheBroadcast() {
        // The installed copy has version 12, so an APK file of version 15 is newer and one of
        // version 12 is not.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.kept";
        installed.versionCode = 12;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // The three rows are a newer file, a same-version entry with no file, and an entry with no
        // package.
        List<IItem> items = new ArrayList<IItem>(Arrays.<IItem>asList(app("com.example.kept", 15, MarketConstants.PATH_ROOT + "/kept.apk"),
                app("com.example.kept", 12, null), app(null, 1, null)));
        ManageApkAdapter adapter = new ManageApkAdapter(activity, items);

        View newer = adapter.getView(0, null, parent);
        assertEquals("Kept", text(newer, R.id.manage_item_title));
        assertEquals("2.0M", text(newer, R.id.manage_item_size));
        assertEquals("v1.5", text(newer, R.id.manage_item_version));
        // The date is formatted MM-dd from mDate, which is today.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), text(newer, R.id.manage_item_date));
        assertEquals(View.VISIBLE, newer.findViewById(R.id.install_button).getVisibility());
        assertEquals(activity.getString(R.string.btn_install), text(newer, R.id.install_button));
        assertEquals(activity.getString(R.string.btn_delete), text(newer, R.id.operation_button));
        // An equal version code gives no install button.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.install_button).getVisibility());
        View noPackage = adapter.getView(2, null, parent);
        assertEquals(View.GONE, noPackage.findViewById(R.id.install_button).getVisibility());
        // Without a package the row hides both install and version.
        assertEquals(View.GONE, noPackage.findViewById(R.id.manage_item_version).getVisibility());

        // Delete does not remove the file itself; it sends a broadcast with the file path and
        // package name.
        newer.findViewById(R.id.operation_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("liqu.intent.action.DELETE_FILE", broadcasts.get(0).getAction());
        assertEquals(MarketConstants.PATH_ROOT + "/kept.apk", broadcasts.get(0).getStringExtra("extra_file"));
        assertEquals("com.example.kept", broadcasts.get(0).getStringExtra("extra_package_name"));

        // install hands the row's file to the installer
        newer.findViewById(R.id.install_button).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI under the app's share authority that keeps the file
        // name, with the APK MIME type.
        assertEquals("content://com.android.lbzj.share/apk/kept.apk", install.getDataString());
    }

    @Test
    public void moveRowLabelsByInstallPlaceAndOpensTheAppsSettings() {
        ManageAppMoveItemView row = new ManageAppMoveItemView(activity);
        App app = app("com.example.kept", 1, null);
        // The button label names where the app can move to: an SD-card install offers to move it
        // to the phone.
        app.mType = ManageAppMoveItemView.TYPE_INSTALL_IN_SDCARD;
        row.setData(app);
        assertEquals(activity.getString(R.string.btn_manage_move_to_phone), text(row, R.id.operation_button));
        app.mType = ManageAppMoveItemView.TYPE_INSTALL_IN_PHONE;
        row.setData(app);
        assertEquals(activity.getString(R.string.btn_manage_move_to_sd), text(row, R.id.operation_button));

        // Either way, the button opens the system app-details screen for the row's package.
        row.findViewById(R.id.operation_button).performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.kept", started.getDataString());
    }

    // ---- screenshots

    @Test
    public void screenshotRowsShowTheLoadedImageTurnedForLandscapeAndOnTapWhenImagesAreOff() throws Exception {
        String url = "http://appserver.example/img/shot1.png";
        // The third argument turns on landscape, the case the row shows rotated.
        ScreenshotAdapter adapter = new ScreenshotAdapter(activity, Arrays.asList(url), true);
        final boolean[] changed = {false};
        // The adapter reports a change once the image has loaded.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        View row = adapter.getView(0, null, parent);
        // Until the image arrives, the placeholder is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.default_itme_image).getVisibility());
        await(changed);
        // The same row is bound again, which now finds the image in the cache.
        adapter.getView(0, row, parent);
        ImageView image = (ImageView) row.findViewById(R.id.screenshot_item_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.default_itme_image).getVisibility());
        // The cached drawable is the one the landscape and portrait rows are compared against.
        BitmapDrawable cached = (BitmapDrawable) ImageCache.get(activity, url, null);
        // Landscape shows a rotated copy; portrait shows the cached bitmap itself.
        assertNotSame(cached.getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        View portrait = new ScreenshotAdapter(activity, Arrays.asList(url), false).getView(0, null, parent);
        assertSame(cached.getBitmap(),
                ((BitmapDrawable) ((ImageView) portrait.findViewById(R.id.screenshot_item_image)).getDrawable()).getBitmap());

        // Turning images off makes the detail cell wait for a tap before loading.
        com.android.lbzj.Settings.getInstance(activity).setShowImage(false);
        AppDetail.ScreenshotInfo wide = new AppDetail.ScreenshotInfo();
        wide.mWidth = 800;
        wide.mHeight = 480;
        HashSet<String> shown = new HashSet<String>();
        View cell = new AppDetailScreenshotAdapter(activity, Arrays.asList(url), wide, shown).getView(0, null, null);
        Gallery.LayoutParams params = (Gallery.LayoutParams) cell.getLayoutParams();
        // The 800×480 shot sets the cell height from its width: height = width × 480 / 800, within
        // 1 for rounding.
        assertEquals(params.width * 480 / 800, params.height, 1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.default_itme_image).getVisibility());
        // Tapping the placeholder adds the URL to the shown set and reveals the image view.
        cell.findViewById(R.id.default_itme_image).performClick();
        assertTrue(shown.contains(url));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.screenshot_item_image).getVisibility());
    }

    // ---- themes, gifts, keywords, spinner

    @Test
    public void themeGiftKeywordAndSpinnerRowsShowTheirValues() {
        ZhutiHorizontalItemView themes = new ZhutiHorizontalItemView(activity);
        final List<Object> clicked = new ArrayList<Object>();
        themes.setOnItemClickListener(new BaseGridListAdapter.OnItemClickListener<App>() {
            @Override
            public void onItemClick(View v, App item) {
                clicked.add(item);
            }
        });
        App first = app("a", 1, null);
        App second = app("b", 1, null);
        second.mName = "Second";
        // Only two of the five slots get data, so the third cell is made invisible to keep the
        // grid shape.
        themes.setData(first, second, null, null, null);
        View cell2 = themes.findViewById(R.id.zhuti_item2);
        assertEquals("Second", text(cell2, R.id.title));
        assertEquals(View.INVISIBLE, themes.findViewById(R.id.zhuti_item3).getVisibility());
        // A click on the second cell passes that cell's App to the listener.
        cell2.performClick();
        assertSame(second, clicked.get(0));

        GiftItemView gift = new GiftItemView(activity);
        Gift g = new Gift();
        g.mTitle = "新手礼包";
        g.mDateEnd = "2025-12-31";
        g.mPercent = 40;
        // A blank received code counts as not received, so the button offers to get the gift.
        g.mReceivedCode = " ";
        gift.setData(g, null, null);
        // The end date and the remaining percent get fixed prefixes, and the bar shows 40.
        assertEquals("截止日期：2025-12-31", text(gift, R.id.date));
        assertEquals("剩余：40%", text(gift, R.id.download_speed_text));
        assertEquals(40, ((ProgressBar) gift.findViewById(R.id.download_progressbar)).getProgress());
        assertEquals(activity.getString(R.string.gift_btn_get), text(gift, R.id.download_button));
        // A real code switches the button to viewing it.
        g.mReceivedCode = "AB12";
        gift.setData(g, null, null);
        assertEquals(activity.getString(R.string.gift_btn_see), text(gift, R.id.download_button));

        // Both adapters show the item at the position they are given, here index 1.
        View keyword = new SearchGridViewAdapter(activity, new String[] {"比特币", "以太坊"}).getView(1, null, parent);
        assertEquals("以太坊", text(keyword, R.id.tv_keyword));
        View spinner = new SpinnerAdapter(activity, Arrays.asList("美元", "人民币")).getView(1, null, parent);
        assertEquals("人民币", text(spinner, R.id.name));
    }
}
