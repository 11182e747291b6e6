/*
 * Tag record with id, name and pinyin name, either filled by Gson from the tag_* keys or built
 * directly with the three-argument constructor.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTag implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("tag_id")
	public int mId;
	
	@SerializedName("tag_name")
	public String mName;
	
	@SerializedName("tag_name_pinyin")
	public String mNamePinyin;
	
	/**
	 * An explicit no-argument constructor is needed once the other constructor exists, so that
	 * Gson can create instances through it.
	 */
	public AppTag() {
		
	}

	public AppTag(int id, String name, String namePinyin) {
		mId = id;
		mName = name;
		mNamePinyin = namePinyin;
	}
}
