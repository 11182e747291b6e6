/*
 * Gson model for a user response carrying an int code and msg string alongside the user's name,
 * birthday, icon, id, gender and two phone fields, all strings.
 */
package android.liqucn.market.model;

import android.liqu.market.model.IItem;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements IItem {

    @SerializedName("code")
    public int mCode;
    @SerializedName("msg")
    public String mMsg;
    @SerializedName("user_name")
    public String mUser_name;
    @SerializedName("user_birthday")
    public String mUser_birthday;
    @SerializedName("user_icon")
    public String mUser_icon;
    @SerializedName("user_id")
    public String mUser_id;
    @SerializedName("user_gender")
    public String mUser_gender;
    /**
     * mPhone_num reads phone while mPhone_model reads user_phone.
     */
    @SerializedName("phone")
    public String mPhone_num;
    @SerializedName("user_phone")
    public String mPhone_model;
}
