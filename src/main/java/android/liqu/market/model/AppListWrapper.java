/*
 * Gson target for one app list response: the apps, an optional Ad, a tag list, the more_url string
 * and the category lists in ListCategory; any key absent from the JSON leaves its field null.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppListWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("apps")
	public List<App> mAppList;
	
	@SerializedName("ad")
	public Ad mAd;
	
	@SerializedName("tag_list")
	public List<AppTag> mAppTagList;
	
	@SerializedName("more_url")
	public String mMoreUrl;
	
	@SerializedName("list_cat")
	public ListCategory mListCategory;

}
