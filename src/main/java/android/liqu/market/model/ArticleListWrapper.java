/*
 * Gson target for an article list response, pairing the parsed Articles entries with the more_url
 * string.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleListWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("article_list")
	public List<Articles> mArticleList;
	
	@SerializedName("more_url")
	public String mMoreUrl;

}
