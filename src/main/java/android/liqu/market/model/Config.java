/*
 * Configuration read by Gson: a list of filter strings, the data file suffix and a list of browser
 * download paths; any missing key leaves its field null.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Config implements Serializable {

	private static final long serialVersionUID = 740373734525863649L;

	@SerializedName("filter")
	public List<String> mFilter;
	
	@SerializedName("file_type")
	public String mDataFileSuffix; //data文件后缀
	
	@SerializedName("browser_down_path")
	public List<String> mBrowserDownPathList;
}
