/*
 * Turns JSON response text into model objects through JsonUtil.fromJson, with one static method
 * per model type. The single-object parsers catch Throwable, log the raw text and the error, and
 * return null. The list parsers catch Exception and follow a fixed order: parse a copy with every
 * ," sequence removed, parse the raw text, and on failure retry the stripped copy. For those, the
 * returned value is whatever was last assigned, or null if no parse completed. getAppList also
 * passes its result through processAppList and processApp to fill in each app's size text.
 */
package com.android.lbzj.api;

import android.liqu.market.model.App;
import android.liqu.market.model.AppListWrapper;
import android.liqu.market.model.CategoryList;
import android.liqu.market.model.Config;
import android.liqu.market.model.CurrencyDetailChart;
import android.liqu.market.model.CurrencyDetailWrap;
import android.liqu.market.model.CurrencyList;
import android.liqu.market.model.ExchangeDetailWrap;
import android.liqu.market.model.PriceQuotations;
import android.liqu.market.model.Update;
import android.liqucn.market.model.ArticleDetail;
import android.liqucn.market.model.ArticleListWrapper;
import android.liqucn.market.model.CoinListWrapper;
import android.liqucn.market.model.ExchangeListWrapper;
import android.liqucn.market.model.FastInformationWrapper;
import android.liqucn.util.FileUtil;
import android.liqucn.util.JsonUtil;
import android.liqucn.util.LQLog;

/**
 * 返回结果解析。
 */
public final class ApiResponse {

