/*
 * Detailed record for one currency tag, read by Gson from the coin_detail object of
 * CurrencyDetailWrap. Every field is a String, including numeric-looking values such as order_hot
 * and the release date. Callers must therefore parse these values themselves and expect null
 * wherever a key is absent. Each field name matches its JSON key, so if a key is renamed, only the
 * annotation needs to change.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("tag_id")
	public String tag_id;

	@SerializedName("symbol")
	public String symbol;

	@SerializedName("english_tag_name")
	public String english_tag_name;

	@SerializedName("tag_name")
	public String tag_name;

	@SerializedName("tag_name_pinyin")
	public String tag_name_pinyin;

	@SerializedName("weburl")
	public String weburl;

	@SerializedName("circulate")
	public String circulate;

	@SerializedName("issue")
	public String issue;

	@SerializedName("calculation")
	public String calculation;

	@SerializedName("order_hot")
	public String order_hot;

	@SerializedName("tag_photourl")
	public String tag_photourl;

	@SerializedName("relate_tag_ids")
	public String relate_tag_ids;

	@SerializedName("parent_tag_id")
	public String parent_tag_id;

	@SerializedName("ROOT_Level1_NodeID")
	public String ROOT_Level1_NodeID;

	@SerializedName("tag_intro")
	public String tag_intro;

	@SerializedName("seo_title")
	public String seo_title;

	@SerializedName("TableFlag")
	public String TableFlag;

	@SerializedName("releaseDate")
	public String releaseDate;


}
