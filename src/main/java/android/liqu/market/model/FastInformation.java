/*
 * News item read from the content, Title and publishdate keys; type has no annotation and starts
 * at 1, a value Gson keeps unless the JSON holds a key named type.
 */
package android.liqu.market.model;

import com.google.gson.annotations.SerializedName;

//行情头条快讯
public class FastInformation implements IItem {

	private static final long serialVersionUID = 1L;
	
	@SerializedName("content")
	public String content;
	
	@SerializedName("Title")
	public String title;
	
	@SerializedName("publishdate")
	public String time;
	
	public int type=1;
}
