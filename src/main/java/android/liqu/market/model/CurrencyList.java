/*
 * Gson target that holds the coin_list array as a list of CurrencyEntry objects.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyList implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("coin_list")
	public List<CurrencyEntry> mCoin;
}
