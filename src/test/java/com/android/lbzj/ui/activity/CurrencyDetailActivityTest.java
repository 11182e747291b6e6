/*
 * Tests CurrencyDetailActivity under Robolectric. Before each test ApiServer is started and the
 * currency setting is switched to dollar; open then starts the screen through launch from a host
 * activity. waitFor polls by idling the main looper, and the K-line view's candles are read by
 * reflection. pick clicks a label, then a grid item in the popup it opens, checking that the popup
 * shows and then hides; pick and waitFor are static so CurrencyDetailActivity2Test can reuse them.
 * close destroys the activity and calls ApiServer.start again after every test.
 */
package com.android.lbzj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.example.admin.klineview.kline.KData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

/**
 * The coin detail screen (K-line version) against the stand-in server, opened as the price tab
 * and the article page open it.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyDetailActivityTest {

    /**
     * Set by open; close dereferences it, so each test has to call open first.
     */
    private ActivityController<CurrencyDetailActivity> controller;
    private CurrencyDetailActivity activity;

    @Before
    public void server() {
        // The dollar currency fixes the $ unit that the header assertions expect.
        ApiServer.start();
        Settings.getInstance(RuntimeEnvironment.getApplication()).setCurrency("dollar");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // Runs after every test, including the one that changes http.proxyPort to point at a
        // failing server.
        ApiServer.start();
    }

    /** Opens the screen through CurrencyDetailActivity.launch, as the callers do. */
    private void open(String tagId, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CurrencyDetailActivity.launch(host, tagId, name, CurrencyDetailActivity.VIEW_TYPE_APP);
        // launch only records an intent on the host; setup then builds the screen from it through
        // create, start and resume.
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(CurrencyDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Allows up to 15 s; each round idles the main looper first, so UI updates posted from
        // background loads are applied before the check.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            // Fails with "timed out" once the deadline has passed and the condition is still
            // false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private List<KData> candles() throws Exception {
        // getDeclaredField on the runtime class only finds mData if that exact class declares it,
        // not a superclass.
        java.lang.reflect.Field f = activity.mKLineView.getClass().getDeclaredField("mData");
        f.setAccessible(true);
        return (List<KData>) f.get(activity.mKLineView);
    }

    private void waitForCandles(final int count, final long spacing) throws Exception {
        // The count alone is not enough: the gap between the first two candles fixes the interval
        // (1800000 ms for half-hour candles, 3600000 ms for hourly), and the loading cover must be
        // gone. The size check runs first, so get(1) is only reached once the full count is
        // present.
        waitFor(() -> candles().size() == count && candles().get(1).time - candles().get(0).time == spacing
                && activity.fullscreenLoadingRoot.getVisibility() == View.GONE);
    }

    /** Taps the option label, then the item at position in the popup's grid. */
    static void pick(Activity activity, int labelId, int position) {
        activity.findViewById(labelId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown popup window in the app is taken to be the one the click just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.grid_view);
        // No item view is passed, and position is used as the id too.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Every pick is expected to dismiss its popup.
        assertFalse(popup.isShowing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeaderAndKLineOfTheCoinAndTheLivePriceMovesAfterAPauseToo() throws Exception {
        open("1", "比特币");
        assertEquals("比特币行情", text(R.id.title_txt));
        // default interval 30分 and range 三个月: 150 half-hour candles
        waitForCandles(150, 1800000L);
        waitFor(() -> text(R.id.text1).length() > 0);
        assertEquals("$", text(R.id.unit));
        assertTrue(text(R.id.text2).startsWith("￥"));
        // An arrow followed by a signed percentage, for example ↑1.25% or ↓-0.40%.
        assertTrue(text(R.id.text3).matches("[↑↓]-?[0-9.]+%"));
        assertTrue(text(R.id.chengjiao24).startsWith("$"));
        final String first = text(R.id.text1);
        // Waits for the live price to change, showing that periodic polling is running.
        waitFor(() -> !first.equals(text(R.id.text1)));
        // polling goes on after the screen was left and shown again
        controller.pause().resume();
        // The second wait starts from the value shown after resume, so only a change made after
        // the pause counts.
        final String second = text(R.id.text1);
        waitFor(() -> !second.equals(text(R.id.text1)));
    }

    @Test
    public void intervalRangeAndIndicatorPicksTakeEffect() throws Exception {
        open("2", "以太坊");
        waitForCandles(150, 1800000L);
        // Position 5 of the interval popup is 1小时; the count stays at 150 while the candles move
        // to 3600000 ms apart.
        pick(activity, R.id.interval, 5);
        assertEquals("1小时", text(R.id.interval));
        waitForCandles(150, 3600000L);
        pick(activity, R.id.range, 0);
        assertEquals("一周", text(R.id.range));
        // a week of hourly candles is cut to the server's 60 rows for deadline 1
        waitForCandles(60, 3600000L);
        pick(activity, R.id.charType, 1);
        assertEquals("KDJ", text(R.id.charType));
        // The KLineView's private mDeputyType holds the picked indicator: 1 after KDJ is picked at
        // position 1.
        java.lang.reflect.Field type = activity.mKLineView.getClass().getDeclaredField("mDeputyType");
        type.setAccessible(true);
        assertEquals(1, type.getInt(activity.mKLineView));
    }

    @Test
    public void currencyPickChangesTheSettingAndTheHeader() throws Exception {
        open("1", "比特币");
        waitFor(() -> text(R.id.text1).length() > 0);
        pick(activity, R.id.currency, 1);
        // Position 1 of the currency popup changes the stored setting away from dollar.
        assertFalse(Settings.getInstance(activity).isDollar());
        // The unit and the secondary price swap: ￥ becomes the unit, and text2 shows the figure
        // with $.
        waitFor(() -> "￥".equals(text(R.id.unit)) && text(R.id.text2).startsWith("$"));
        // the header's 24H turnover stays the dollar figure
        assertEquals("$1850000.00", text(R.id.chengjiao24));
    }

    @Test
    public void toneSwitchRecoloursTheScreenAndThePopups() throws Exception {
        open("1", "比特币");
        // Under the default tone the content layout has the minute_black background.
        int dark = activity.getResources().getColor(R.color.minute_black);
        assertEquals(dark, ((ColorDrawable) activity.content_layout.getBackground()).getColor());
        // Tone position 1 recolours content_layout, minute1 and charContent, and popups opened
        // afterwards take the light grid background.
        pick(activity, R.id.tone, 1);
        assertEquals(activity.getResources().getColor(R.color.title_bar),
                ((ColorDrawable) activity.content_layout.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.common_gray_bg),
                ((ColorDrawable) activity.minute1.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.tv_color),
                ((ColorDrawable) activity.charContent.getBackground()).getColor());
        activity.findViewById(R.id.interval).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getResources().getColor(R.color.coin_grid_light_bg),
                ((ColorDrawable) popup.getBackground()).getColor());
    }

    @Test
    public void fullscreenTurnsTheScreen() {
        open("1", "比特币");
        activity.findViewById(R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void failedChartLoadRetriesThenShowsTheDataErrorViewWhoseButtonLoadsAgain() throws Exception {
        // a proxy that answers every request with HTTP 500 and counts the chart requests
        final ServerSocket failing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Counts only requests whose request line contains op=coin_chart, so the screen's other
        // API calls do not change the retry count.
        final AtomicInteger charts = new AtomicInteger();
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = failing.accept()) {
                        // Only the first line of each request is read; every request, counted or
                        // not, gets the same 500 answer.
                        if (new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().contains("op=coin_chart")) {
                            charts.incrementAndGet();
                        }
                        OutputStream out = s.getOutputStream();
                        out.write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        }).start();
        // The JVM-wide http.proxyPort property is set to the failing server's port before the
        // screen opens.
        System.setProperty("http.proxyPort", String.valueOf(failing.getLocalPort()));
        try {
            open("3", "瑞波币");
            waitFor(() -> activity.fullscreenDataErrorRoot.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.fullscreenLoadingRoot.getVisibility());
            // the first request and five retries
            assertEquals(6, charts.get());
        } finally {
            // Closing the socket ends the failing server's accept loop; ApiServer.start runs
            // before the reload so the retry button gets chart data.
            failing.close();
            ApiServer.start();
        }
        // The error view's button brings the loading cover back at once, and the reload ends in
        // 150 half-hour candles.
        activity.findViewById(R.id.btn_load).performClick();
        assertEquals(View.VISIBLE, activity.fullscreenLoadingRoot.getVisibility());
        waitForCandles(150, 1800000L);
        assertEquals(View.GONE, activity.fullscreenDataErrorRoot.getVisibility());
    }
}
