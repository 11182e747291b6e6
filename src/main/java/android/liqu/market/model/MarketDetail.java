package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 市场行情行（币种详情的 "report"、交易所详情的 "jypt_coin_list"）。m7Data 读取键 "7data"。
 */
public class MarketDetail implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("Title")
	public String Title;

	@SerializedName("symbol")
	public String symbol;

	@SerializedName("nowdollar")
	public String nowdollar;

	@SerializedName("uplift")
	public String uplift;

	@SerializedName("7data")
	public List<String> m7Data;

	@SerializedName("coin_tag_id")
	public String coin_tag_id;

	@SerializedName("pingtai_id")
	public String pingtai_id;
}
