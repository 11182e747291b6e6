/*
 * Gson model for a label with a title, type, request argument and icon URL, alongside string
 * constants declared for label types.
 */
package android.liqucn.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Label implements Serializable {
    /**
     * Plain string constants; nothing in this class checks mType against them, so any label_type
     * from JSON is stored as is.
     */
    public static final String TYPE_SUGGEST_LIKE = "guess_like";
    public static final String TYPE_RANK = "rank";
    public static final String TYPE_TAG_LIST = "tag_list";
    public static final String TYPE_SUBJECT = "zhuanti";
    public static final String TYPE_GIFT = "libao";
    public static final String TYPE_REQUIRED = "bibei";
    public static final String TYPE_APP_LIST = "app_list";
    public static final String TYPE_SUBJECT_DETAIL = "zhuanti_info";
    public static final String TYPE_APP_DETAIL = "app_info";

    @SerializedName("label_title")
    public String mTitle;

    @SerializedName("label_type")
    public String mType;

    @SerializedName("request_arg")
    public String mRequestParam;

    @SerializedName("label_icon")
    public String mIconUrl;

    private static final long serialVersionUID = 1L;
}
