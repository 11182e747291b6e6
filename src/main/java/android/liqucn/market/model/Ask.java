/*
 * Gson model for one entry of the ask_list array: asker name, phone and icons, a title, the time,
 * id, reply count, image and flag, all as strings.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class Ask implements IItem {
	private static final long serialVersionUID = 1L;


	@SerializedName("flag")
	public String mFlag;


    @SerializedName("icon")
    public String mIcon;


    @SerializedName("Title")
    public String mTitle;


    @SerializedName("user_name")
    public String mUser_name;
    
	@SerializedName("user_phone")
	public String mUser_phone;

    @SerializedName("time")
    public String mAskTime;

    @SerializedName("ask_id")
    public String mAsk_id;
    
	@SerializedName("reply_count")
	public String mReplycount;
	
	/**
	 * mAsktitle is filled from the content key, while Title, with a capital T, fills mTitle.
	 */
	@SerializedName("content")
	public String mAsktitle;

	@SerializedName("image")
	public String mImage;


    @SerializedName("user_icon")
    public String mUser_icon;

}
