/*
 * Holds the up rate, up count and down count attached to a comment list, each kept as an unparsed
 * string.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentUpRate implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("upRate")
	public String upRate;
	
	@SerializedName("upNum")
	public String upNum;
	
	@SerializedName("downNum")
	public String downNum;
}
