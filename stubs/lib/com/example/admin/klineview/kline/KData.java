// Stand-in for the K-line view library's KData: one candle.
package com.example.admin.klineview.kline;

public class KData {

    /** Epoch millis. */
    public final long time;
    public final double open;
    public final double close;
    public final double high;
    public final double low;
    public final double volume;

    public KData(long time, double open, double close, double high, double low, double volume) {
        this.time = time;
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
        this.volume = volume;
    }
}
