/*
 * Gson model holding two arrays of ChannelItem objects, read from the JSON keys tags_guess and
 * tags_back.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuessCategory implements IItem{

	private static final long serialVersionUID = 1L;

	@SerializedName("tags_guess")
	public List<ChannelItem> mGuessTags;
	
	@SerializedName("tags_back")
	public List<ChannelItem> mBackTags;
	
}
