/*
 * Detail-page version of an application record: it inherits every App field, together with App's
 * package-name equality and hashCode. It adds description, category, author, share and comment
 * URLs, screenshot URLs with their dimensions, and certification tags. The nested ScreenshotInfo
 * and CertTag types are Serializable so the whole detail object serializes along with App.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppDetail extends App {

	private static final long serialVersionUID = 1L;

	/**
	 * Maps the key intro, separate from the inherited mSummary, which maps introshort, so the two
	 * texts can differ.
	 */
	@SerializedName("intro")
	public String mDescription;
	
	@SerializedName("nodename")
	public String mCategory;
	
	@SerializedName("update_explain")
	public String mUpdateDescription;
	
	@SerializedName("shareUri")
	public String mShareUrl;
	
	@SerializedName("arr_photo")
	public List<String> mScreenshotList;
	
	@SerializedName("photo_info")
	public ScreenshotInfo mScreenshotInfo;
	
	@SerializedName("author")
	public String mAuthor;
	
	@SerializedName("game_package_id")
	public long mGamePackageId;
	
	@SerializedName("add_comment_post_url")
	public String mCommentAddUrl;
	
	@SerializedName("save_tags")
	public List<CertTag> mCertTagList;
	
	@SerializedName("tags_id")
	public String mTagId;
	
	@SerializedName("more_comment")
	public String mCommentListUrl;

	public static class ScreenshotInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("photo_width")
		public int mWidth;
		
		@SerializedName("photo_height")
		public int mHeight;
		
	}
	
	public static class CertTag implements Serializable {

		private static final long serialVersionUID = 1L;
		
		@SerializedName("icon")
		public String mIconUrl;
		
		@SerializedName("word")
		public String mText;
		
	}
}
