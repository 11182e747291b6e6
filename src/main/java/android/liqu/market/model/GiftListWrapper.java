/*
 * Gson target for a gift list page: the gifts from game_list, an optional Ad and the more_url
 * string.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftListWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("game_list")
	public List<Gift> mGiftList;
	
	@SerializedName("ad")
	public Ad mAd;
	
	@SerializedName("more_url")
	public String mMoreUrl;

}
