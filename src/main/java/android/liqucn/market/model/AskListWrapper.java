/*
 * Gson wrapper pairing the ask_list array, deserialised into Ask objects, with the more_url
 * string.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AskListWrapper implements IItem{
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("ask_list")
	public List<Ask> mAsk_list;
	
	@SerializedName("more_url")
	public String mMoreUrl;
}
