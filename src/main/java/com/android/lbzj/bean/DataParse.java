package com.android.lbzj.bean;

import com.example.admin.klineview.kline.KData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * K线数据解析与指标计算。parseKLine 之后调 initLineDatas，再按需调各个 initXxx，
 * 然后才能取对应的序列。每个序列与K线一一对应（下标即 x 序号），窗口不足时用已有的点计算。
 */
public class DataParse {
	private ArrayList<KLineBean> kDatas = new ArrayList<>();
	private ArrayList<String> xVals = new ArrayList<>();
	private ArrayList<CandleEntry> candleEntries = new ArrayList<>();
	private ArrayList<BarEntry> barEntries = new ArrayList<>();
	private float volmax;
	private ArrayList<Entry> ma5DataL = new ArrayList<>(), ma10DataL = new ArrayList<>(), ma20DataL = new ArrayList<>(), ma30DataL = new ArrayList<>();
	private ArrayList<Entry> ma5DataV = new ArrayList<>(), ma10DataV = new ArrayList<>(), ma20DataV = new ArrayList<>(), ma30DataV = new ArrayList<>();
	private ArrayList<BarEntry> macdData = new ArrayList<>(), barDatasKDJ = new ArrayList<>(), barDatasWR = new ArrayList<>(), barDatasRSI = new ArrayList<>(), barDatasDMI = new ArrayList<>();
	private ArrayList<Entry> deaData = new ArrayList<>(), difData = new ArrayList<>();
	private ArrayList<Entry> kData = new ArrayList<>(), dData = new ArrayList<>(), jData = new ArrayList<>();
	private ArrayList<Entry> wrData13 = new ArrayList<>(), wrData34 = new ArrayList<>(), wrData89 = new ArrayList<>();
	private ArrayList<Entry> rsiData6 = new ArrayList<>(), rsiData12 = new ArrayList<>(), rsiData24 = new ArrayList<>();
	private ArrayList<Entry> bollDataUP = new ArrayList<>(), bollDataMB = new ArrayList<>(), bollDataDN = new ArrayList<>();
	private ArrayList<Entry> expmaData5 = new ArrayList<>(), expmaData10 = new ArrayList<>(), expmaData20 = new ArrayList<>(), expmaData60 = new ArrayList<>();
	private ArrayList<Entry> dmiDataDI1 = new ArrayList<>(), dmiDataDI2 = new ArrayList<>(), dmiDataADX = new ArrayList<>(), dmiDataADXR = new ArrayList<>();

	/**
	 * 解析 chart_data，每行为 "毫秒时间,开,高,低,收,成交量"。字段数不对、不是数字的行跳过。
	 */
	public void parseKLine(List<String> rows) {
		kDatas = new ArrayList<>();
		volmax = 0;
		if (rows == null) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		for (String row : rows) {
			String[] f = row == null ? new String[0] : row.split(",");
			if (f.length != 6) {
				continue;
			}
			try {
				KLineBean bean = new KLineBean();
				bean.date = format.format(new Date(Long.parseLong(f[0].trim())));
				bean.open = num(f[1]);
				bean.high = num(f[2]);
				bean.low = num(f[3]);
				bean.close = num(f[4]);
				bean.vol = num(f[5]);
				kDatas.add(bean);
				volmax = Math.max(volmax, bean.vol);
			} catch (NumberFormatException e) {
				// 坏行跳过
			}
		}
	}

	/**
	 * 币种详情页 KLineView 用：同样的行格式转成 KData（时间为毫秒），坏行跳过。
	 */
	public List<KData> getKLine(List<String> rows) {
		List<KData> list = new ArrayList<>();
		for (String row : rows) {
			String[] f = row == null ? new String[0] : row.split(",");
			if (f.length != 6) {
				continue;
			}
			try {
				list.add(new KData(Long.parseLong(f[0].trim()), num(f[1]), num(f[4]), num(f[2]), num(f[3]), num(f[5])));
			} catch (NumberFormatException e) {
				// 坏行跳过
			}
		}
		return list;
	}

	private static float num(String s) {
		float v = Float.parseFloat(s.trim());
		if (Float.isNaN(v) || Float.isInfinite(v)) {
			throw new NumberFormatException(s);
		}
		return v;
	}

