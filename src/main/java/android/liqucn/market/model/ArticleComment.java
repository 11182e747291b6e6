/*
 * Gson model for one comment entry, mapping JSON keys onto public string fields, with the huifu
 * array deserialised into CommentReply objects; rating, counts and flags stay strings.
 */
package android.liqucn.market.model;

import android.liqu.market.model.CommentReply;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleComment implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName ("huifu")
	public List<CommentReply> mCommentReply;
	
	@SerializedName ("index_id")
	public String mIndex_id;
	
	@SerializedName ("version")
	public String mVersion;
	
	@SerializedName ("user_icon")
	public String mUser_icon;
	
	@SerializedName ("rating")
	public String mRating;
	
	@SerializedName ("comment_id")
	public String mComment_id;
	
	@SerializedName ("user_name")
	public String mUser_name;
	
	/**
	 * The comment text comes from the key data, while date is a separate key read into mDate.
	 */
	@SerializedName ("data")
	public String mContent;
	
	@SerializedName ("date")
	public String mDate;
	
	@SerializedName ("tags")
	public String mTags;
	
	@SerializedName ("flag_up")
	public String mFlag_up;
	
	/**
	 * mLike reads app_up, distinct from up, which fills mUpNum.
	 */
	@SerializedName ("app_up")
	public String mLike;
	
	@SerializedName ("reply_count")
	public String mReply_count;
	
	@SerializedName ("up")
	public String mUpNum;
	
	
}
