/*
 * Detailed record for one exchange, read by Gson from the jypt_info object of ExchangeDetailWrap.
 * Every field is a String named after its JSON key, including counts such as CommentNum and UpNum
 * and the flag PayValue_Inputed_Flag. Any arithmetic or comparison on these values needs parsing
 * first, and a missing key leaves null. It shares most keys with ExchangeEntry but adds NodeURL,
 * NodeName, the comment and up counts, costDescription, the payment fields and ROOT_Level1_NodeID.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("IndexID")
	public String IndexID;

	@SerializedName("WebURL")
	public String WebURL;

	/**
	 * URL and WebURL are separate keys, and both are stored as given.
	 */
	@SerializedName("URL")
	public String URL;

	@SerializedName("NodeURL")
	public String NodeURL;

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

	@SerializedName("CommentNum")
	public String CommentNum;

	@SerializedName("UpNum")
	public String UpNum;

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

	@SerializedName("NodeName")
	public String NodeName;

	@SerializedName("Tags")
	public String Tags;

	@SerializedName("PublishDate")
	public String PublishDate;

	@SerializedName("Top")
	public String Top;
	
	/**
	 * The same JSON key that ExchangeEntry stores under the shorter field recent24h.
	 */
	@SerializedName("recent24h_chengjiaoe_wan_dollar")
	public String recent24h_chengjiaoe_wan_dollar;
	
	@SerializedName("costDescription")
	public String costDescription;
	
	@SerializedName("PayDownRate_LastToday")
	public String PayDownRate_LastToday;
	
	@SerializedName("PayValue_LastToday")
	public String PayValue_LastToday;
	
	@SerializedName("PayValue_Inputed_Flag")
	public String PayValue_Inputed_Flag;
	
	@SerializedName("ROOT_Level1_NodeID")
	public String ROOT_Level1_NodeID;
	
	@SerializedName("TableFlag")
	public String TableFlag;
	
}
