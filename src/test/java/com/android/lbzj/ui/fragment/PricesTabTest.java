/*
 * Runs the prices screens against the local ApiServer and compares what they show with that
 * server's own answers parsed through ApiResponse. setUp starts the server before each test and
 * sets the currency to dollar. hostTab opens MainActivity and taps its prices tab, while host adds
 * a fragment to a plain FragmentActivity. Both end in shown(), which waits for the currency list
 * to have rows and records the fragment and its root for the other helpers. waitFor polls with a
 * ten-second limit, idling the main looper between checks so results posted back to it get
 * applied.
 */
package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.ExchangeEntry;
import android.liqucn.market.model.CoinListWrapper;
import android.liqucn.market.model.ExchangeListWrapper;
import android.liqucn.util.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;
import com.android.lbzj.ui.activity.ExchangeDetailActivity;
import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.line.CurrencyLineChart;
import com.android.lbzj.ui.line.LineChart;
import com.android.lbzj.ui.line.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The prices tab (PriceQuotationsFragment with its currency and exchange lists), opened through
 * MainActivity's 报价 tab, and the older CurrencyFragment (no screen hosts it), hosted in a plain
 * FragmentActivity, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PricesTabTest {

    /**
     * One row per chart, holding its layout, title, price text and chart view ids; assertCharts
     * reads columns 1 to 3 by chart index.
     */
    private static final int[][] CHARTS = {
            {R.id.chart_layout1, R.id.chart1_title, R.id.chart1_price, R.id.main_chart_price1},
            {R.id.chart_layout2, R.id.chart2_title, R.id.chart2_price, R.id.main_chart_price2},
            {R.id.chart_layout3, R.id.chart3_title, R.id.chart3_price, R.id.main_chart_price3}};

    private ActivityController<? extends FragmentActivity> controller;
    private FragmentActivity activity;
    private Fragment fragment;
    private View root;

    @Before
    public void setUp() {
        ApiServer.start();
        // With the dollar currency every price the screens show carries the $ sign.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setCurrency("dollar");
    }

    /** Adds the fragment to a plain FragmentActivity and waits until its list has rows. */
    private void host(Fragment f) throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // commit rather than commitNow, so shown() waits until the view and its lists exist.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        shown(f);
    }

    private void shown(Fragment f) throws Exception {
        fragment = f;
        // Done when the fragment has a view and a CurrencyListFragment list holds at least one
        // data row.
        waitFor(() -> f.getView() != null && list(CurrencyListFragment.class) != null && rows(list(CurrencyListFragment.class)) > 0);
        root = f.getView();
    }

    /** Opens the prices tab as the program does: MainActivity, then its 报价 tab. */
    private void hostTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity gets write access to storage and the ability to request package installs
        // before it starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // MainActivity's own update check is not due and nothing newer is stored: no popup.
        PreferenceManager.getInstance(app).putSharedInt("client_update_version_code", -1);
        PreferenceManager.getInstance(app).putSharedLongAsyn("client_update_checktime", System.currentTimeMillis());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.home_tab_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prices fragment is picked out by type among the activity's fragments, and shown()
        // records it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PriceQuotationsFragment) shown(f);
        }
        // The charts fill separately from the list, so this also waits for the first chart's
        // title.
        waitFor(() -> text(root, R.id.chart1_title).length() > 0);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Fails with "timed out" once ten seconds pass, checking again every 20 ms after idling
        // the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String serve(String op, String currency) throws Exception {
        // Asks for the same op and currency the app asks for; the \A delimiter makes Scanner
        // return the whole body as one token.
        URL url = new URL("http://api.example/request_v1.2.php?op=" + op + "&currency=" + currency);
        return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The list of the child fragment of this class, wherever the fragment was added. */
    private ListView list(Class<? extends Fragment> c) {
        // Child fragments are searched before the activity's, so a list is found both inside the
        // prices fragment and when added directly; the first match with a view wins.
        List<Fragment> all = new ArrayList<>(fragment.getChildFragmentManager().getFragments());
        all.addAll(activity.getSupportFragmentManager().getFragments());
        for (Fragment f : all) {
            if (c.isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(R.id.list);
        }
        return null;
    }

    private static int rows(ListView list) {
        // Footer views are not data: a list with 20 entries and one footer counts 20.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row view from the adapter, so rows that are not on screen can still be
        // checked.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets work the click posted run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The y values a LineChart or CurrencyLineChart was given, or the server's numbers. */
    @SuppressWarnings("unchecked")
    private static List<Float> ys(Object chartOrStrings) throws Exception {
        // Both kinds of input end up as List<Float>, so screen and server values compare directly,
        // e.g. the string "7200.5" becomes 7200.5f.
        List<Float> ys = new ArrayList<>();
        if (chartOrStrings instanceof View) {
            // getDeclaredField looks only at the runtime class itself, so mDatas must be declared
            // on the chart class passed in.
            Field f = chartOrStrings.getClass().getDeclaredField("mDatas");
            f.setAccessible(true);
            for (LineData d : (List<LineData>) f.get(chartOrStrings)) ys.add(d.getY());
        } else {
            for (String s : (List<String>) chartOrStrings) ys.add(Float.valueOf(s));
        }
        return ys;
    }

    private void assertCharts(String sign, String currency) throws Exception {
        // The first three entries of the appoint list match the three charts in order.
        List<CurrentInfo> appoint = ApiResponse.getPriceQuotations(serve("jghq_list", currency)).mAppointList;
        for (int i = 0; i < 3; i++) {
            CurrencyEntry c = appoint.get(i).mCoinInfo;
            // Title reads name(symbol), price is the sign plus dollar_now, and the chart holds the
            // 30-point data.
            assertEquals(c.tag_name + "(" + c.symbol + ")", text(root, CHARTS[i][1]));
            assertEquals(sign + c.dollar_now, text(root, CHARTS[i][2]));
            assertEquals(ys(appoint.get(i).m30Data), ys(root.findViewById(CHARTS[i][3])));
        }
    }

    @Test
    public void chartsAndCurrencyListShowTheServersDataAndCount() throws Exception {
        hostTab();
        assertCharts("$", "dollar");
        CoinListWrapper coins = ApiResponse.getCoinList(serve("jghq_coin_list", "dollar"));
        // The tab label shows the count field the server sends, while the rows are checked against
        // the list itself.
        assertEquals("币种列表(" + coins.mCoinListNum + ")", text(root, R.id.coin_list_tab));
        ListView list = list(CurrencyListFragment.class);
        assertEquals(coins.mCoinList.size(), rows(list));
        for (int i = 0; i < coins.mCoinList.size(); i++) {
            CurrentInfo info = coins.mCoinList.get(i);
            View row = row(list, i);
            // Ranks are 1-based: position 0 shows 1.
            assertEquals(String.valueOf(i + 1), text(row, R.id.rank_name));
            assertEquals(info.mCoinInfo.symbol, text(row, R.id.currency_tag));
            assertEquals(info.mCoinInfo.tag_name, text(row, R.id.currency_name));
            assertEquals("$" + info.mCoinInfo.dollar_now, text(row, R.id.new_price));
            assertEquals(info.uplift + "%", text(row, R.id.price_24));
            // 跌用 down_zhangfu 底色，其余用 up_zhangfu
            assertEquals(info.uplift.startsWith("-") ? R.drawable.down_zhangfu : R.drawable.up_zhangfu,
                    shadowOf(row.findViewById(R.id.price_24).getBackground()).getCreatedFromResId());
            // Each row's small chart holds the row's 7-point data.
            assertEquals(ys(info.m7Data), ys(row.findViewById(R.id.currency_line)));
        }
    }

    @Test
    public void exchangeTabShowsTheExchangeListAndCurrencyTabSwitchesBack() throws Exception {
        hostTab();
        click(R.id.exchange_list_tab);
        // The exchange list loads only after its tab is first tapped, so wait for its rows.
        waitFor(() -> list(ExchangeListFragment.class) != null && rows(list(ExchangeListFragment.class)) > 0);
        ExchangeListWrapper exchanges = ApiResponse.getExchangeList(serve("jghq_jypt_list", "dollar"));
        assertEquals("交易所列表(" + exchanges.mExchangeListNum + ")", text(root, R.id.exchange_list_tab));
        ListView list = list(ExchangeListFragment.class);
        assertEquals(exchanges.mExchangeList.size(), rows(list));
        ExchangeEntry first = (ExchangeEntry) exchanges.mExchangeList.get(0);
        View row = row(list, 0);
        assertEquals("1", text(row, R.id.rank_name));
        assertEquals(first.Title, text(row, R.id.exchange_name));
        assertEquals("$" + first.recent24h, text(row, R.id.trans_num));
        assertEquals(first.PayType, text(row, R.id.trans_type));
        // isShown needs the view and every ancestor visible, so it tells which of the two lists is
        // on screen.
        assertTrue(list.isShown());
        assertFalse(list(CurrencyListFragment.class).isShown());
        assertEquals(View.VISIBLE, root.findViewById(R.id.exchange_list_head).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.currency_list_head).getVisibility());

        click(R.id.coin_list_tab);
        assertTrue(list(CurrencyListFragment.class).isShown());
        assertFalse(list.isShown());
        assertEquals(View.VISIBLE, root.findViewById(R.id.currency_list_head).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.exchange_list_head).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheQuotations() throws Exception {
        hostTab();
        // The price texts are blanked first, so a non-empty third price after the refresh proves
        // the data was loaded again.
        for (int[] chart : CHARTS) ((TextView) root.findViewById(chart[2])).setText("");
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it
        // directly acts like a pull.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // 100 ms of looper time lets the refresh indicator be switched off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(swipe.isRefreshing());
        waitFor(() -> text(root, R.id.chart3_price).length() > 0);
        assertCharts("$", "dollar");
    }

    @Test
    public void changedCurrencyIsFollowedOnReturn() throws Exception {
        hostTab();
        click(R.id.exchange_list_tab);
        waitFor(() -> list(ExchangeListFragment.class) != null && rows(list(ExchangeListFragment.class)) > 0);
        // The currency changes while the exchange tab is showing, and pause then resume acts as
        // the return to the screen.
        Settings.getInstance(activity).setCurrency("rmb");
        controller.pause().resume();
        CurrentInfo coin = ApiResponse.getCoinList(serve("jghq_coin_list", "rmb")).mCoinList.get(0);
        ExchangeEntry exchange = (ExchangeEntry) ApiResponse.getExchangeList(serve("jghq_jypt_list", "rmb")).mExchangeList.get(0);
        // Waits until charts, the currency list and the exchange list all show the ¥ sign with the
        // rmb answers.
        waitFor(() -> text(root, R.id.chart1_price).startsWith("¥")
                && text(row(list(CurrencyListFragment.class), 0), R.id.new_price).equals("¥" + coin.mCoinInfo.dollar_now)
                && text(row(list(ExchangeListFragment.class), 0), R.id.trans_num).equals("¥" + exchange.recent24h));
        assertCharts("¥", "rmb");
    }

    @Test
    public void chartCurrencyRowAndExchangeRowOpenTheirDetailScreens() throws Exception {
        hostTab();
        // The second chart shows the second appoint entry.
        CurrencyEntry second = ApiResponse.getPriceQuotations(serve("jghq_list", "dollar")).mAppointList.get(1).mCoinInfo;
        click(R.id.chart_layout2);
        assertCurrencyDetail(second);

        ListView coins = list(CurrencyListFragment.class);
        // Position 2 is the third coin, passed with a row view built for it.
        coins.performItemClick(row(coins, 2), 2, 2);
        assertCurrencyDetail(ApiResponse.getCoinList(serve("jghq_coin_list", "dollar")).mCoinList.get(2).mCoinInfo);

        click(R.id.exchange_list_tab);
        waitFor(() -> list(ExchangeListFragment.class) != null && rows(list(ExchangeListFragment.class)) > 0);
        ListView exchanges = list(ExchangeListFragment.class);
        exchanges.performItemClick(row(exchanges, 1), 1, 1);
        ExchangeEntry e = (ExchangeEntry) ApiResponse.getExchangeList(serve("jghq_jypt_list", "dollar")).mExchangeList.get(1);
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(e.IndexID, i.getStringExtra("extra_id"));
        // Exchange rows send empty currency id and name, and view type 1.
        assertEquals("", i.getStringExtra("currency_id"));
        assertEquals(e.Title, i.getStringExtra("extra_title"));
        assertEquals("", i.getStringExtra("currency_name"));
        assertEquals(1, i.getIntExtra("extra_view_type", 0));
    }

    private void assertCurrencyDetail(CurrencyEntry c) {
        // Reads the next recorded intent and checks it opens CurrencyDetailActivity with the
        // coin's tag id, name and view type 1.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrencyDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(c.tag_id, i.getStringExtra("extra_id"));
        assertEquals(c.tag_name, i.getStringExtra("extra_title"));
        assertEquals(1, i.getIntExtra("extra_view_type", 0));
    }

    @Test
    public void madeAgainTheViewKeepsOneCoinList() throws Exception {
        host(new PriceQuotationsFragment());
        // Detaching and attaching again makes the fragment build its view a second time; exactly
        // one CurrencyListFragment child must remain afterwards.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        int lists = 0;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof CurrencyListFragment) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void listsLoadAgainFromTheDataErrorViewAfterAnEmptyAnswer() throws Exception {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        CurrencyListFragment coins = new CurrencyListFragment();
        ExchangeListFragment exchanges = new ExchangeListFragment();
        // Both list fragments get no-op listeners before they are added.
        coins.setListener((a, b) -> { }, top -> { });
        exchanges.setListener((a, b) -> { }, top -> { });
        for (BaseListFragment f : new BaseListFragment[] {coins, exchanges}) {
            // a proxy whose empty answers the app takes as a data error (-1)
            ServerSocket empty = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket s = empty.accept()) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                            // Reads the request headers up to the blank line, then answers 200
                            // with an empty body and closes.
                            while (!in.readLine().isEmpty()) { }
                            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                        }
                    }
                } catch (Exception closed) {
                    // the case is over
                }
            }).start();
            // The http.proxyPort property points HTTP traffic at this socket, so the fragment's
            // first load gets the empty answer.
            System.setProperty("http.proxyPort", String.valueOf(empty.getLocalPort()));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            View error = f.getView().findViewById(R.id.fullscreen_data_error_root);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            // Closing the socket makes accept throw and ends the thread's loop; the server is
            // started again so the retry gets real data.
            empty.close();
            ApiServer.start();
            error.findViewById(R.id.btn_load_data_retry).performClick();
            waitFor(() -> rows(f.getListView()) > 0);
        }
    }

    @Test
    public void chartsDrawAShorterListGivenAfterALongerOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LineChart tabChart = new LineChart(app);
        CurrencyLineChart rowChart = new CurrencyLineChart(app);
        List<Float> longer = new ArrayList<>();
        // 30 points give an itemNum of 29, one less than the point count; a 3-point list is then
        // set and both charts must draw onto a 100 by 50 bitmap without throwing.
        for (int i = 0; i < 30; i++) longer.add((float) i);
        tabChart.setYDatas(longer);
        rowChart.setYDatas(longer);
        // itemNum is polled because it is not set at once by setYDatas.
        waitFor(() -> itemNum(tabChart) == 29 && itemNum(rowChart) == 29);
        tabChart.setYDatas(Arrays.asList(1f, 2f, 3f));
        rowChart.setYDatas(Arrays.asList(1f, 2f, 3f));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        tabChart.draw(canvas);
        rowChart.draw(canvas);
    }

    private static int itemNum(View chart) throws Exception {
        // Read by reflection from the concrete chart class.
        Field f = chart.getClass().getDeclaredField("itemNum");
        f.setAccessible(true);
        return f.getInt(chart);
    }

    @Test
    public void currencyFragmentShowsTheCoinTabsAndListAndATabOpensItsCoin() throws Exception {
        host(new CurrencyFragment());
        // The coin tabs come from the coin_list op rather than the coin list the prices tab uses.
        List<CurrencyEntry> coins = ApiResponse.getCurrencyList(serve("coin_list", "dollar")).mCoin;
        RadioGroup group = root.findViewById(R.id.radio_group);
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_layout).getVisibility());
        // One radio button per coin, and the list below has as many rows.
        assertEquals(coins.size(), group.getChildCount());
        RadioButton tab = (RadioButton) group.getChildAt(1);
        assertEquals(coins.get(1).tag_name, tab.getText().toString());
        assertEquals(coins.size(), rows(list(CurrencyListFragment.class)));

        // Tapping a coin's tab opens that coin's detail screen.
        tab.performClick();
        assertCurrencyDetail(coins.get(1));
        // 选中的标签文字按 radiobtn_selector 变色
        assertEquals(activity.getResources().getColor(R.color.price_tab_checked), tab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.price_tab_normal),
                ((RadioButton) group.getChildAt(0)).getCurrentTextColor());
    }
}
