/*
 * Gift record filled by Gson, where the percent is an int while the end date and the received code
 * stay strings. mPackageId reads the same game_package_id key as AppDetail.mGamePackageId.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class Gift implements IItem {

	private static final long serialVersionUID = 4790916743569166087L;

	@SerializedName("id")
	public long mId;
	
	@SerializedName("name")
	public String mTitle;

	@SerializedName("content")
	public String mContent;

	@SerializedName("icon")
	public String mIconUrl;

	@SerializedName("percent")
	public int mPercent;

	@SerializedName("already_send_code")
	public String mReceivedCode;
	
	@SerializedName("date_end")
	public String mDateEnd;
	
	@SerializedName("game_package_id")
	public long mPackageId;
}
