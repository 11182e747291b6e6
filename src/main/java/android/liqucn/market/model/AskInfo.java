/*
 * Gson model for the ask_info object of an AskDetail, mapping the asker's icon, title, name,
 * phone, creation time, id, content, flag, image and user icon onto string fields.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class AskInfo implements IItem {
	private static final long serialVersionUID = 1L;


	@SerializedName("icon")
    public String mIcon;


    @SerializedName("Title")
    public String mTitle;


    @SerializedName("user_name")
    public String mUser_name;


	@SerializedName("user_phone")
	public String mUserphone;

    /**
     * Creation time is read from w_time, unlike Ask, which uses time.
     */
    @SerializedName("w_time")
    public String mCreateTime;

    @SerializedName("ask_id")
    public String mAsk_id;

    @SerializedName("content")
    public String mAskcontent;
    
	@SerializedName("flag")
	public String mFlag;

	@SerializedName("image")
    public String mImage;
    
	@SerializedName("user_icon")
	public String mUser_icon;

}
