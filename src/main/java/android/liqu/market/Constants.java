/*
 * Shared string constants for the library: two application package names, a custom intent action
 * string and the log tag.
 */
package android.liqu.market;

public class Constants {
	public final static String LIQUMARKET_PACKAGENAME = "com.android.lbzj";
	public final static String AFREEGET_PACKAGENAME = "com.androidfreeget.market";
	public final static String ACTION_HIGHDOWNLOAD = "liqu.intent.action.HIGHDOWNLOAD";

	public final static String TAG = "liqu_market_lib";

}
