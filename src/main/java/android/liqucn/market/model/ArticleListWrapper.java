/*
 * Gson wrapper for a list response: the article_list array deserialised into Articles objects,
 * plus the more_url string from the same JSON object.
 */
package android.liqucn.market.model;

import android.liqu.market.model.Articles;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListWrapper  implements IItem{

	private static final long serialVersionUID = 1L;
	
	@SerializedName ("article_list")
    public List<Articles> mArticleList;
	
	@SerializedName ("more_url")
	public String mMoreUrl;
	
}
