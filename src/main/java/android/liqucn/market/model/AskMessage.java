/*
 * Gson model for one entry of message_list: message id, type, creation time, state, sender name
 * and icon, ask content, reply_id, mu_id, a date and text, all strings.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class AskMessage implements IItem{

	private static final long serialVersionUID = 1L;

	@SerializedName ("message_id")
	public String mMssage_id;
	
	@SerializedName ("message_type")
	public String mMessage_type;
	
	@SerializedName ("create_time")
	public String mCreateTime;
	
	@SerializedName ("state")
	public String mState;
	
    @SerializedName("user_name")
    public String mUser_name;
	
	@SerializedName ("user_icon")
	public String mUser_icon;
	
	@SerializedName ("ask_content")
	public String mAskcontent;
	
	@SerializedName ("reply_id")
	public String mReply_id;
	
	@SerializedName ("mu_id")
	public String mMu_id;
	
	@SerializedName ("date")
	public String mDate;
	
	/**
	 * Text comes from the key data; date and create_time are separate keys.
	 */
	@SerializedName ("data")
	public String mContent;
}
