/*
 * Tests ExchangeDetailActivity under Robolectric on a tall screen, against ApiServer started once
 * for the whole class. open builds the screen directly from an intent carrying the exchange id,
 * the coin id and the titles. await polls a condition while idling the main looper, and chart
 * contents are read by reflection on Chart's private mData. Chart picks go through the interval,
 * range and indicator popups, and taps are sent as raw down and up touch events.
 */
package com.android.lbzj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.lbzj.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.library.StickHeaderViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The exchange detail screen against the stand-in server, opened as the exchange list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ExchangeDetailActivityTest {

    private ExchangeDetailActivity activity;

    @BeforeClass
    public static void server() {
        // Started once in @BeforeClass; each test opens a fresh activity against it.
        ApiServer.start();
    }

    private void open(String exchangeId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExchangeDetailActivity.class);
        // Exchange 1001 loads the header, the coin list and the charts, while 9999 leads to the
        // screen finishing.
        i.putExtra("extra_id", exchangeId);
        i.putExtra("currency_id", "1");
        i.putExtra("extra_title", "极光交易所");
        i.putExtra("currency_name", "BTC");
        i.putExtra(ExchangeDetailActivity.EXTRA_VIEW_TYPE, 1);
        activity = Robolectric.buildActivity(ExchangeDetailActivity.class, i).setup().get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Checks the condition before each idle, and the final assertion re-checks it once the 10
        // s loop has ended.
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View page(ViewPager pager, int i) {
        // Reads a page by asking the adapter's getItem for position i and taking that fragment's
        // view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static CombinedData data(View chart) throws Exception {
        Field f = Chart.class.getDeclaredField("mData");
        f.setAccessible(true);
        return (CombinedData) f.get(chart);
    }

    private static int xCount(View chart) throws Exception {
        CombinedData d = data(chart);
        // Returns 0 before the chart has data, which is asserted right after the screen opens.
        return d == null ? 0 : d.getXValCount();
    }

    /** Opens the popup behind the label and taps the grid item at position. */
    private void pick(int label, int position) {
        activity.findViewById(label).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = popup.findViewById(R.id.grid_view);
        // No item view is passed, and position doubles as the id.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap that the chart's touch
        // handling turns into a highlight.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsHeaderAndThreeTabs() throws Exception {
        open("1001");
        final ViewPager pager = ((StickHeaderViewPager) activity.findViewById(R.id.shvp_content)).getViewPager();
        final ListView list = (ListView) page(pager, 0);
        await(() -> list.getCount() == 5); // the list's header row and the exchange's four coins
        assertEquals("极光交易所-BTC", text(R.id.title_txt));
        assertEquals("$960000.00", text(R.id.text1));
        assertEquals("币币交易", text(R.id.type));
        assertEquals("新加坡", text(R.id.area));
        assertEquals("http://www.auroraex.example", text(R.id.weburl));
        // Row 1, because row 0 of the list is its header row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.rank_name)).getText());
        assertEquals("BTC", ((TextView) row.findViewById(R.id.market_title)).getText());
        assertTrue(((TextView) row.findViewById(R.id.market_price)).getText().toString().startsWith("$"));

        // The tabs switch pages; the column head shows on 市场行情 only
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.stl_stick)).getChildAt(0);
        assertEquals("平台简介", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.currency_list_head).getVisibility());
        String intro = ((TextView) page(pager, 1).findViewById(R.id.introduce)).getText().toString();
        // Trailing whitespace is stripped before comparing; the four leading spaces are part of
        // the expected text.
        assertEquals("    极光交易所成立于2017年，提供主流数字货币的币币交易。", intro.replaceAll("\\s+$", ""));
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((TextView) page(pager, 2).findViewById(R.id.introduce)).getText().toString().contains("挂单手续费0.1%"));
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on tab 0, the column head shows again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.currency_list_head).getVisibility());
    }

    @Test
    public void webUrlTapCopiesIt() throws Exception {
        open("1001");
        await(() -> text(R.id.weburl).length() > 0);
        activity.findViewById(R.id.weburl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text equals the web address shown in the header.
        assertEquals("http://www.auroraex.example", cm.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intervalPickLoadsChartsThenIndicatorAndCandleTap() throws Exception {
        open("1001");
        final View kline = activity.findViewById(R.id.kline_chart_k);
        final View lower = activity.findViewById(R.id.kline_chart_charts);
        assertEquals(0, xCount(kline));
        pick(R.id.interval, 7); // 1天 over the default 三个月: 91 daily rows
        assertEquals("1天", text(R.id.interval));
        await(() -> xCount(kline) == 91);
        List<ChartData> k = data(kline).getAllData();
        assertEquals(91, k.get(0).getDataSets().get(0).getYVals().size()); // candles
        assertEquals(4, k.get(1).getDataSets().size()); // MA5..MA30
        List<ChartData> macd = data(lower).getAllData();
        assertEquals(91, macd.get(0).getDataSets().get(0).getYVals().size()); // MACD bars
        assertEquals(2, macd.get(1).getDataSets().size()); // DEA, DIF

        // A tap on a candle writes its date and close, and the MA values
        tap(kline, kline.getWidth() / 2f, kline.getHeight() / 2f);
        // The highlighted x index marks where the tap landed; the candle there supplies the close
        // expected at the end of end_price.
        int x = ((Chart) kline).getHighlighted()[0].getXIndex();
        CandleEntry candle = (CandleEntry) k.get(0).getDataSets().get(0).getEntryForXIndex(x);
        assertTrue(text(R.id.end_price), text(R.id.end_price).endsWith("收： " + candle.getClose()));
        assertTrue(text(R.id.view_kline_tv_ma5).length() > 0);
        // The lower chart highlights the same x index as the k-line chart.
        assertEquals(x, ((Chart) lower).getHighlighted()[0].getXIndex());

        // Picks within 3 s of the last are ignored; then KDJ redraws the lower chart only
        Thread.sleep(3100);
        pick(R.id.charType, 1);
        assertEquals("KDJ", text(R.id.charType));
        // With KDJ, the lower chart's line data holds 3 sets instead of DEA and DIF; the k-line
        // keeps its 91 points.
        await(() -> data(lower).getAllData().get(1).getDataSets().size() == 3);
        assertEquals(91, xCount(kline));
        // and keeps the lower chart at the k-line chart's zoom
        assertEquals(scaleX(kline), scaleX(lower), 0.001f);

        // A reload keeps the picked indicator in the lower chart: 一周 of daily rows
        Thread.sleep(3100);
        pick(R.id.range, 0);
        // 一周 of daily rows gives 7 points on the k-line chart.
        await(() -> xCount(kline) == 7);
        assertEquals(3, data(lower).getAllData().get(1).getDataSets().size());
        // so few rows still fill the charts' width
        for (View chart : new View[] {kline, lower}) {
            tap(chart, chart.getWidth() / 2f, chart.getHeight() / 2f);
            // Taps the middle of each chart, then checks that its x scale is still 1 within 0.001.
            assertEquals(1f, scaleX(chart), 0.001f);
        }
    }

    private static float scaleX(View chart) {
        // Horizontal zoom factor of the chart's viewport, where 1 means not zoomed.
        return ((Chart) chart).getViewPortHandler().getScaleX();
    }

    @Test
    public void rangePickLoadsTheKLine() throws Exception {
        open("1001");
        final View kline = activity.findViewById(R.id.kline_chart_k);
        pick(R.id.range, 0); // 一周 over the default 30分: 60 rows
        assertEquals("一周", text(R.id.range));
        await(() -> xCount(kline) == 60);
    }

    @Test
    public void error1010ClosesTheScreen() throws Exception {
        open("9999");
        // The screen is expected to finish on its own for exchange 9999, which await sees through
        // isFinishing.
        await(() -> activity.isFinishing());
    }
}
