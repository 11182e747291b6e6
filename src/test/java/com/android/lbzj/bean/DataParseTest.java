/*
 * Tests DataParse's candle parsing and its MA and MACD series. Dates are formatted in the default
 * time zone, so the fixture pins it to UTC and restores it after each test. The parse helper feeds
 * the rows to parseKLine and then initLineDatas, after which the x labels and candle entries can
 * be read.
 */
package com.android.lbzj.bean;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public class DataParseTest {
    /**
     * Holds the default zone from before the test, so restore can put it back for other tests.
     */
    private TimeZone saved;

    @Before
    public void utc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static DataParse parse(String... rows) {
        DataParse data = new DataParse();
        data.parseKLine(Arrays.asList(rows));
        data.initLineDatas(data.getKLineDatas());
        return data;
    }

    @Test
    public void parseKLineReadsRowsAndSkipsMalformedOnes() {
        // 1525780800000 = 2018-05-08 12:00 UTC
        DataParse data = parse("1525780800000,10,12,9,11,500", "abc", "1525780800000,1,2,3", null,
                "1525780800000,1,2,x,1,1", "1525780800000,1,NaN,1,1,1", "1525782600000, 11, 13, 10.5, 12.5, 20000");
        ArrayList<KLineBean> k = data.getKLineDatas();
        // Rows read as time, open, high, low, close, volume. Only the first and last of the seven
        // rows pass. The others are non-numeric, have only four fields, are null, have a
        // non-numeric low, or hold NaN. The last row shows that spaces around fields are accepted.
        assertEquals(2, k.size());
        // Labels use month-day hour:minute, here in UTC.
        assertEquals("05-08 12:00", k.get(0).date);
        assertEquals(10f, k.get(0).open, 0);
        assertEquals(12f, k.get(0).high, 0);
        assertEquals(9f, k.get(0).low, 0);
        assertEquals(11f, k.get(0).close, 0);
        assertEquals("05-08 12:30", k.get(1).date);
        assertEquals(12.5f, k.get(1).close, 0);
        // getVolmax is the largest volume among kept rows: 20000 beats 500.
        assertEquals(20000f, data.getVolmax(), 0);
        assertEquals(Arrays.asList("05-08 12:00", "05-08 12:30"), data.getXVals());
        assertEquals(2, data.getCandleEntries().size());
    }

    @Test
    public void maAndMacdFollowTheirDefinitions() {
        // Six candles one minute apart with closes 1 to 6.
        DataParse data = parse("0,1,1,1,1,1", "60000,2,2,2,2,1", "120000,3,3,3,3,1", "180000,4,4,4,4,1",
                "240000,5,5,5,5,1", "300000,6,6,6,6,1");
        data.initKLineMA(data.getKLineDatas());
        // one value per candle; the first four average the closes so far
        assertEquals(6, data.getMa5DataL().size());
        // Index 1 is (1+2)/2 = 1.5, index 4 is (1+2+3+4+5)/5 = 3, and index 5 is (2+3+4+5+6)/5 =
        // 4.
        assertEquals(1.5f, data.getMa5DataL().get(1).getVal(), 1e-6);
        assertEquals(3f, data.getMa5DataL().get(4).getVal(), 1e-6);
        assertEquals(4f, data.getMa5DataL().get(5).getVal(), 1e-6);
        // Each MA entry's x index is the position of its candle.
        assertEquals(5, data.getMa5DataL().get(5).getXIndex());

        DataParse macd = parse("0,10,10,10,10,1", "60000,11,11,11,11,1");
        macd.initMACD(macd.getKLineDatas());
        // EMA12 = 10 + 2/13, EMA26 = 10 + 2/27, DIF = 0.0797721, DEA = DIF * 2/10, bar = 2 * (DIF - DEA)
        assertEquals(0f, macd.getDifData().get(0).getVal(), 1e-6);
        assertEquals(0.0797721f, macd.getDifData().get(1).getVal(), 1e-5);
        // DEA starts from that 0, so one step gives 0.0797721 × 2/10 = 0.0159544.
        assertEquals(0.0159544f, macd.getDeaData().get(1).getVal(), 1e-5);
        // The bar is 2 × (0.0797721 − 0.0159544) = 0.1276354, within the 1e-5 tolerance.
        assertEquals(0.1276353f, macd.getMacdData().get(1).getVal(), 1e-5);
    }
}
