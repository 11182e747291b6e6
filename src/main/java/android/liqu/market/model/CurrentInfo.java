/*
 * Current data for one coin: its CurrencyEntry, two string series from the data and 7data keys, a
 * detail URL and the uplift value.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentInfo implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("coin_info")
	public CurrencyEntry mCoinInfo;
	
	@SerializedName("data")
	public List<String> m30Data;
	
	@SerializedName("url")
	public String mDetailUrl;
	
	@SerializedName("uplift")
	public String uplift;
	
	/**
	 * The key 7data starts with a digit and so cannot be a Java field name; SerializedName maps it
	 * onto m7Data.
	 */
	@SerializedName("7data")
	public List<String> m7Data;
}
