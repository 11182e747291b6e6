/*
 * Currency list item read from coin_list; every field is a String, and the long key
 * recent24h_chengjiaoe_wan_dollar is stored in the shorter field recent24h. dollar_now and
 * dollar_day also stay unparsed.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyEntry implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("tag_id")
	public String tag_id;
	
	@SerializedName("tag_name")
	public String tag_name;
	
	@SerializedName("symbol")
	public String symbol;
	
	@SerializedName("tag_photourl")
	public String tag_photourl;
	
	@SerializedName("recent24h_chengjiaoe_wan_dollar")
	public String recent24h;

	@SerializedName("tag_name_pinyin")
	public String tag_name_pinyin;
	
	@SerializedName("dollar_now")
	public String dollar_now;
	
	@SerializedName("dollar_day")
	public String dollar_day;
	
}
