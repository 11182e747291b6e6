/*
 * Gson model pairing the apps array, deserialised into App objects, with a single url string from
 * the same JSON object.
 */
package android.liqucn.market.model;

import android.liqu.market.model.App;
import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CpApp  implements IItem{

	private static final long serialVersionUID = 1L;
    @SerializedName("apps")
    public List<App> mApps;

    @SerializedName("url")
    public String mUrl;
}
