/*
 * Three CategoryEntry lists read from the keys dj, rj and wy; a key missing from the JSON leaves
 * its list null.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("dj")
	public List<CategoryEntry> mDj;
	
	@SerializedName("rj")
	public List<CategoryEntry> mRj;
	
	@SerializedName("wy")
	public List<CategoryEntry> mWy;

}
