/*
 * Gson model for an article detail response nesting the coin_info object, the article_list array
 * of Articles and the article_info object, beside two URL strings and a flag.
 */
package android.liqucn.market.model;

import android.liqu.market.model.Articles;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleDetail implements IItem {
	private static final long serialVersionUID = 1L;
    
	@SerializedName("coin_info")
   	public  CurrencyEntry mCurrencyInfo;

	@SerializedName("article_list")
	public List<Articles> mRelateAticles;

	@SerializedName("article_info")
	public ArticleInfo mArticleInfo;

	
	/**
	 * Holds a URL string read from article_comments, not the comments themselves.
	 */
	@SerializedName("article_comments")
	public String mArticleCommentsUrl;
	
	@SerializedName("add_comment_post_url")
	public String mArticleAddCommentsUrl;
	
	@SerializedName("flag_up")
	public String mFlag_up;

}
