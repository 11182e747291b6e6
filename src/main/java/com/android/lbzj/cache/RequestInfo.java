/*
 * Describes one request through chainable setters and derives the URL to fetch and the cache key
 * from it. For GET the encoded params are appended to the URI. For POST they stay out of the URL
 * but still go into the key, so POSTs to one URI with different bodies are cached apart.
 */
package com.android.lbzj.cache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 一次请求的描述。默认 GET（参数拼在查询串里）、读取缓存、有效期 CacheConstants.DEFAULT_EXPIRES
 * 秒、权限级别 0。有效期为负数时响应不写入缓存；authLevel>=2 表示与用户相关的数据。
 */
public class RequestInfo {

	public final ResType mType;
	/** 请求地址，也是缓存的键（GET 时连同参数） */
	public String mUri;
	List<NameValuePair> mParams;
	ResMethod mMethod = ResMethod.get;
	boolean mUseCache = true;
	long mExpires = CacheConstants.DEFAULT_EXPIRES;
	int mAuthLevel;

	public RequestInfo(ResType type, String uri) {
		mType = type;
		mUri = uri;
	}

	public RequestInfo setParams(List<NameValuePair> params) {
		mParams = params;
		return this;
	}

	public RequestInfo setMethod(ResMethod method) {
		mMethod = method;
		return this;
	}

	public RequestInfo setUseCache(boolean useCache) {
		mUseCache = useCache;
		return this;
	}

	public RequestInfo setExpires(long expires) {
		mExpires = expires;
		return this;
	}

	public RequestInfo setAuthLevel(int authLevel) {
		mAuthLevel = authLevel;
		return this;
	}

	/** 参数编码为 a=1&b=2，无参数时为 "" */
	String encodeParams() {
		StringBuilder sb = new StringBuilder();
		if (mParams != null) {
			try {
				for (NameValuePair p : mParams) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					// Names and values are URL-encoded as UTF-8, and a null value becomes empty:
					// name with null gives "name=".
					sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
							.append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this is not expected to be reached.
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	/** 实际访问的地址：GET 时带上参数 */
	String getUrl() {
		String query = mMethod == ResMethod.post ? "" : encodeParams();
		if (query.length() == 0) {
			return mUri;
		}
		// Uses & when the URI already has a query: "a?x=1" with b=2 gives "a?x=1&b=2".
		return mUri + (mUri.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/** 缓存的键：地址加参数 */
	String getCacheKey() {
		// '#' separates the URI from the body: POST to "u" with b=2 gives the key "u#b=2".
		return mMethod == ResMethod.post ? mUri + "#" + encodeParams() : getUrl();
	}
}
