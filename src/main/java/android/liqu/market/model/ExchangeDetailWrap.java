/*
 * Gson target for an exchange detail response: the ExchangeDetail record from jypt_info and the
 * exchange's coin quotations from jypt_coin_list as MarketDetail entries.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExchangeDetailWrap implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("jypt_info")
	public ExchangeDetail exchange_detail;
	
	@SerializedName("jypt_coin_list")
	public List<MarketDetail> mMarketQuotations;

}