	/** x 轴日期、蜡烛和成交量柱 */
	public void initLineDatas(ArrayList<KLineBean> datas) {
		xVals = new ArrayList<>();
		candleEntries = new ArrayList<>();
		barEntries = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			KLineBean b = datas.get(i);
			xVals.add(b.date);
			candleEntries.add(new CandleEntry(i, b.high, b.low, b.open, b.close));
			barEntries.add(new BarEntry(b.vol, i));
		}
	}

	/** 收盘价均线 MA5/10/20/30 */
	public void initKLineMA(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c');
		ma5DataL = entries(ma(c, 5));
		ma10DataL = entries(ma(c, 10));
		ma20DataL = entries(ma(c, 20));
		ma30DataL = entries(ma(c, 30));
	}

	/** 成交量均线 MA5/10/20/30 */
	public void initVlumeMA(ArrayList<KLineBean> datas) {
		float[] v = field(datas, 'v');
		ma5DataV = entries(ma(v, 5));
		ma10DataV = entries(ma(v, 10));
		ma20DataV = entries(ma(v, 20));
		ma30DataV = entries(ma(v, 30));
	}

	/** MACD(12,26,9)：DIF = EMA12 - EMA26，DEA = DIF 的 EMA9，柱 = 2 * (DIF - DEA) */
	public void initMACD(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c');
		float[] e12 = ema(c, 12), e26 = ema(c, 26), dif = new float[c.length];
		for (int i = 0; i < c.length; i++) {
			dif[i] = e12[i] - e26[i];
		}
		float[] dea = ema(dif, 9);
		macdData = new ArrayList<>();
		for (int i = 0; i < c.length; i++) {
			macdData.add(new BarEntry(2 * (dif[i] - dea[i]), i));
		}
		difData = entries(dif);
		deaData = entries(dea);
	}

	/** KDJ(9,3,3)：RSV 取9周期高低，K、D 以 50 起按 1/3 平滑，J = 3K - 2D */
	public void initKDJ(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c'), h = field(datas, 'h'), l = field(datas, 'l');
		float[] k = new float[c.length], d = new float[c.length], j = new float[c.length];
		float pk = 50, pd = 50;
		for (int i = 0; i < c.length; i++) {
			float hi = max(h, i, 9), lo = min(l, i, 9);
			float rsv = hi == lo ? 50 : (c[i] - lo) / (hi - lo) * 100;
			pk = k[i] = (2 * pk + rsv) / 3;
			pd = d[i] = (2 * pd + pk) / 3;
			j[i] = 3 * pk - 2 * pd;
		}
		kData = entries(k);
		dData = entries(d);
		jData = entries(j);
		barDatasKDJ = zeroBars(c.length);
	}

	/** 威廉指标 WR13/34/89 = (N周期最高 - 收) / (最高 - 最低) * 100 */
	public void initWR(ArrayList<KLineBean> datas) {
		wrData13 = entries(wr(datas, 13));
		wrData34 = entries(wr(datas, 34));
		wrData89 = entries(wr(datas, 89));
		barDatasWR = zeroBars(datas.size());
	}

	/** RSI6/12/24 = 涨幅的平滑均值 / 涨跌幅绝对值的平滑均值 * 100 */
	public void initRSI(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c');
		rsiData6 = entries(rsi(c, 6));
		rsiData12 = entries(rsi(c, 12));
		rsiData24 = entries(rsi(c, 24));
		barDatasRSI = zeroBars(c.length);
	}

	/** 布林线 BOLL(20,2)：中轨 MA20，上下轨 = 中轨 ± 2 倍标准差 */
	public void initBOLL(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c'), mb = ma(c, 20), up = new float[c.length], dn = new float[c.length];
		for (int i = 0; i < c.length; i++) {
			int from = Math.max(0, i - 19);
			double sum = 0;
			for (int t = from; t <= i; t++) {
				sum += (c[t] - mb[i]) * (c[t] - mb[i]);
			}
			float sd = (float) Math.sqrt(sum / (i - from + 1));
			up[i] = mb[i] + 2 * sd;
			dn[i] = mb[i] - 2 * sd;
		}
		bollDataUP = entries(up);
		bollDataMB = entries(mb);
		bollDataDN = entries(dn);
	}

	/** EXPMA 5/10/20/60：收盘价的指数均线 */
	public void initEXPMA(ArrayList<KLineBean> datas) {
		float[] c = field(datas, 'c');
		expmaData5 = entries(ema(c, 5));
		expmaData10 = entries(ema(c, 10));
		expmaData20 = entries(ema(c, 20));
		expmaData60 = entries(ema(c, 60));
	}

	/**
	 * DMI(14,6)：+DI/-DI = 14周期 +DM/-DM 之和 / TR 之和 * 100，
	 * ADX = DX 的6周期均值，ADXR = (ADX + 6周期前的 ADX) / 2
	 */
	public void initDMI(ArrayList<KLineBean> datas) {
		int n = datas.size();
		float[] tr = new float[n], pdm = new float[n], mdm = new float[n];
		float[] di1 = new float[n], di2 = new float[n], dx = new float[n], adxr = new float[n];
		for (int i = 0; i < n; i++) {
			KLineBean b = datas.get(i);
			tr[i] = b.high - b.low;
			if (i > 0) {
				KLineBean p = datas.get(i - 1);
				tr[i] = Math.max(tr[i], Math.max(Math.abs(b.high - p.close), Math.abs(b.low - p.close)));
				float up = b.high - p.high, down = p.low - b.low;
				pdm[i] = up > down && up > 0 ? up : 0;
				mdm[i] = down > up && down > 0 ? down : 0;
			}
			float trSum = sum(tr, i, 14);
			di1[i] = trSum == 0 ? 0 : sum(pdm, i, 14) / trSum * 100;
			di2[i] = trSum == 0 ? 0 : sum(mdm, i, 14) / trSum * 100;
			dx[i] = di1[i] + di2[i] == 0 ? 0 : Math.abs(di1[i] - di2[i]) / (di1[i] + di2[i]) * 100;
		}
		float[] adx = ma(dx, 6);
		for (int i = 0; i < n; i++) {
			adxr[i] = (adx[i] + adx[Math.max(0, i - 6)]) / 2;
		}
		dmiDataDI1 = entries(di1);
		dmiDataDI2 = entries(di2);
		dmiDataADX = entries(adx);
		dmiDataADXR = entries(adxr);
		barDatasDMI = zeroBars(n);
	}

	// 取一列：c 收盘、h 最高、l 最低、v 成交量
	private static float[] field(ArrayList<KLineBean> datas, char which) {
		float[] out = new float[datas.size()];
		for (int i = 0; i < out.length; i++) {
			KLineBean b = datas.get(i);
			out[i] = which == 'c' ? b.close : which == 'h' ? b.high : which == 'l' ? b.low : b.vol;
		}
		return out;
	}

	// v[i] 往前 n 个（不足时取已有的）之和
	private static float sum(float[] v, int i, int n) {
		float s = 0;
		for (int t = Math.max(0, i - n + 1); t <= i; t++) {
			s += v[t];
		}
		return s;
	}

	private static float max(float[] v, int i, int n) {
		float m = v[i];
		for (int t = Math.max(0, i - n + 1); t <= i; t++) {
			m = Math.max(m, v[t]);
		}
		return m;
	}

	private static float min(float[] v, int i, int n) {
		float m = v[i];
		for (int t = Math.max(0, i - n + 1); t <= i; t++) {
			m = Math.min(m, v[t]);
		}
		return m;
	}

	private static float[] ma(float[] v, int n) {
		float[] out = new float[v.length];
		for (int i = 0; i < v.length; i++) {
			out[i] = sum(v, i, n) / Math.min(n, i + 1);
		}
		return out;
	}

	// 指数均线，以第一个值起算，系数 2 / (n + 1)
	private static float[] ema(float[] v, int n) {
		float[] out = new float[v.length];
		for (int i = 0; i < v.length; i++) {
			out[i] = i == 0 ? v[0] : out[i - 1] + (v[i] - out[i - 1]) * 2 / (n + 1);
		}
		return out;
	}

	private static float[] wr(ArrayList<KLineBean> datas, int n) {
		float[] c = field(datas, 'c'), h = field(datas, 'h'), l = field(datas, 'l'), out = new float[c.length];
		for (int i = 0; i < c.length; i++) {
			float hi = max(h, i, n), lo = min(l, i, n);
			out[i] = hi == lo ? 0 : (hi - c[i]) / (hi - lo) * 100;
		}
		return out;
	}

	// 平滑均值 Y = (X + (n - 1) * Y') / n；没有涨跌时记 50
	private static float[] rsi(float[] c, int n) {
		float[] out = new float[c.length];
		float up = 0, all = 0;
		for (int i = 0; i < c.length; i++) {
			float diff = i == 0 ? 0 : c[i] - c[i - 1];
			up = (Math.max(diff, 0) + (n - 1) * up) / n;
			all = (Math.abs(diff) + (n - 1) * all) / n;
			out[i] = all == 0 ? 50 : up / all * 100;
		}
		return out;
	}

	private static ArrayList<Entry> entries(float[] v) {
		ArrayList<Entry> out = new ArrayList<>();
		for (int i = 0; i < v.length; i++) {
			out.add(new Entry(v[i], i));
		}
		return out;
	}

	// 透明柱，只为让指标图可以选中
	private static ArrayList<BarEntry> zeroBars(int n) {
		ArrayList<BarEntry> out = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			out.add(new BarEntry(0, i));
		}
		return out;
	}

	public ArrayList<KLineBean> getKLineDatas() {
		return kDatas;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<CandleEntry> getCandleEntries() {
		return candleEntries;
	}

	public List<BarEntry> getBarEntries() {
		return barEntries;
	}

	public float getVolmax() {
		return volmax;
	}

	public ArrayList<Entry> getMa5DataL() {
		return ma5DataL;
	}

	public ArrayList<Entry> getMa10DataL() {
		return ma10DataL;
	}

	public ArrayList<Entry> getMa20DataL() {
		return ma20DataL;
	}

	public ArrayList<Entry> getMa30DataL() {
		return ma30DataL;
	}

	public ArrayList<Entry> getMa5DataV() {
		return ma5DataV;
	}

	public ArrayList<Entry> getMa10DataV() {
		return ma10DataV;
	}

	public ArrayList<Entry> getMa20DataV() {
		return ma20DataV;
	}

	public ArrayList<Entry> getMa30DataV() {
		return ma30DataV;
	}

	public List<BarEntry> getMacdData() {
		return macdData;
	}

	public ArrayList<Entry> getDeaData() {
		return deaData;
	}

	public ArrayList<Entry> getDifData() {
		return difData;
	}

	public List<BarEntry> getBarDatasKDJ() {
		return barDatasKDJ;
	}

	public ArrayList<Entry> getkData() {
		return kData;
	}

	public ArrayList<Entry> getdData() {
		return dData;
	}

	public ArrayList<Entry> getjData() {
		return jData;
	}

	public List<BarEntry> getBarDatasWR() {
		return barDatasWR;
	}

	public ArrayList<Entry> getWrData13() {
		return wrData13;
	}

	public ArrayList<Entry> getWrData34() {
		return wrData34;
	}

	public ArrayList<Entry> getWrData89() {
		return wrData89;
	}

	public List<BarEntry> getBarDatasRSI() {
		return barDatasRSI;
	}

	public ArrayList<Entry> getRsiData6() {
		return rsiData6;
	}

	public ArrayList<Entry> getRsiData12() {
		return rsiData12;
	}

	public ArrayList<Entry> getRsiData24() {
		return rsiData24;
	}

	public ArrayList<Entry> getBollDataUP() {
		return bollDataUP;
	}

	public ArrayList<Entry> getBollDataMB() {
		return bollDataMB;
	}

	public ArrayList<Entry> getBollDataDN() {
		return bollDataDN;
	}

	public ArrayList<Entry> getExpmaData5() {
		return expmaData5;
	}

	public ArrayList<Entry> getExpmaData10() {
		return expmaData10;
	}

	public ArrayList<Entry> getExpmaData20() {
		return expmaData20;
	}

	public ArrayList<Entry> getExpmaData60() {
		return expmaData60;
	}

	public List<BarEntry> getBarDatasDMI() {
		return barDatasDMI;
	}

	public ArrayList<Entry> getDmiDataDI1() {
		return dmiDataDI1;
	}

	public ArrayList<Entry> getDmiDataDI2() {
		return dmiDataDI2;
	}

	public ArrayList<Entry> getDmiDataADX() {
		return dmiDataADX;
	}

	public ArrayList<Entry> getDmiDataADXR() {
		return dmiDataADXR;
	}
}
