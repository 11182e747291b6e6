/*
 * Advertisement record filled by Gson from the id and image keys; it is Serializable so it can
 * travel inside the list wrappers.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ad implements Serializable {

	private static final long serialVersionUID = -8577042669888842189L;

	@SerializedName("id")
	public long mId;

	@SerializedName("image")
	public String mImageUrl;

}
