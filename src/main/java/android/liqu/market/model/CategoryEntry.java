/*
 * Single category entry whose node id is kept as a string; lists of these make up CategoryList.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class CategoryEntry implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("nodeid")
	public String mId;

	@SerializedName("icon")
	public String mIcon;

	@SerializedName("name")
	public String mName;

}
