/*
 * Application record filled by Gson: annotated fields take the named JSON keys, and unannotated
 * non-transient fields are matched under their own field names. The two transient fields are
 * skipped by both Gson and Java serialization, so they are null after either kind of
 * deserialization. Identity rests on the package name alone: equals and hashCode both use
 * mPackageName. As a result, two App objects with different versions or sizes but the same package
 * collapse into one entry in a set or map. The nested DataPackage lists extra downloadable
 * bundles, and mSugessAppList nests further App objects under the same rules.
 */
package android.liqu.market.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.apache.http.util.LangUtils;

public class App implements IItem {

	private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public long mId;

	@SerializedName("script_type")
	public String mRecommendType;
	
	@SerializedName("top_data")
	public String mTop_data;
	
	@SerializedName("icon")
	public String mIconUrl;

	@SerializedName("name")
	public String mName;

	@SerializedName("rating")
	public String mRating;
	
	@SerializedName("download_total")
	public String mDownloadNumLabel;
	
	@SerializedName("size")
	public long mSize;

	@SerializedName("package")
	public String mPackageName;

	@SerializedName("versionCode")
	public int mVersionCode;

	@SerializedName("versionName")
	public String mVersionName;

	@SerializedName("downloadUri")
	public String mDownloadUrl;

	@SerializedName("cert_md5")
	public String mSignatures;

	@SerializedName("authority")
	public boolean mIsGuanfang;

	@SerializedName("publish_date")
	public long mDate;
	
	@SerializedName("update_intro")
	public String mUpdateFeature;

	@SerializedName("introshort")
	public String mSummary;
	
	@SerializedName("online_game")
	public boolean mIsWangyou;

	@SerializedName("tags")
	public List<AppTag> mTags;
	
	@SerializedName("data_packe") 
	public List<DataPackage> mDataPackageList;
	/**
	 * Nested App list, so one parsed app can carry further apps, each compared by package name
	 * like its parent.
	 */
	@SerializedName("guess")
	public List<App> mSugessAppList;

	/**
	 * Has no SerializedName, so Gson fills it only from a JSON key spelled exactly isUpdate;
	 * otherwise it keeps the initial false.
	 */
	public boolean isUpdate = false;
	public String mSizeText;
	
	/**
	 * Drawable is not Serializable, so transient keeps Java serialization of App from failing; it
	 * must be reloaded after deserialization.
	 */
	public transient Drawable mIconDrawable;
	/**
	 * Transient as well, so installed-package details are never written out with the app and are
	 * null after it is read back.
	 */
	public transient ApplicationInfo mApplicationInfo;
	public boolean mIsInstalled;
	
	public int mType;

	public static final String RECOMMEND_TYPE_RECOMMEND = "recommended";
	public static final String RECOMMEND_TYPE_ACTIVITY = "activity";
	public static final String RECOMMEND_TYPE_FIRST = "first";
	public static final String RECOMMEND_TYPE_HOT = "hot";
	
	@SerializedName("download_action_request")
	public String mAnalyticsDownloadUrl;
	
	@SerializedName("analytics_request")
	public String mAnalyticsRequestUrl;
	
	public boolean mIsSystemApp;
	public File mIconFile;
	public String mFilePath;
	public String mSortKey;
	
	public int mInstallLoc = -1;
	public int mInstallPref = -1;

	/**
	 * Identical references return true at once; otherwise the argument is read as an App and only
	 * mPackageName is compared through LangUtils.equals. Version, name and size play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			String packageName = ((App) o).mPackageName; 
			return LangUtils.equals(packageName, mPackageName);
		}
	}

	/**
	 * Hashes only the package name, starting from LangUtils.HASH_SEED, so two apps that equals
	 * treats as the same always land in the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return LangUtils.hashCode(LangUtils.HASH_SEED, mPackageName);
	}

	/**
	 * Kept Serializable on its own so an App that holds mDataPackageList can still be serialized;
	 * each entry gives a bundle's title, description, unzip path, size and download URL.
	 */
	public static class DataPackage implements Serializable {

		private static final long serialVersionUID = 1L;
		
		@SerializedName("TitleShort")
		public String mTitle;
		
		@SerializedName("Intro")
		public String mDescription;
		
		@SerializedName("package_path")
		public String mUnzipPath;
		
		@SerializedName("SoftSize")
		public long mSize;
		
		@SerializedName("Download")
		public String mDownloadUrl;
		
	}
	public String appclass;


}
