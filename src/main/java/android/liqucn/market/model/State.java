/*
 * Gson model for a status reply: an integer code and a msg string.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class State implements IItem {
    @SerializedName("code")
    public int mCode;

    @SerializedName("msg")
    public String mMsg;

    private static final long serialVersionUID = 1L;
}
