/*
 * Opens CurrencyDetailActivity2 the way callers do: launch starts an intent from a host activity,
 * and the screen is then built from that intent. The test checks the header texts and the three
 * charts against data served by ApiServer. Chart contents are read by reflection on Chart's
 * private mData. The waitFor and pick helpers from CurrencyDetailActivityTest idle the main looper
 * while polling and drive the option popups.
 */
package com.android.lbzj.ui.activity;

import static com.android.lbzj.ui.activity.CurrencyDetailActivityTest.pick;
import static com.android.lbzj.ui.activity.CurrencyDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.cache.OnCacheListener;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

/**
 * The three-chart coin detail screen, started through its own launch against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyDetailActivity2Test {

    private CurrencyDetailActivity2 activity;

    /**
     * Reads the chart's private data field, which is null until the chart has been given data.
     */
    private static CombinedData data(Chart chart) throws Exception {
        java.lang.reflect.Field f = Chart.class.getDeclaredField("mData");
        f.setAccessible(true);
        return (CombinedData) f.get(chart);
    }

    private int candles() throws Exception {
        CombinedData k = data(activity.mChartKline);
        // Returns 0 while the k-line chart has no data, so waitFor can poll before the first load
        // completes.
        return k == null ? 0 : k.getXValCount();
    }

    private int indicatorLines() throws Exception {
        // Counts the data sets in the first LineData of the indicator chart: 2 for the default
        // indicator and 3 once KDJ is picked.
        for (ChartData d : data(activity.mChartCharts).getAllData()) {
            if (d instanceof LineData) return d.getDataSets().size();
        }
        return 0;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchedForACoinShowsItsHeaderAndChartsAndPopupPicksTakeEffect() throws Exception {
        ApiServer.start();
        // The dollar setting is what makes text1 and the 24H turnover start with $ and text2 with
        // ￥.
        Settings.getInstance(RuntimeEnvironment.getApplication()).setCurrency("dollar");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records a started intent on the host; the next two lines take that intent
        // and build the real screen from it with a full lifecycle.
        CurrencyDetailActivity2.launch(host, "4", "莱特币", 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CurrencyDetailActivity2> controller =
                Robolectric.buildActivity(CurrencyDetailActivity2.class, intent).setup();
        activity = controller.get();
        assertEquals("莱特币行情", text(R.id.title_txt));
        // Waits for both the price header and 150 candles, the count expected for the default
        // range.
        waitFor(() -> text(R.id.text1).length() > 0 && candles() == 150);
        assertTrue(text(R.id.text1).startsWith("$"));
        assertTrue(text(R.id.text2).startsWith("￥"));
        assertTrue(text(R.id.text3).endsWith("%"));
        assertTrue(text(R.id.chengjiao24).startsWith("$"));
        // the newest candle is described above the charts, and volume and MACD are drawn
        assertTrue(text(R.id.end_price).contains(" 开 "));
        assertEquals(150, data(activity.mChartVolume).getXValCount());
        assertEquals(2, indicatorLines());

        // Position 1 of the indicator popup is KDJ, which adds a third line to the indicator
        // chart.
        pick(activity, R.id.charType, 1);
        assertEquals("KDJ", text(R.id.charType));
        assertEquals(3, indicatorLines());
        // picks closer than 3 s to the previous one are dropped
        Thread.sleep(3100);
        // Position 0 of the range popup is 一周, which reloads the candles down to 60.
        pick(activity, R.id.range, 0);
        assertEquals("一周", text(R.id.range));
        waitFor(() -> candles() == 60);
        // the reloaded indicator chart keeps the picked indicator
        assertEquals(3, indicatorLines());

        // a live-price answer (request 3) that does not parse leaves the header as it was
        java.lang.reflect.Field f = CurrencyDetailActivity2.class.getDeclaredField("mOnCacheListener");
        f.setAccessible(true);
        ((OnCacheListener) f.get(activity)).onCacheSuccess(3, null, "<html>502</html>");
        // The listener is called directly with request code 3 and an HTML body; idling the main
        // looper then runs whatever the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(R.id.text1).startsWith("$"));
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
