/*
 * Article list item filled by Gson; every field stays a raw JSON string, including the hit total,
 * and the publishdate key lands in the field named time.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class Articles implements IItem {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("article_id")
	public String article_id;
	
	@SerializedName("article_title")
	public String article_title;
	
	@SerializedName("icon")
	public String icon;
	
	@SerializedName("Hits_Total")
	public String Hits_Total;
	
	@SerializedName("publishdate")
	public String time;
}
