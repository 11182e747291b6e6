/*
 * Hosts the market and message fragments one by one in an AppCompatActivity, hands each the data
 * its setter takes, and checks what the row and message views show and what a tap starts. host()
 * builds two MarketDetail rows that the market test passes to three different fragments. add()
 * commits synchronously and idles the main looper so posted work has run before any assertion. The
 * readers text(), shown() and tap() keep the checks short: trimmed text of a view, loading view
 * gone and list visible, and the ExchangeDetailActivity intent a tap recorded.
 */
package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.liqu.market.model.CurrencyDetail;
import android.liqu.market.model.IItem;
import android.liqu.market.model.MarketDetail;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.lbzj.R;
import com.android.lbzj.listener.ShowHeadListener;
import com.android.lbzj.ui.activity.ExchangeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The market and message fragments no screen hosts, each hosted with the data its setter takes. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentsTest {

    private AppCompatActivity activity;
    /**
     * JUnit makes a new test instance per test method, so the list starts empty before host()
     * fills it.
     */
    private final List<IItem> rows = new ArrayList<>();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        rows.add(row("极光交易所", "7200.5", "-1.5", "1001"));
        rows.add(row("北辰交易所", "7190", "0.8", "1002"));
    }

    private static MarketDetail row(String title, String price, String uplift, String exchange) {
        // The symbol and coin tag id are the same in every row; only title, price, uplift and
        // exchange id differ, so taps on different rows can be told apart. The last of the seven
        // chart points equals the row's price.
        MarketDetail m = new MarketDetail();
        m.Title = title;
        m.symbol = "BTC";
        m.nowdollar = price;
        m.uplift = uplift;
        m.m7Data = Arrays.asList("7150", "7238", "7191", "7322", "7265", "7247", price);
        m.coin_tag_id = "1";
        m.pingtai_id = exchange;
        return m;
    }

    /**
     * Generic so the caller gets the concrete fragment type back without a cast.
     */
    private <T extends Fragment> T add(T f) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private static String text(View parent, int id) {
        // Html.fromHtml leaves the paragraph's line breaks at the end
        return ((TextView) parent.findViewById(id)).getText().toString().replaceAll("\\s+$", "");
    }

    /** The rows set are in sight: the full-screen loading view no longer covers the list. */
    private static void shown(BaseListFragment f) {
        // The test shares BaseListFragment's package, so it can read the loading view field
        // directly.
        assertEquals(View.GONE, f.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, f.getListView().getVisibility());
    }

    /** Taps list position and returns the ExchangeDetailActivity intent it started. */
    private Intent tap(ListView list, int position) {
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, position, position);
        Intent i = shadowOf(activity).getNextStartedActivity();
        // The assertion fails if the tap started any screen other than ExchangeDetailActivity.
        assertEquals(ExchangeDetailActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void marketRowsShowTheirDataAndOpenTheExchange() {
        // The sticky-pager page of a coin's markets: position 0 is the pager's header row
        ListViewSimpleFragment page = add(ListViewSimpleFragment.newInstance("市场行情", activity));
        page.setData(rows, "BTC");
        ListView list = page.getScrollView();
        // Two rows plus the header row give 3, so adapter position 1 is the first data row and its
        // rank reads 1.
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("1", text(first, R.id.rank_name));
        assertEquals("极光交易所", text(first, R.id.market_title));
        assertEquals("$7200.5", text(first, R.id.market_price));
        assertEquals("-1.5%", text(first, R.id.price_24));
        // The negative uplift of -1.5 is drawn in the btn_create_shortcut_bg colour.
        assertEquals(activity.getResources().getColor(R.color.btn_create_shortcut_bg),
                ((TextView) first.findViewById(R.id.price_24)).getCurrentTextColor());
        // Position 2 is the second data row: the extras carry its exchange id and title, the coin
        // tag id as currency id, and the symbol passed to setData as currency name.
        Intent i = tap(list, 2);
        assertEquals("1002", i.getStringExtra("extra_id"));
        assertEquals("1", i.getStringExtra("currency_id"));
        assertEquals("北辰交易所", i.getStringExtra("extra_title"));
        assertEquals("BTC", i.getStringExtra("currency_name"));

        // Its plain list twin
        MarketQuotationsFragment plain = add(new MarketQuotationsFragment());
        // An empty ShowHeadListener is set before data arrives; nothing about it is asserted.
        plain.setShowListener(new ShowHeadListener() {
            @Override
            public void isShow(boolean show) {
            }
        });
        plain.setData(rows, "BTC");
        shown(plain);
        // No header here, so adapter position 1 is the second row, whose uplift is 0.8.
        assertEquals("0.8%", text(plain.getAdapter().getView(1, null, plain.getListView()), R.id.price_24));
        // Position 0 is the first row, so the tap carries exchange id 1001.
        assertEquals("1001", tap(plain.getListView(), 0).getStringExtra("extra_id"));

        // An exchange's markets: symbol and a 7-point chart; a tap replaces the host screen
        ExchangeMarketQuotationsFragment exchange = add(new ExchangeMarketQuotationsFragment());
        exchange.setData(rows);
        shown(exchange);
        // Rows in this list show the coin symbol as their title rather than the exchange name.
        View row = exchange.getAdapter().getView(0, null, exchange.getListView());
        assertEquals("BTC", text(row, R.id.market_title));
        assertNotNull(row.findViewById(R.id.currency_line));
        i = tap(exchange.getListView(), 1);
        assertEquals("1002", i.getStringExtra("extra_id"));
        assertEquals("BTC", i.getStringExtra("currency_name"));
        // Unlike the other two lists, the tap here also finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagePagesShowWhatTheyAreGiven() {
        CurrencyDetail coin = new CurrencyDetail();
        coin.tag_intro = "<p>比特币是一种点对点的电子现金系统。</p>";
        coin.circulate = "18,120,000 BTC";
        coin.issue = "21,000,000 BTC";
        coin.releaseDate = "2009-01-03";
        coin.weburl = "http://www.btc.example";

        ScrollViewSimpleFragment page = add(ScrollViewSimpleFragment.newInstance("发行信息"));
        page.setupMessage(coin);
        View v = page.getView();
        // The paragraph tags are dropped, a four-space indent is put in front, and text() trims
        // the trailing breaks.
        assertEquals("    比特币是一种点对点的电子现金系统。", text(v, R.id.introduce));
        assertEquals("18,120,000 BTC", text(v, R.id.liutong_num));
        assertEquals("21,000,000 BTC", text(v, R.id.faxing_num));
        assertEquals("2009-01-03", text(v, R.id.faxing_time));
        // Tapping the site label copies weburl to the clipboard and shows a confirmation toast.
        v.findViewById(R.id.guanwang).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.btc.example", cm.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        CurrencyMessageFragment plain = add(new CurrencyMessageFragment());
        plain.setupMessage(coin);
        assertEquals("    比特币是一种点对点的电子现金系统。", text(plain.getView(), R.id.introduce));
        // In this fragment the site address is shown as the guanwang view's text.
        assertEquals("http://www.btc.example", text(plain.getView(), R.id.guanwang));

        ExchangeMessageFragment exchange = add(new ExchangeMessageFragment());
        // This fragment takes the HTML string itself rather than a CurrencyDetail.
        exchange.setupMessage("<p>挂单手续费0.1%</p>");
        assertEquals("    挂单手续费0.1%", text(exchange.getView(), R.id.introduce));
    }
}
