/*
 * Three Category lists read from cat1, cat2 and orderby, found in an AppListWrapper as
 * mListCategory; a key missing from the JSON leaves its list null.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("cat1")
	public List<Category> mCategoryList1;

	@SerializedName("cat2")
	public List<Category> mCategoryList2;
	
	@SerializedName("orderby")
	public List<Category> mCategorySortList;
}
