/*
 * Checks, under Robolectric, a set of UI and utility pieces that no real screen hosts: a minimal
 * list screen driven through its error, retry, empty, loading and load-more states, the
 * single-choice dialog, the Lh analytics post, app sorting and equality, two Utils queries, and
 * the pager's swipe lock. Each test builds its own objects, so the tests share no state except the
 * local ApiServer and the device's main looper. Asynchronous work is waited for by idling the main
 * looper, and for network work by polling with a deadline.
 */
package com.android.lbzj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.liqu.market.model.App;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.lbzj.MarketConstants;
import com.android.lbzj.R;
import com.android.lbzj.ui.dialog.SingleChoiceDialog;
import com.android.lbzj.ui.util.AnalysisUtil;
import com.android.lbzj.ui.util.ComparatorFactory;
import com.android.lbzj.util.Utils;
import com.android.lbzj.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** Parts no screen hosts yet: a list screen's states, the single-choice dialog, Lh analytics, sorting, the pager. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenPartsTest {

    /**
     * Smallest concrete BaseListActivity: it inflates the app-list layout and counts each
     * setupData call, so tests can see when a retry or a load-more asked for data.
     */
    public static class ListScreen extends BaseListActivity {
        int setupDataCalls;

        @Override
        protected int getStatusBarColor() {
            return 0;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setupViews must run after setContentView, because it looks up views that exist only
            // once the layout is inflated.
            setContentView(R.layout.fragment_app_list);
            setupViews();
        }

        @Override
        protected void setupData() {
            setupDataCalls++;
        }
    }

    @Test
    public void listScreenSwitchesLoadingErrorAndContentAndLoadsMore() {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        // With false, the full-screen error view is shown and the list is hidden.
        screen.changeErrorViewState(false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fullscreen_error_root).getVisibility());
        assertEquals(View.GONE, screen.getListView().getVisibility());
        // Retry swaps the error view for the loading view and calls setupData, which takes the
        // counter to 1.
        screen.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fullscreen_loading_root).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fullscreen_error_root).getVisibility());
        assertEquals(1, screen.setupDataCalls);

        // The in-list data error has its own retry button, and it reaches the same setupData,
        // which takes the count to 2.
        screen.changeDataErrorViewState(false);
        screen.findViewById(R.id.btn_load_data_retry).performClick();
        assertEquals(2, screen.setupDataCalls);

        screen.changeEmptyViewState(false);
        // The empty-view stub is gone after it is inflated, so a null lookup shows the empty view
        // was really inflated.
        assertNull(screen.findViewById(R.id.fullscreen_empty_viewstub));
        assertEquals(View.VISIBLE, screen.getEmptyView().getVisibility());
        assertEquals(View.GONE, screen.getListView().getVisibility());

        // With true, loading is over: the loading view hides and the list shows.
        screen.changeLoadingViewState(true);
        assertEquals(View.GONE, screen.findViewById(R.id.fullscreen_loading_root).getVisibility());
        assertEquals(View.VISIBLE, screen.getListView().getVisibility());
        // A one-item adapter gives performLoading a non-empty list to load more after.
        screen.getListView().setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1,
                Arrays.asList("a")));
        screen.getListView().performLoading();
        // Load-more posts its work to the main looper, so the looper is run before the counter is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.setupDataCalls > 2);
    }

    @Test
    public void singleChoiceDialogReportsAndChecksThePickedItem() {
        SingleChoiceDialog dialog = new SingleChoiceDialog(Robolectric.buildActivity(ListScreen.class).setup().get());
        final List<Integer> picked = new ArrayList<Integer>();
        dialog.setTitle("货币");
        dialog.setShowRadioButton(true);
        dialog.setItems(new CharSequence[] {"美元", "人民币"}, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                picked.add(which);
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("货币", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        ListView list = dialog.getListView();
        // The list has no child rows until it is measured and laid out, and getChildAt(1) needs a
        // real row.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        // Clicking position 1 must reach the listener with which = 1 and also become the checked
        // item.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(1), picked);
        // A fresh row built for position 1 must show that item's text and a checked radio button.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("人民币", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertTrue(((RadioButton) row.findViewById(R.id.radiobutton)).isChecked());
    }

    @Test
    public void lhPostReachesTheServerWithItsParams() throws Exception {
        ApiServer.start();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("lh", "lbzj-test"));
        AnalysisUtil.analysisLh("lbzj-test", params);
        // The post goes out off the main thread, so the test polls the server's records for up to
        // 10 seconds and idles the looper each round.
        long end = System.currentTimeMillis() + 10000;
        Map<String, String> found = null;
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, String> post : ApiServer.lhPosts()) {
                if ("lbzj-test".equals(post.get("lh"))) {
                    found = post;
                }
            }
        }
        // A timeout leaves found null, so this line then fails with an exception instead of an
        // assertion.
        assertEquals("Lh", found.get("op"));
    }

    @Test
    public void comparatorsSortAppsByNameSizeAndDateAndAppsMatchByPackage() {
        App a = new App();
        a.mName = "b";
        a.mSize = 5;
        a.mDate = 1;
        App b = new App();
        b.mName = "a";
        b.mSize = 3;
        b.mDate = 2;
        // The list starts as [b, a]: b is named "a", has size 3 and date 2; a is named "b", has
        // size 5 and date 1.
        List<App> apps = new ArrayList<App>(Arrays.asList(b, a));
        // Size descending puts a (5) before b (3).
        Collections.sort(apps, ComparatorFactory.createComparator(ComparatorFactory.ORDER_MANAGE_BY_SIZE,
                ComparatorFactory.SORT_ORDER_DESC));
        assertEquals(Arrays.asList(a, b), apps);
        // Name ascending puts b ("a") before a ("b").
        Collections.sort(apps, ComparatorFactory.createComparator(ComparatorFactory.ORDER_MANAGE_BY_NAME));
        assertEquals(Arrays.asList(b, a), apps);
        // Date descending puts b (2) before a (1).
        Collections.sort(apps, ComparatorFactory.createComparator(ComparatorFactory.ORDER_MANAGE_BY_DATE,
                ComparatorFactory.SORT_ORDER_DESC));
        assertEquals(Arrays.asList(b, a), apps);

        App same = new App();
        // Chained assignment gives both apps the same package and leaves every other field
        // different.
        a.mPackageName = same.mPackageName = "com.android.lbzj";
        // A set of size 1 means equals and hashCode compare Apps by package name alone.
        assertEquals(1, new HashSet<App>(Arrays.asList(a, same)).size());
    }

    @Test
    public void utilsTellAnUpdatedSystemAppAndFindNoApkInARootThatCannotBeListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo updated = new PackageInfo();
        updated.packageName = "com.example.system";
        updated.applicationInfo = new ApplicationInfo();
        updated.applicationInfo.packageName = updated.packageName;
        // Both the system flag and the updated-system flag are needed for the preloaded-update
        // source.
        updated.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        shadowOf(app.getPackageManager()).installPackage(updated);
        assertEquals(Utils.SOURCE_PRELOADED_UPDATE, Utils.getSource(app, "com.example.system"));

        // A plain file is made at the root path, so the root cannot be listed as a folder and no
        // APK can be found under it.
        File root = new File(MarketConstants.PATH_ROOT);
        root.getParentFile().mkdirs();
        assertTrue(root.createNewFile());
        try {
            assertFalse(Utils.getInstance(app).hasApkFile("kept.apk"));
        } finally {
            // The file is removed in finally, so later tests find the root path free.
            root.delete();
        }
    }

    @Test
    public void pagerIgnoresSwipesWhenNotSlidable() {
        MyViewPager pager = new MyViewPager(Robolectric.buildActivity(ListScreen.class).setup().get());
        // A single ACTION_DOWN at (10, 10) is enough to test whether the pager starts handling a
        // gesture.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0);
        pager.setSlidable(false);
        // With sliding off, the pager must neither intercept nor consume the event.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}
