/*
 * User comment filled by Gson, with a like count, content, date, version, user name and icon, and
 * a nested list of replies. equals compares only mFrom, mDate and mContent. Two comments with the
 * same source, date and text therefore count as equal even when their ids or like counts differ.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.http.util.LangUtils;

public class Comment implements IItem {

	private static final long serialVersionUID = 1L;

	/**
	 * This int comes from the key Up and is separate from mUp_num, the string read from up_num.
	 */
	@SerializedName("Up")
	public int mLike;

	@SerializedName("data")
	public String mContent;

	@SerializedName("date")
	public String mDate;

	@SerializedName("tags")
	public String mFrom;
	
	@SerializedName("version")
	public String mVersion;
	//评论ID
	@SerializedName("comment")
	public String mComment_id;
	//判断是否点过赞
	@SerializedName("flag_up")
	public String mFlag_up;
	@SerializedName("up_num")
	public String mUp_num;
	
	@SerializedName("user_name")
	public String mUser_name;
	
	@SerializedName("user_icon")
	public String mUser_icon;
	
	@SerializedName("huifu")
	public List<CommentReply> mReplys;

	/**
	 * Identical references return true at once; otherwise mFrom, mDate and mContent are compared
	 * in that order with LangUtils.equals, where a null field matches only another null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			Comment comment = (Comment) o; 
			if (!LangUtils.equals(mFrom, comment.mFrom)) return false;
			if (!LangUtils.equals(mDate, comment.mDate)) return false;
			if (!LangUtils.equals(mContent, comment.mContent)) return false;
			return true;
		}
	}

}
