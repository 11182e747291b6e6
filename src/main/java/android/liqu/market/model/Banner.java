/*
 * Banner record read from type, id and image_url; the two TYPE constants give the type strings,
 * and mIconFile, having no annotation, is matched by Gson only under its own field name.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Banner implements IItem {

	@SerializedName("type")
	public String mType;

	@SerializedName("id")
	public int mId;

	@SerializedName("image_url")
	public String mImageUrl;
	
	public File mIconFile;

	public static final String TYPE_APP = "app_info";
	public static final String TYPE_SUBJECT = "zhuanti_info";
}
