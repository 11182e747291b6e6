/*
 * Robolectric tests for the articles tab, ConsultFragment's switch between fast news and articles,
 * and the article page reached through InformationDetailActivity. They reuse FastInformationTest's
 * helpers: main() to open MainActivity without an update popup, await to drain the main looper
 * until a condition holds, scrollToEnd and pullToRefresh to drive a list, and pending to drop a
 * fragment's first answer. Each tag tab of InformationFragment is a child InformationListFragment;
 * only one is visible at a time, and the tests find it through shownList. Article lists are
 * compared by article_id, read from each list's mArticleList.
 */
package com.android.lbzj.ui.fragment;

import static com.android.lbzj.ui.fragment.FastInformationTest.await;
import static com.android.lbzj.ui.fragment.FastInformationTest.host;
import static com.android.lbzj.ui.fragment.FastInformationTest.main;
import static com.android.lbzj.ui.fragment.FastInformationTest.pending;
import static com.android.lbzj.ui.fragment.FastInformationTest.pullToRefresh;
import static com.android.lbzj.ui.fragment.FastInformationTest.scrollToEnd;
import static com.android.lbzj.ui.fragment.FastInformationTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.liqu.market.model.Articles;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.lbzj.R;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.ui.activity.BaseActivity;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;
import com.android.lbzj.ui.activity.InformationDetailActivity;
import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.activity.ShowWebImageActivity;
import com.android.lbzj.ui.util.UIConstants;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * The articles tab (InformationFragment with its InformationListFragments, reached through
 * MainActivity), ConsultFragment, and the article page
 * (InformationDetailActivity + InformationDetailFragment) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Before
    public void setUp() {
        // Started before every test, because each test's lists and pages load from this server.
        ApiServer.start();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The article ids an article list shows, in order. */
    private static List<String> ids(InformationListFragment list) {
        List<String> ids = new ArrayList<String>();
        // Each entry in mArticleList is cast to Articles; any other type would fail here.
        for (Object o : list.mArticleList) ids.add(((Articles) o).article_id);
        return ids;
    }

    /**
     * Returns the first child fragment that is not hidden and casts it to InformationListFragment.
     * Returns null until the tag tabs have loaded and a list has been added, which is why
     * pagedList waits first.
     */
    private static InformationListFragment shownList(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) return (InformationListFragment) f;
        }
        return null;
    }

    private static RadioGroup tagTabs(FragmentActivity activity) {
        // The RadioGroup is the first child of the tab container; it is looked up through the
        // activity every time, because recreate() replaces the activity and its views.
        return (RadioGroup) ((ViewGroup) activity.findViewById(R.id.viewpager_findapp_tab)).getChildAt(0);
    }

    /** Pages the list shown in the parent to its end. */
    private static InformationListFragment pagedList(Fragment parent) throws Exception {
        // Waits for the fragment and its ListView as well, since a list exists only after the tag
        // request has been answered.
        await(() -> shownList(parent) != null && shownList(parent).getListView() != null);
        final InformationListFragment list = shownList(parent);
        // scrollToEnd keeps selecting the last row until no more pages are requested and nothing
        // is loading.
        scrollToEnd(list, () -> list.mReachEnd && !list.mIsLoading);
        return list;
    }

    @Test
    public void tagTabsEachListTheirOwnArticlesAndRowsOpenTheArticle() throws Exception {
        MainActivity activity = main();
        activity.findViewById(R.id.home_tab_information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final InformationFragment f = tab(activity, InformationFragment.class);
        final RadioGroup tabs = (RadioGroup) ((ViewGroup) f.getView().findViewById(R.id.viewpager_findapp_tab)).getChildAt(0);
        // Six tabs: "全部" first, then five tags, with "比特币" second.
        await(() -> tabs.getChildCount() == 6);
        assertEquals("全部", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("比特币", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        InformationListFragment all = pagedList(f);
        // The full list holds all eight articles, newest id first.
        assertEquals("[4808, 4807, 4806, 4805, 4804, 4803, 4802, 4801]", ids(all).toString());

        tabs.getChildAt(1).performClick();
        InformationListFragment btc = pagedList(f);
        assertTrue(all.isHidden());
        // The tag list is a subset of the full one, 4 of its 8 ids, in the same order.
        assertEquals("[4807, 4805, 4803, 4801]", ids(btc).toString());
        View row = btc.getListView().getChildAt(1);
        assertEquals("比特币减半倒计时", text(row, R.id.info_name));
        assertEquals("2019-12-30 14:05", text(row, R.id.infor_time));
        assertEquals("1203", text(row, R.id.browse_num));
        // Position 1 of [4807, 4805, 4803, 4801] is article 4805, which is the id the detail
        // screen receives.
        btc.getListView().performItemClick(row, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4805", open.getStringExtra("extra_id"));

        // Pull to refresh reloads the tags and goes back to the first tab's list.
        pullToRefresh(f.getView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> tabs.getChildCount() == 6 && ((RadioButton) tabs.getChildAt(0)).isChecked());
        // After the refresh the same list fragment instance is shown again; no new one is created.
        assertEquals(all, shownList(f));
    }

    @Test
    public void consultFragmentSwitchesBetweenFastNewsAndArticles() throws Exception {
        ConsultFragment f = new ConsultFragment();
        host(f);
        // The fast-news page is the first child; the articles page is fetched only after home_top2
        // has been clicked.
        FastInformationFragment fast = (FastInformationFragment) f.getChildFragmentManager().getFragments().get(0);
        await(() -> !fast.mInformationList.isEmpty());
        f.getView().findViewById(R.id.home_top2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fast.isHidden());
        InformationFragment info = (InformationFragment) f.getChildFragmentManager().getFragments().get(1);
        // Paged to its end, the articles page holds the same eight articles as the "全部" tab.
        assertEquals(8, ids(pagedList(info)).size());
        f.getView().findViewById(R.id.home_top1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isHidden() && !fast.isHidden());
    }

    @Test
    public void recreatedConsultFragmentKeepsOneOfEachPage() throws Exception {
        // The controller is kept so the test can recreate the activity; c.get() returns the new
        // activity after that.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConsultFragment()).commitNow();
        ((ConsultFragment) c.get().getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.home_top2).performClick();
        // A tag list is open when the screen is recreated.
        await(() -> tagTabs(c.get()).getChildCount() == 6);
        tagTabs(c.get()).getChildAt(1).performClick();
        // Destroys the activity and rebuilds it, restoring the fragments from saved state.
        c.recreate();
        await(() -> tagTabs(c.get()).getChildCount() == 6);
        ConsultFragment f = (ConsultFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        // Exactly two pages after the restore, so recreation adds no duplicate ConsultFragment
        // children.
        assertEquals(2, f.getChildFragmentManager().getFragments().size());
        InformationFragment info = (InformationFragment) f.getChildFragmentManager().getFragments().get(1);
        // Only one list fragment remains under the articles page after recreation.
        assertEquals(1, info.getChildFragmentManager().getFragments().size());
        // The first tab still switches back.
        f.getView().findViewById(R.id.home_top1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isHidden());
    }

    @Test
    public void articleListRetriesAfterAnEmptyAnswer() throws Exception {
        final InformationListFragment list = new InformationListFragment();
        // A no-op listener, and extra_url as the fragment's only argument, are all the list needs
        // in order to load.
        list.setListener(refresh -> { });
        Intent intent = new Intent().putExtra("extra_url", "http://appserver.example/request_v1.2.php?op=article_list");
        list.setArguments(BaseActivity.intentToFragmentArguments(intent));
        // Error -1 stands for an empty answer; that failure shows the btn_load_data_retry button
        // clicked next.
        pending(list).onCacheFailed(UIConstants.REQUEST_ID_LIST, null, new CacheException(-1, "empty response"));
        list.getView().findViewById(R.id.btn_load_data_retry).performClick();
        await(() -> !list.mArticleList.isEmpty());
    }

    @Test
    public void articlePageShowsItsFieldsAndRelatedRowsReloadIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch only records the intent on the host; the detail activity is built from it on the
        // next line.
        InformationDetailActivity.launch(host, "4807", "比特币算力创历史新高");
        Intent intent = shadowOf(host).getNextStartedActivity();
        final InformationDetailActivity a = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        // The article data arrives asynchronously, so the test waits for the title to be filled in
        // before checking the fields.
        await(() -> text(a.getWindow().getDecorView(), R.id.info_name).length() > 0);
        View page = a.getWindow().getDecorView();
        assertEquals("比特币算力创历史新高", text(page, R.id.info_name));
        assertEquals("比特币算力创历史新高", text(page, R.id.title_txt));
        // The publish time is followed by the "发布" suffix.
        assertEquals("2019-12-31 16:20发布", text(page, R.id.release_time));
        assertEquals("BTC 算力", text(page, R.id.cert2_text));
        assertEquals("BTC-比特币", text(page, R.id.currency_name));
        assertEquals("￥49647.92", text(page, R.id.new_price));
        // The coin box is shown because this article has a linked coin, BTC.
        assertEquals(View.VISIBLE, page.findViewById(R.id.currency_layout).getVisibility());
        final WebView web = page.findViewById(R.id.line_web);
        ShadowWebView shadowWeb = shadowOf(web);
        // The WebView loads the article's HTML page named after its id, 4807.
        assertEquals("http://appserver.example/article/4807.html", shadowWeb.getLastLoadedUrl());
        ListView related = page.findViewById(R.id.relation_information);
        // Two related articles for 4807; after the reload to 4805 there is only one.
        assertEquals(2, related.getCount());

        // The coin box opens the coin's detail screen.
        page.findViewById(R.id.root).performClick();
        // The coin screen receives the coin's id, "1", not the article id.
        Intent coin = shadowOf(a).getNextStartedActivity();
        assertEquals(CurrencyDetailActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals("1", coin.getStringExtra("extra_id"));

        // The title bar's share button hands the article's link to the share SDK.
        ShareAction.last = null;
        page.findViewById(R.id.title_share_button).performClick();
        // The shared URL is the article's page with "?from=share" added, and the share title is
        // the article's title.
        assertEquals("http://appserver.example/article/4807.html?from=share", ShareAction.last.getWeb().getUrl());
        assertEquals("比特币算力创历史新高", ShareAction.last.getWeb().getTitle());

        // Each loaded resource gets the image script injected; the page's images then call the
        // bridge, which opens the image viewer on the given image.
        shadowWeb.getWebViewClient().onPageStarted(web, "http://appserver.example/article/4807.html", null);
        // After the page starts, each resource load makes the client load a javascript: URL, which
        // injects the image script.
        shadowWeb.getWebViewClient().onLoadResource(web, "http://appserver.example/img/p4807_1.png");
        assertTrue(shadowWeb.getLastLoadedUrl().startsWith("javascript:"));
        // The bridge is registered under "imagelistener" and is called here by reflection, the way
        // page script would call it: a comma-separated URL list and the index of the tapped image.
        Object bridge = shadowWeb.getJavascriptInterface("imagelistener");
        String urls = "http://appserver.example/img/p4807_1.png,http://appserver.example/img/p4807_2.png";
        bridge.getClass().getMethod("openImage", String.class, int.class).invoke(bridge, urls, 1);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowWebImageActivity.class.getName(), show.getComponent().getClassName());
        final ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, show).setup().get();
        // Index 1 of two URLs is shown 1-based, as "2/2".
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.image_index));
        final ViewPager pager = viewer.findViewById(R.id.image_pager);
        // Waits until the pager page tagged with the second URL has a drawable, which means that
        // image has loaded.
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView v = (ImageView) pager.getChildAt(i);
                if ("http://appserver.example/img/p4807_2.png".equals(v.getTag()) && v.getDrawable() != null) return true;
            }
            return false;
        });

        // A related row reloads the page in place with that article.
        related.performItemClick(related.getChildAt(0), 0, 0);
        await(() -> text(a.getWindow().getDecorView(), R.id.info_name).equals("比特币减半倒计时"));
        assertEquals("http://appserver.example/article/4805.html", shadowWeb.getLastLoadedUrl());
        assertEquals(1, related.getCount());
    }
}
