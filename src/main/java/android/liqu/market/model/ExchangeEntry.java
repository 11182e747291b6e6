/*
 * Exchange list item filled by Gson, with every field a String named after its JSON key. Compared
 * with ExchangeDetail it lacks the node name, the comment and up counts and the payment fields,
 * but it adds a lowercase url key. The long 24-hour key is stored under the shorter field
 * recent24h.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class ExchangeEntry implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("IndexID")
	public String IndexID;

	@SerializedName("WebURL")
	public String WebURL;

	@SerializedName("URL")
	public String URL;

	@SerializedName("TitleHTML")
	public String TitleHTML;

	@SerializedName("Title")
	public String Title;

	@SerializedName("keyworded")
	public String keyworded;

	@SerializedName("NameEnglish")
	public String NameEnglish;

	@SerializedName("Country")
	public String Country;

	@SerializedName("order_hot")
	public String order_hot;

	@SerializedName("order_new")
	public String order_new;

	@SerializedName("Keywords")
	public String Keywords;

	@SerializedName("PayType")
	public String PayType;

	@SerializedName("IntroShort")
	public String IntroShort;

	@SerializedName("CoinTag")
	public String CoinTag;

	@SerializedName("Pink")
	public String Pink;

	@SerializedName("NodeID")
	public String NodeID;

	@SerializedName("Tags")
	public String Tags;

	@SerializedName("PublishDate")
	public String PublishDate;

	@SerializedName("Top")
	public String Top;
	
	@SerializedName("recent24h_chengjiaoe_wan_dollar")
	public String recent24h;
	
	/**
	 * Gson matches keys case-sensitively, so url and the uppercase URL above fill different
	 * fields.
	 */
	@SerializedName("url")
	public String url;
	
	@SerializedName("TableFlag")
	public String TableFlag;
	
}
