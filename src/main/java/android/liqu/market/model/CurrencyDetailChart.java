/*
 * Wraps only the chart_data string list, the same key that CurrencyDetailWrap also reads into its
 * own mChartData.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrencyDetailChart implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("chart_data")
	public List<String> mChartData;

}
