/*
 * Builds a RequestInfo for each server call: each static factory pairs a ResType with an address,
 * attaches form parameters as a NameValuePair list where the call needs them, and chains setters
 * on the result. Most api requests turn caching off with setUseCache(false). getCoinNamesRequest
 * and getImageRequest set no cache flag, so those keep whatever RequestInfo defaults to. The two
 * list methods choose between a caller-supplied address and a fallback one. Nothing is sent here;
 * each method only describes a request.
 */
package com.android.lbzj.api;

import android.liqucn.util.StringUtil;

import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.ResType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求编写，设置缓存、缓存有效期等。
 */
public final class ApiRequest {

    /**
     * 获取货币配置表(虚拟币名称，缩写)
     */
    public static RequestInfo getCoinNamesRequest() {
        // No parameters and no cache or expiry setters are chained, so this request keeps
        // RequestInfo's own defaults, unlike the quotation and detail requests below.
        return new RequestInfo(ResType.api,
                "http://api.example/request_v1.2.php?op=coin_list");
    }
    /**
     * 价格行情
     */
    public static RequestInfo getPriceQuotations(String currency) {
        // The op selector stays in the fixed address, while the currency value is attached through
        // setParams rather than written into the URL.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("currency", currency));
        return new RequestInfo(ResType.api,
        		"http://api.example/request_v1.2.php?op=jghq_list").setParams(params)
                .setUseCache(false);
    }
    /**
     * 货币详情数据
     */
    public static RequestInfo getCurrencyDetailRequest(String tag_id,String currency) {
    	// Both values are added as given, with no null or empty check, in the order tag_id then
    	// currency.
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("tag_id", tag_id));
    	params.add(new BasicNameValuePair("currency", currency));
       
    	return new RequestInfo(ResType.api,
                "http://api.example/request_v1.2.php?op=coin_detail")
                .setParams(params)
                .setUseCache(false);
    }
    /**
     * 货币曲线
     */
    public static RequestInfo getCurrencyDetailChar(String tag_id,String index_id,String type,String deadline,String currency) {
    	// Five pairs are added in a fixed order and every argument is passed through unchecked, so
    	// a null argument becomes a pair with a null value.
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("tag_id", tag_id));
    	params.add(new BasicNameValuePair("index_id", index_id));
    	params.add(new BasicNameValuePair("type", type));
    	params.add(new BasicNameValuePair("deadline", deadline));
    	params.add(new BasicNameValuePair("currency", currency));
    	return new RequestInfo(ResType.api,
                "http://api.example/request_v1.2.php?op=coin_chart")
                .setParams(params)
                .setUseCache(false);
    }
    /**
     * 货币详情实时价格走势
     */
    public static RequestInfo getCurrencyDetailPrice(String tag_id,String currency) {
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("tag_id", tag_id));
    	params.add(new BasicNameValuePair("currency", currency));
    	return new RequestInfo(ResType.api,
                "http://api.example/request_v1.2.php?op=coin_real_data")
                .setParams(params)
                .setUseCache(false);
    }
    
    /**
   	* 币币交易详情页
*/
	public static RequestInfo getExchangeDetailRequest(String index_id,String tag_id,String currency) {
		// This takes the same three values as a detail lookup but starts with index_id, and it
		// goes to op=jypt_detail.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("index_id", index_id));
		params.add(new BasicNameValuePair("tag_id", tag_id));
		params.add(new BasicNameValuePair("currency", currency));
		return new RequestInfo(ResType.api,
				"http://api.example/request_v1.2.php?op=jypt_detail")
				.setParams(params).setUseCache(false);
	}
	/**
	 * 应用列表，第二个地址非空时优先使用
	 */
	public static RequestInfo getAppListRequest(String url, String moreUrl) {

		// A non-empty moreUrl becomes the full request address and url is ignored. Only when
		// moreUrl is null or empty is url used.
		if (StringUtil.isNotEmpty(moreUrl)) {
			return new RequestInfo(ResType.api, moreUrl).setUseCache(false);
		}

		// When both addresses are empty or null, url is still used as given, so an empty request
		// address can result.
		return new RequestInfo(ResType.api, url).setUseCache(false);

	}
	/**
	 * 货币列表，第二个地址非空时优先使用
	 */
	public static RequestInfo getCurrencyListRequest(String url, String moreUrl,String currency) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The currency parameter is built before the branch, so either address sends the same
		// currency value.
		params.add(new BasicNameValuePair("currency", currency));
		// Example: moreUrl "" with url "a" sends the currency pair to "a"; moreUrl "b" sends the
		// same pair to "b".
		if (StringUtil.isNotEmpty(moreUrl)) {
			return new RequestInfo(ResType.api, moreUrl)
					.setParams(params).setUseCache(false);
		}
		return new RequestInfo(ResType.api, url).setParams(params).setUseCache(
				false);
	}
    /**
	 * 文章详情
	 */
	public static RequestInfo getArticleDetailRequest(String articleId) {
		// The only parameter is the article id, sent under the key article_id.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("article_id", articleId));
		return new RequestInfo(ResType.api,
				"http://api.example/request_v1.2.php?op=article_info")
				.setParams(params).setUseCache(false);
	}
	
	/**
	 * 获取引流配置
	 */
	public static RequestInfo getConfigRequest() {
		// No parameters are sent. This uses the same expiry value and cache flag as
		// getClientUpdateRequest.
		return new RequestInfo(ResType.api,
				"http://api.example/request_v1.2.php?op=get_extrac_config")
				.setExpires(-3).setUseCache(false);
	}
	/**
	 * 下载图片
	 */
	public static RequestInfo getImageRequest(String url) {
		// Images use ResType.image instead of api, take the address unchanged and set only an auth
		// level of 0. No cache flag is chained here.
		return new RequestInfo(ResType.image, url).setAuthLevel(0);
	}

	/**
	 * 获取客户端更新
	 */
	public static RequestInfo getClientUpdateRequest() {
		// This is built the same way as getConfigRequest, and only the op value in the address
		// differs.
		return new RequestInfo(ResType.api,
				"http://api.example/request_v1.2.php?op=check_update_self")
				.setExpires(-3).setUseCache(false);
	}
   
}
