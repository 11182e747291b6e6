package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.liqucn.util.PreferenceManager;
import android.liqu.market.model.FastInformation;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lbzj.R;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.ui.activity.InformationShareActivity;
import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.util.UIConstants;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The fast-news tab (FastInformationFragment) against the stand-in server, reached through
 * MainActivity, and sharing one item through InformationShareActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FastInformationTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        ApiServer.start();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Runs the main looper a frame at a time until the condition holds (background HTTP posts
     * back there).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * MainActivity as the user reaches it: permissions granted, update check not due (no popup).
     */
    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PreferenceManager.getInstance(app).putSharedLongAsyn("client_update_checktime", System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab fragment of the given class MainActivity has added. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(FragmentActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** A plain FragmentActivity hosting a fragment no screen hosts. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hosts the fragment and drops the answer to the request it sends first, which stays pending. */
    static <T extends BaseFragment> T pending(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getCacheManager().unregister(fragment);
        return fragment;
    }

    /** Points the JVM's proxy at a closed port for the duration of the call. */
    static void offline(Runnable r) throws Exception {
        String port = System.getProperty("http.proxyPort");
        ServerSocket s = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        s.close();
        try {
            r.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Scrolls to the list's end until the footer stops asking for pages. */
    static void scrollToEnd(final BaseListFragment f, Callable<Boolean> done) throws Exception {
        await(() -> {
            ListView list = f.getListView();
            // The last row (the footer is not selectable).
            list.setSelection(list.getCount() - 2);
            return done.call();
        });
    }

    /** What a pull on the root's swipeRefreshLayout does: calls its refresh listener. */
    static void pullToRefresh(View root) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    private static List<String> rows(FastInformationFragment f) {
        List<String> rows = new ArrayList<String>();
        for (Object o : f.mInformationList) {
            FastInformation i = (FastInformation) o;
            rows.add(i.type == 0 ? "#" + i.time : i.title);
        }
        return rows;
    }

    private static int headers(FastInformationFragment f) {
        int n = 0;
        for (Object o : f.mInformationList) n += ((FastInformation) o).type == 0 ? 1 : 0;
        return n;
    }

    @Test
    public void feedPagesByDayRefreshesAndRetriesAfterAFailure() throws Exception {
        final FastInformationFragment[] shown = new FastInformationFragment[1];
        offline(() -> {
            shown[0] = tab(main(), FastInformationFragment.class);
            try {
                await(() -> shown[0].getView().findViewById(R.id.fullscreen_error_root).getVisibility() == View.VISIBLE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        final FastInformationFragment f = shown[0];
        assertEquals(View.GONE, f.getListView().getVisibility());

        f.getView().findViewById(R.id.btn_retry).performClick();
        await(() -> !f.mInformationList.isEmpty());
        assertEquals(View.GONE, f.getView().findViewById(R.id.fullscreen_error_root).getVisibility());
        assertEquals(View.VISIBLE, f.getListView().getVisibility());
        // First page: 01-01 with four items, then 12-31 with one.
        assertEquals("比特币短线拉升", rows(f).get(1));
        View first = f.getListView().getAdapter().getView(0, null, f.getListView());
        assertEquals("01月01日", ((TextView) first.findViewById(R.id.item_time)).getText().toString());
        View newest = f.getListView().getAdapter().getView(1, null, f.getListView());
        assertEquals("13:30", ((TextView) newest.findViewById(R.id.information_time)).getText().toString());

        scrollToEnd(f, () -> f.mReachEnd && !f.mIsLoading);
        // 13 items over four days, one header per day even where a page boundary splits a day.
        assertEquals(17, f.mInformationList.size());
        assertEquals(4, headers(f));
        assertEquals("周末市场交投清淡", rows(f).get(16));

        pullToRefresh(f.getView());
        assertEquals("正在刷新...", ((TextView) f.getView().findViewById(R.id.text1)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("下拉刷新", ((TextView) f.getView().findViewById(R.id.text1)).getText().toString());
        await(() -> f.mInformationList.size() == 7);
        // After a refresh the feed pages again to its end.
        scrollToEnd(f, () -> f.mReachEnd && !f.mIsLoading && f.mInformationList.size() == 17);
        assertEquals(4, headers(f));
    }

    @Test
    public void unparseableEmptyAndTimelessAnswersKeepTheFeedWorking() throws Exception {
        final FastInformationFragment f = tab(main(), FastInformationFragment.class);
        await(() -> !f.mInformationList.isEmpty() && !f.mIsLoading);
        // A refresh answer that does not parse keeps the rows shown.
        f.onCacheSuccess(512, null, "<html></html>");
        assertEquals(7, f.mInformationList.size());
        assertEquals(View.VISIBLE, f.getListView().getVisibility());
        // Answers with no news, to a refresh and to a first page, leave an empty list.
        f.onCacheSuccess(512, null, "{\"data\":[],\"more_url\":\"\"}");
        assertEquals(0, f.mInformationList.size());
        f.onCacheSuccess(UIConstants.REQUEST_ID_LIST, null, "{\"data\":[],\"more_url\":\"\"}");
        // An item with no time is left out, the first one too.
        f.onCacheSuccess(UIConstants.REQUEST_ID_LIST, null, "{\"data\":[{\"Title\":\"a\"},{\"Title\":\"b\",\"publishdate\":\"1577856600000\"}]}");
        assertEquals("[#1577856600000, b]", rows(f).toString());
    }

    @Test
    public void feedRetriesAfterAnEmptyAnswer() throws Exception {
        final FastInformationFragment f = pending(new FastInformationFragment());
        // Error -1 is what the cache manager reports for an empty answer.
        f.onCacheFailed(UIConstants.REQUEST_ID_LIST, null, new CacheException(-1, "empty response"));
        f.getView().findViewById(R.id.btn_load_data_retry).performClick();
        await(() -> !f.mInformationList.isEmpty());
    }

    @Test
    public void shareButtonOpensTheItemAndSharesItsImage() throws Exception {
        MainActivity activity = main();
        final FastInformationFragment f = tab(activity, FastInformationFragment.class);
        await(() -> !f.mInformationList.isEmpty());
        View row = f.getListView().getAdapter().getView(2, null, f.getListView());
        row.findViewById(R.id.share_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationShareActivity.class.getName(), intent.getComponent().getClassName());

        ShareAction.last = null;
        InformationShareActivity share = Robolectric.buildActivity(InformationShareActivity.class, intent).setup().get();
        assertEquals("星期三 2020年01月01日  12:15", ((TextView) share.findViewById(R.id.time)).getText().toString());
        assertEquals("以太坊链上转账量回升", ((TextView) share.findViewById(R.id.title)).getText().toString());
        assertEquals("过去24小时以太坊链上转账笔数环比增长6%。", ((TextView) share.findViewById(R.id.content)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(ShareAction.last.getImage().getBitmap());
        assertTrue(ShareAction.last.getImage().getBitmap().getHeight() > share.findViewById(R.id.content).getHeight());

        // Closed before the snapshot is due, the screen opens no share panel.
        ShareAction.last = null;
        Robolectric.buildActivity(InformationShareActivity.class, intent).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShareAction.last);
    }
}
