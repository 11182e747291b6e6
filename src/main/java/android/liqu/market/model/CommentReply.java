/*
 * Reply to a comment, reached through Comment.mReplys; every field, including the comment id and
 * the date, stays a raw JSON string.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

public class CommentReply implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("comment_id")
	public String mComment_id;
	
	@SerializedName("data")
	public String mData;
	
	@SerializedName("user_icon")
	public String mUser_icon;
	
	@SerializedName("user_name")
	public String mUser_name;
	
	@SerializedName("date")
	public String mDate;

}
