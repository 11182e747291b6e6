/*
 * Gson wrapper pairing the apps_comm array, deserialised into ArticleComment objects, with the
 * more_url string from the same JSON object.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleCommentList implements IItem{

	private static final long serialVersionUID = 1L;
	@SerializedName ("apps_comm")
    public List<ArticleComment> mArticleComments;
	
	@SerializedName ("more_url")
	public String mMoreUrl;
	
}
