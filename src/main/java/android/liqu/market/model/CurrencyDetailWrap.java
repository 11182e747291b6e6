/*
 * Gson target for a currency detail response. It combines the CurrencyDetail record, the chart
 * strings, and the MarketDetail quotations from the report key. It also holds the nowdoller,
 * nowdoller_en, uplift and 24-hour values, all kept as strings.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrencyDetailWrap implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("coin_detail")
	public CurrencyDetail coin_detail;
	
	@SerializedName("chart_data")
	public List<String> mChartData;

	@SerializedName("report")
	public List<MarketDetail> mMarketQuotations;

	@SerializedName("nowdoller")
	public String nowdoller;
	
	@SerializedName("recent24h_chengjiaoe_wan_dollar")
	public String recent24h_chengjiaoe_wan_dollar;
	
	@SerializedName("uplift")
	public String uplift;
	
	@SerializedName("nowdoller_en")
	public String nowdoller_en;
}
