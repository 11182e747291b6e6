/*
 * Gson target for one comment page: the comment list, the more_url string, and a CommentUpRate
 * with the up and down figures read from app_up.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentListWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("apps_comm")
	public List<Comment> mCommentList;

	@SerializedName("more_url")
	public String mMoreUrl;
	
	@SerializedName("app_up")
	public CommentUpRate commentUpRate;

}
