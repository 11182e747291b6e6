/*
 * Checked exception for a failed request that carries an int error code alongside a message or a
 * cause, read back through getErrorCode.
 */
package com.android.lbzj.cache.exception;

/**
 * 请求失败。错误码：-1 数据错误（空响应或无法解码），1 网络错误，其余为服务器返回的
 * error_code（如 1010）或 HTTP 状态码。
 */
public class CacheException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int mErrorCode;

	public CacheException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	public CacheException(int errorCode, Throwable cause) {
		super(cause);
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
