/*
 * Gson model with two string lists read from keywords and all_keywords; it implements Serializable
 * directly rather than IItem.
 */
package android.liqucn.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeHotKeyword implements Serializable {
    @SerializedName("keywords")
    public List<String> mKeywordList;

    @SerializedName("all_keywords")
    public List<String> mAllKeywordList;

    private static final long serialVersionUID = 1L;
}
