/*
 * Gson wrapper whose data key holds an array deserialised into FastInformation objects, alongside
 * a more_url string from the same JSON object.
 */
package android.liqucn.market.model;

import android.liqu.market.model.FastInformation;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastInformationWrapper implements IItem{

	private static final long serialVersionUID = 1L;
	

	@SerializedName("data")
	public List<FastInformation> mInformationList;
	
	@SerializedName("more_url")
	public String mMoreUrl;
}
