/*
 * Gson wrapper for the coin_list array, deserialised into CurrentInfo objects, with coin_list_num
 * kept as a String rather than a number.
 */
package android.liqucn.market.model;

import android.liqu.market.model.CurrentInfo;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinListWrapper implements IItem{

	private static final long serialVersionUID = 1L;
	
	@SerializedName("coin_list")
	public List<CurrentInfo> mCoinList;
	
	@SerializedName("coin_list_num")
	public String mCoinListNum;
	
	
}
