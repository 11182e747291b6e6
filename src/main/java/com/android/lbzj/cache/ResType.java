package com.android.lbzj.cache;

/**
 * 请求的资源类型：api 的结果是响应文本（String），image 的结果是 BitmapDrawable。
 */
public enum ResType {
	api, image
}
