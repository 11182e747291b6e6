/*
 * Holds the single code string parsed from the code key of a response.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCode implements Serializable {
	private static final long serialVersionUID = 303369952502710265L;
	
	@SerializedName("code")
	public String mCode;

}
