package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 价格行情（op=jghq_list），首页展示的指定币种列表。
 */
public class PriceQuotations implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("appoint_list")
	public List<CurrentInfo> mAppointList;
}
