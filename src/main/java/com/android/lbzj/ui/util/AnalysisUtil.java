/*
 * Sends report requests through CacheManager, registering them without waiting for a reply.
 * analysis queues an uncached request to a URL the caller gives. analysisLh posts a parameter list
 * to a fixed endpoint once an AsyncTask completes. The remaining overloads have empty bodies.
 */
package com.android.lbzj.ui.util;

import android.content.Context;
import android.liqucn.util.StringUtil;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.lbzj.MarketApplication;
import com.android.lbzj.cache.CacheManager;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.ResMethod;
import com.android.lbzj.cache.ResType;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public final class AnalysisUtil {
	public static final int STATUS_APK_INVALID = 1000;
	public static final int STATUS_PATCH_MD5_NOT_MATCH = 1020;
	public static final int STATUS_PATCH_MERGE_ERROR = 1021;
	public static final int STATUS_DATA_PACKAGE_NO_APK = 1030;
	public static final int STATUS_DATA_PACKAGE_INVALID = 1031;

    private AnalysisUtil() {}

	public static void analysis(Context context, String url) {
		analysis(CacheManager.getInstance(context), url);
	}

    public static void analysis(CacheManager manager, String url) {
        // An empty or blank URL sends nothing.
        if (StringUtil.isEmptyOrWhitespace(url)) {
            return;
        }

        RequestInfo requestInfo = new RequestInfo(ResType.api, url);
        requestInfo.setAuthLevel(1);
        requestInfo.setUseCache(false);
        // Caching is turned off and the expiry set to -3, so each call registers its own request;
        // analysisLh below uses the same two settings.
        requestInfo.setExpires(-3);
        manager.register(0, requestInfo, null);
    }
    

    public static void analysis(String app, Uri path, int versionCode, Map<String, String> data) {
    }

    public static void analysisDownloadFailure(String app, Uri downloadUri) {
    }

    public static void analysisDownloadSuccess(String app, Uri downloadUri, long waste) {
    }

	public static void analysisLh(final String strlh, final List<NameValuePair> params) {
		// The background step does no work, so the request is built and registered in
		// onPostExecute on the main thread.
		new AsyncTask<Void, Void, List<NameValuePair>>(){
			@Override
			protected List<NameValuePair> doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(List<NameValuePair> list) {
				// params here is analysisLh's captured list, not doInBackground's varargs, and it
				// is sent with the POST request.
				RequestInfo ri = new RequestInfo(ResType.api, "http://appserver.example/request_v1.2.php?op=Lh").setParams(params).setMethod(ResMethod.post);
				ri.setUseCache(false);
				ri.setExpires(-3);
				// Uses the application-wide CacheManager, since no Context is passed to this
				// method.
				CacheManager cacheManager = CacheManager.getInstance(MarketApplication.getInstance());
				cacheManager.register(-1, ri, null);
			}
		}.execute();
	}
}
