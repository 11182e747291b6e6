/*
 * Gson model for one entry of a reply_list, mapping JSON keys such as reply_id, content and up_num
 * onto public fields; every value, including counts and flags, is kept as a String.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class Answer implements IItem {
	private static final long serialVersionUID = 1L;
	@SerializedName("r_time")
	public String mRTime;
    @SerializedName("user_icon")
    public String mUser_icon;
    @SerializedName("user_name")
    public String mUser_name;
	@SerializedName("user_phone")
	public String mUserphone;
	@SerializedName("content")
	public String mContent;
	@SerializedName("up_num")
	public String mUpNum;
	@SerializedName("flag_up")
	public String mflag_up;
	@SerializedName("reply_id")
	public String mReply_id;
}
