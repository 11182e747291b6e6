/*
 * Gson model for the article_info object: share URI, title, URL, id, author, publish date, total
 * hits, up count and tags, each kept as a String.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class ArticleInfo implements IItem{

	private static final long serialVersionUID = 1L;

	@SerializedName ("shareUri")
	public String mShareUri;
	
	@SerializedName ("title")
	public String mArticleTitle;
	
	@SerializedName ("URL")
	public String mArticleInfoUrl;
	
	/**
	 * The id comes from the capitalised key IndexID; Gson matches these names case-sensitively.
	 */
	@SerializedName ("IndexID")
	public String mArticleID;
	
	@SerializedName ("Author")
	public String mArticleInfoAuthor;
	
	@SerializedName ("publishdate")
	public String mArticleInfoTime;
	
	@SerializedName ("hits_total")
	public String mViewTotal;
	
	@SerializedName ("up")
	public String mArticleInfoup;
	
	
	@SerializedName ("tags")
	public String mTags;
}
