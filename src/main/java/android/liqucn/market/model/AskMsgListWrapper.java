/*
 * Gson wrapper pairing the message_list array of AskMessage objects and more_url with unread, the
 * only field here parsed as an int.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AskMsgListWrapper implements IItem{

	private static final long serialVersionUID = 1L;
	
	@SerializedName ("message_list")
	public List<AskMessage> mAskMsg_list;

	@SerializedName("more_url")
	public String mMoreUrl;
	
	@SerializedName("unread")
	public int mUnread;
}
