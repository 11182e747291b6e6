/*
 * Category record filled by Gson, carrying a nested CategoryTag list. Its equals method compares
 * the id, name, request URL and request parameter, so two categories that differ only in their tag
 * lists count as equal.
 */
package android.liqu.market.model;

import android.liqucn.util.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements IItem {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("id")
	public int mId;
	
	@SerializedName("cat_name")
	public String mName;
	
	@SerializedName("cat_tag")
	public List<CategoryTag> mTags;
	
	@SerializedName("request_url")
	public String mUrl;

	@SerializedName("request_param")
	public String mRequestParam;
	
	/**
	 * Null returns false before the cast, and the same reference returns true; the fields are then
	 * checked in order and the first mismatch returns false. For example, two categories with id
	 * 3, the same name and the same URL but request params a=1 and a=2 are unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (this == o) return true;
		
		Category category = (Category) o;
		if (mId != category.mId) return false;
		if (!StringUtil.equals(mName, category.mName)) return false;
		if (!StringUtil.equals(mUrl, category.mUrl)) return false;
		if (!StringUtil.equals(mRequestParam, category.mRequestParam)) return false;
		
		return true;
	}

	/**
	 * Serializable so a Category holding mTags can be serialized with its tags.
	 */
	public static class CategoryTag implements Serializable {
		private static final long serialVersionUID = 1L;
		
		@SerializedName("tag_id")
		public int mId;
		
		@SerializedName("tag_name")
		public String mName;
		
		@SerializedName("tag_name_pinyin")
		public String mPinyin;
	}

}
