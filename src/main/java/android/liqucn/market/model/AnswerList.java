/*
 * Gson wrapper pairing the reply_list array, deserialised into Answer objects, with the more_url
 * string from the same JSON object.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerList implements IItem {
	private static final long serialVersionUID = 1L;

	
	@SerializedName("reply_list")
	public List<Answer> mReplay_list;

	@SerializedName("more_url")
	public String mMoreUrl;
}
