/*
 * Gson model for a related article entry: its id, title, icon and publish date, each read into a
 * String from article_id, article_title, icon and publishdate.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class RelateArticle implements IItem {
	private static final long serialVersionUID = 1L;
	

    @SerializedName("article_id")
    public String mRelateArticleId;
    
    @SerializedName("article_title")
    public String mRelateArticleTitle;
    
    @SerializedName("icon")
    public String mRelateArticleIcon;
    
	@SerializedName("publishdate")
	public String mRelateArticleTime;

}
