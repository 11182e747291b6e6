/*
 * Plain favorite record not built by Gson; implementing BaseColumns puts the _ID and _COUNT names
 * beside the column constants for package name, date, name and extra.
 */
package android.liqu.market.model;

import android.provider.BaseColumns;

import java.util.Date;

public class Favorite implements BaseColumns {
	
	public long mId;
	public String mPackageName;
	public String mName;
	public Date mDate;
	public String mExtra;
	
	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_DATE = "_date";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_EXTRA = "extra";

}
