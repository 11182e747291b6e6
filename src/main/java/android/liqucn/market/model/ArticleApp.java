/*
 * Gson model holding the icon and app_title strings of one entry in an Article's relate_app array.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class ArticleApp implements IItem{

	private static final long serialVersionUID = 1L;

	@SerializedName ("icon")
	public String mAppicon;
	
	@SerializedName ("app_title")
	public String mAppTitle;
	
}
