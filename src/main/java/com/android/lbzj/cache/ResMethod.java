package com.android.lbzj.cache;

/**
 * 请求方式：get 把参数拼在地址的查询串里，post 以表单发送。
 */
public enum ResMethod {
	get, post
}
