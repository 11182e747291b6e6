package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 客户端升级信息（op=check_update_self）
 */
public class Update implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("version_code")
	public int mVersionCode;

	@SerializedName("version_name")
	public String mVersionName;

	@SerializedName("message")
	public String mMessage;

	@SerializedName("download_url")
	public String mDownloadUrl;

	@SerializedName("force_update")
	public boolean mForceUpdate;
}
