/*
 * Gson model nesting the ask_info object as AskInfo, alongside two URL strings read from
 * add_reply_post_url and answer_url.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class AskDetail implements IItem {
	private static final long serialVersionUID = 1L;

    @SerializedName("ask_info")
    public AskInfo mAskInfo;

    
    @SerializedName("add_reply_post_url")
    public String mReply_url;

    
    @SerializedName("answer_url")
    public String mAnswer_url;
}
