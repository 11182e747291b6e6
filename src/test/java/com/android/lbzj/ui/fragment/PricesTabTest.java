package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.ExchangeEntry;
import android.liqucn.market.model.CoinListWrapper;
import android.liqucn.market.model.ExchangeListWrapper;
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
import com.android.lbzj.ui.line.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The prices tab (PriceQuotationsFragment with its currency and exchange lists) and the older
 * CurrencyFragment, hosted in a plain FragmentActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PricesTabTest {

    private static final int[][] CHARTS = {
            {R.id.chart_layout1, R.id.chart1_title, R.id.chart1_price, R.id.main_chart_price1},
            {R.id.chart_layout2, R.id.chart2_title, R.id.chart2_price, R.id.main_chart_price2},
            {R.id.chart_layout3, R.id.chart3_title, R.id.chart3_price, R.id.main_chart_price3}};

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private Fragment fragment;
    private View root;

    @Before
    public void setUp() {
        ApiServer.start();
        Settings.getInstance(RuntimeEnvironment.getApplication()).setCurrency("dollar");
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    /** Adds the fragment the way MainActivity adds its tabs and waits until its list has rows. */
    private void host(Fragment f) throws Exception {
        fragment = f;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        waitFor(() -> f.getView() != null && list(CurrencyListFragment.class) != null && rows(list(CurrencyListFragment.class)) > 0);
        root = f.getView();
    }


    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String serve(String op, String currency) throws Exception {
        URL url = new URL("http://api.example/request_v1.2.php?op=" + op + "&currency=" + currency);
        return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The list of the child fragment of this class, wherever the fragment was added. */
    private ListView list(Class<? extends Fragment> c) {
        List<Fragment> all = new ArrayList<>(fragment.getChildFragmentManager().getFragments());
        all.addAll(activity.getSupportFragmentManager().getFragments());
        for (Fragment f : all) {
            if (c.isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(R.id.list);
        }
        return null;
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The y values a LineChart or CurrencyLineChart was given, or the server's numbers. */
    @SuppressWarnings("unchecked")
    private static List<Float> ys(Object chartOrStrings) throws Exception {
        List<Float> ys = new ArrayList<>();
        if (chartOrStrings instanceof View) {
            Field f = chartOrStrings.getClass().getDeclaredField("mDatas");
            f.setAccessible(true);
            for (LineData d : (List<LineData>) f.get(chartOrStrings)) ys.add(d.getY());
        } else {
            for (String s : (List<String>) chartOrStrings) ys.add(Float.valueOf(s));
        }
        return ys;
    }

    private void assertCharts(String sign, String currency) throws Exception {
        List<CurrentInfo> appoint = ApiResponse.getPriceQuotations(serve("jghq_list", currency)).mAppointList;
        for (int i = 0; i < 3; i++) {
            CurrencyEntry c = appoint.get(i).mCoinInfo;
            assertEquals(c.tag_name + "(" + c.symbol + ")", text(root, CHARTS[i][1]));
            assertEquals(sign + c.dollar_now, text(root, CHARTS[i][2]));
            assertEquals(ys(appoint.get(i).m30Data), ys(root.findViewById(CHARTS[i][3])));
        }
    }

    private void assertCurrencyDetail(CurrencyEntry c) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrencyDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(c.tag_id, i.getStringExtra("extra_id"));
        assertEquals(c.tag_name, i.getStringExtra("extra_title"));
        assertEquals(1, i.getIntExtra("extra_view_type", 0));
    }

    @Test
    public void currencyFragmentShowsTheCoinTabsAndListAndATabOpensItsCoin() throws Exception {
        host(new CurrencyFragment());
        List<CurrencyEntry> coins = ApiResponse.getCurrencyList(serve("coin_list", "dollar")).mCoin;
        RadioGroup group = (RadioGroup) root.findViewById(R.id.radio_group);
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_layout).getVisibility());
        assertEquals(coins.size(), group.getChildCount());
        RadioButton tab = (RadioButton) group.getChildAt(1);
        assertEquals(coins.get(1).tag_name, tab.getText().toString());
        assertEquals(coins.size(), rows(list(CurrencyListFragment.class)));

        tab.performClick();
        assertCurrencyDetail(coins.get(1));
        // 选中的标签文字按 radiobtn_selector 变色
        assertEquals(activity.getResources().getColor(R.color.price_tab_checked), tab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.price_tab_normal),
                ((RadioButton) group.getChildAt(0)).getCurrentTextColor());
    }
}