    /**
     * 解析货币列表
     */
    public static CurrencyList getCurrencyList(String json){
    	try {
			// Because Throwable is caught, Errors raised while parsing are also logged and turned
			// into a null return.
			return JsonUtil.fromJson(json, CurrencyList.class);
		} catch (Throwable e) {
			LQLog.logW("parse json error:" + json);
			LQLog.logE(e.getMessage(), e);
			return null;
		}
    }
    /**
	 * 解析币种列表数据
	 */
    public static CoinListWrapper getCoinList(String json) {
    	// This starts as null, so if no parse completes, the method returns null.
    	CoinListWrapper coinListWrapper=null;
    	try {
    		// replaceAll drops every comma followed by two double quotes, e.g. {"l":["a",""]}
    		// becomes {"l":["a"]}. It applies to the whole text, including inside string values.
    		coinListWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
    				CoinListWrapper.class);
    		// When the raw parse succeeds, it replaces the stripped result. If the stripped parse
    		// above throws, this line is never reached.
    		coinListWrapper = JsonUtil.fromJson(json,
    				CoinListWrapper.class);
           } catch (Exception e) {
			
			LQLog.logW("解析出错，抛出异常");
			LQLog.logW("parse json error:" + json);
			LQLog.logE(e.getMessage(), e);
			// This retries the stripped text. If it fails, the failure is only printed, and
			// coinListWrapper keeps any value the first stripped parse assigned.
			try {
				coinListWrapper = JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
						CoinListWrapper.class);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// A null json makes replaceAll throw NullPointerException in both attempts, so null is
		// returned.
		return coinListWrapper;
	}
    /**
   	 * 解析交易所数据
   	 */
       public static ExchangeListWrapper getExchangeList(String json) {
       	ExchangeListWrapper exchangeListWrapper=null;
       	try {
       		// This uses the same stripped, raw, then stripped-retry sequence as getCoinList,
       		// applied to ExchangeListWrapper.
       		exchangeListWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
       				ExchangeListWrapper.class);
       		exchangeListWrapper = JsonUtil.fromJson(json,
       				ExchangeListWrapper.class);
              } catch (Exception e) {
   			
   			LQLog.logW("解析出错，抛出异常");
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			try {
   				exchangeListWrapper = JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
   						ExchangeListWrapper.class);
   			} catch (Exception e2) {
   				e2.printStackTrace();
   			}
   		}
   		return exchangeListWrapper;
   	}
    /**
     * 解析出数值行情
     */
    public static  PriceQuotations getPriceQuotations(String json){
    	PriceQuotations priceQuotations=null;
    	try {
    		// This uses the same three-step parse as the list parsers; on total failure it returns
    		// null or the first stripped result.
    		priceQuotations= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
    				PriceQuotations.class);
    		priceQuotations = JsonUtil.fromJson(json,
    				PriceQuotations.class);
           } catch (Exception e) {
			
			LQLog.logW("解析出错，抛出异常");
			LQLog.logW("parse json error:" + json);
			LQLog.logE(e.getMessage(), e);
			try {
				priceQuotations = JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
						PriceQuotations.class);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return priceQuotations;
    }
    /**
     * 解析货币详情信息
     */
    public static CurrencyDetailWrap getCurrcncyDetail(String json) {

		try {
			// Only the raw text is parsed, with no stripping retry, so a ," sequence that breaks
			// parsing yields null.
			return JsonUtil.fromJson(json, CurrencyDetailWrap.class);
		} catch (Throwable e) {
			LQLog.logW("parse json error:" + json);
			LQLog.logE(e.getMessage(), e);
			return null;
		}
	}
    /**
   	 * 解析货币曲线信息
   	 */
       public static CurrencyDetailChart getCurrcncyChat(String json) {

   		try {
   			// This is a single raw parse into CurrencyDetailChart and returns null on any
   			// Throwable.
   			return JsonUtil.fromJson(json, CurrencyDetailChart.class);
   		} catch (Throwable e) {
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			return null;
   		}
   	}
    /**
   	 * 解析交易所详情页信息
   	 */
   	public static ExchangeDetailWrap getExchangeDetail(String json) {

   		try {
   			// This is a single raw parse into ExchangeDetailWrap, with the same log-and-null
   			// handling.
   			return JsonUtil.fromJson(json, ExchangeDetailWrap.class);
   		} catch (Throwable e) {
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			return null;
   		}
   	}
   	/**
   	 * 解析文章详情
   	 */
       public static ArticleDetail getArticleDetail(String json) {

   		try {
   			// This is a single raw parse into ArticleDetail, with the same log-and-null handling.
   			return JsonUtil.fromJson(json, ArticleDetail.class);
   		} catch (Throwable e) {
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			return null;
   		}
   	}
   	
   	/**
   	 * 文章分类列表
   	 */
   	public static CategoryList getCategoryEntyList(String json){
   		try {
   			// This is a single raw parse into CategoryList, with the same log-and-null handling.
   			return JsonUtil.fromJson(json, CategoryList.class);
   		} catch (Throwable e) {
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			return null;
   		}
   	}

    /**
     * 解析应用列表
     */
    public static AppListWrapper getAppList(String json) {
    	AppListWrapper appListDataWrapper=null;
       	try {
       		appListDataWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
       				AppListWrapper.class);
       		appListDataWrapper = JsonUtil.fromJson(json,
       				AppListWrapper.class);
                // Processing runs only after the raw parse succeeds. If it throws, the catch block
                // re-parses the stripped text and processes that instead.
                processAppList(appListDataWrapper);
              } catch (Exception e) {
   			
   			LQLog.logW("解析出错，抛出异常");
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			try {
   				appListDataWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
   						AppListWrapper.class);
   	                // The stripped result is assigned before processing. If processApp throws
   	                // here, the returned wrapper may have apps without size text.
   	                processAppList(appListDataWrapper);
   			} catch (Exception e2) {
   				e2.printStackTrace();
   			}
   		}
   		return appListDataWrapper;
    }
    /**
     * 文章列表
     */
    public static ArticleListWrapper getArticleList(String json) {
    	ArticleListWrapper articleListWrapper=null;
       	try {
       		// This uses the same stripped, raw, then stripped-retry sequence as getCoinList,
       		// applied to ArticleListWrapper.
       		articleListWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
       				ArticleListWrapper.class);
       		articleListWrapper = JsonUtil.fromJson(json,
       				ArticleListWrapper.class);
              } catch (Exception e) {
   			
   			LQLog.logW("解析出错，抛出异常");
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			try {
   				articleListWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
   						ArticleListWrapper.class);
   			} catch (Exception e2) {
   				e2.printStackTrace();
   			}
   		}
   		return articleListWrapper;
    }
    /**
     * 获取快讯列表
     */
    public static FastInformationWrapper getFastInformation(String json) {
    	FastInformationWrapper fastInformationWrapper =null;
       	try {
       		// This uses the same three-step parse as getCoinList, applied to
       		// FastInformationWrapper.
       		fastInformationWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
       				FastInformationWrapper.class);
       		fastInformationWrapper = JsonUtil.fromJson(json,
       				FastInformationWrapper.class);
              } catch (Exception e) {
   			
   			LQLog.logW("解析出错，抛出异常");
   			LQLog.logW("parse json error:" + json);
   			LQLog.logE(e.getMessage(), e);
   			try {
   				fastInformationWrapper= JsonUtil.fromJson(json.replaceAll(",\"\"", ""),
   						FastInformationWrapper.class);
   			} catch (Exception e2) {
   				e2.printStackTrace();
   			}
   		}
   		return fastInformationWrapper;
    }
    /**
     * 处理应用列表中的每个应用
     */
    private static void processAppList(AppListWrapper appListDataWrapper) {

        // A null wrapper or a null list leaves nothing to process, which covers a failed parse
        // reaching this method.
        if (appListDataWrapper == null
                || appListDataWrapper.mAppList == null) {
            return;
        }

        // Each element is handed on, and null entries are skipped inside processApp rather than
        // here.
        for (App app : appListDataWrapper.mAppList) {
            processApp(app);
        }
    }

    /**
     * 处理单个应用
     */
    private static void processApp(App app) {

        // A null entry in the parsed list is ignored, so one missing app does not stop the loop.
        if (app == null) {
            return;
        }

        // 计算大小
        app.mSizeText = FileUtil.formatFileSize(app.mSize);
    }

    /**
     * 获取客户端升级地址等信息
     */
    public static Update getClientUpdate(String json) {
        try {
            // This is a single raw parse into Update and returns null on any Throwable after
            // logging the text.
            return JsonUtil.fromJson(json, Update.class);
        } catch (Throwable e) {
            LQLog.logW("parse json error:" + json);
            LQLog.logE(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 引流配置
     */
    public static Config getConfig(String json) {
        try {
            // This is a single raw parse into Config, with the same log-and-null handling as
            // getClientUpdate.
            return JsonUtil.fromJson(json, Config.class);
        } catch (Throwable e) {
            LQLog.logW("parse json error:" + json);
            LQLog.logE(e.getMessage(), e);
            return null;
        }
    }

   
}
