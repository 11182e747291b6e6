/*
 * Gson model for one article entry: view count, count, title, time, URL and id as strings, plus
 * the relate_app array deserialised into ArticleApp objects.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article implements IItem {
	private static final long serialVersionUID = 1L;

	@SerializedName("count_view")
    public String mPageView;

    /**
     * Filled from the JSON key count, not from a key naming comments.
     */
    @SerializedName("count")
    public String mCommentcount;
    
    @SerializedName("article_title")
    public String mArticleTitle;

    @SerializedName("time")
    public String mArticleTime;
    
    @SerializedName("URL")
    public String mURL;
    
    @SerializedName("article_id")
    public String mArticleId;
    
    @SerializedName("relate_app")
    public List<ArticleApp> mApps;
}
