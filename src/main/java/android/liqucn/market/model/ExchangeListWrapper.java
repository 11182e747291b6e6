/*
 * Gson wrapper for the jypt_list array, deserialised into ExchangeEntry objects, with
 * jypt_list_num kept as a String rather than a number.
 */
package android.liqucn.market.model;

import android.liqu.market.model.ExchangeEntry;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeListWrapper implements IItem{

	private static final long serialVersionUID = 1L;
	@SerializedName("jypt_list")
	public List<ExchangeEntry> mExchangeList;
	
	@SerializedName("jypt_list_num")
	public String mExchangeListNum;
}
