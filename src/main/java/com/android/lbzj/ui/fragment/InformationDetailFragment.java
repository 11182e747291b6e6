/*
 * Shows one article. A detail request for mArticleId returns the article, a linked currency and
 * related articles. The article body is loaded from its URL into a WebView, and the other fields
 * fill views bound by ButterKnife. onCreateView binds the views and sends the request, then
 * onCacheSuccess drives setupWebView and setupInfoDetail. Tapping a related article swaps
 * mArticleId and refills the same views. A script from assets is injected into the page so that
 * image taps reach the JSObject bridge, which opens an image viewer only for pages on the
 * article's host.
 */
package com.android.lbzj.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.Articles;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.IItem;
import android.liqucn.adapter.BaseAdapter;
import android.liqucn.market.model.ArticleDetail;
import android.liqucn.market.model.ArticleInfo;
import android.liqucn.util.LQLog;
import android.liqucn.util.NetworkUtil;
import android.liqucn.util.SafeHandler;
import android.liqucn.util.StringUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.MarketApplication;
import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;
import com.android.lbzj.ui.activity.InformationDetailActivity;
import com.android.lbzj.ui.activity.ShowWebImageActivity;
import com.android.lbzj.ui.adapter.InformationListAdapter;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.util.ImageLoaderHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;


public class InformationDetailFragment extends BaseFragment {

    /**
     * Cache-manager id of the detail request; answers under other ids go to the base class.
     */
    private static final int REQUEST_ID_ARTICLEDETAIL = 1;
    private View mRootView;
    private String mArticleId;
    private BaseAdapter mAdapter;
    private ArticleDetail articleDetail;
    private ArticleInfo articleInfo;//详情
    private CurrencyEntry currencyInfo;//货币
    private String articleUrl;//h5界面url
    /**
     * Written in onPageStarted and read by openImage through the JavaScript bridge, whose calls
     * run off the UI thread, so the field is volatile.
     */
    private volatile String mPageHost;//当前网页的host
    /**
     * Backing list of the related-articles adapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<IItem> relationList = new ArrayList<>();//相关资讯
    Unbinder unbinder;
    @BindView(R.id.line_web)
    WebView mWebView;
    @BindView(R.id.browse_num_layout)
    LinearLayout browse_num_layout;
    @BindView(R.id.browse_num)
    TextView browseNum;//浏览量
    @BindView(R.id.cert2_text)
    TextView cert2Text;//关键字
    @BindView(R.id.release_time)
    TextView releaseTime;//时间
    @BindView(R.id.keyword_layout)
    LinearLayout keywordLayout;
    @BindView(R.id.info_name)
    TextView infoName;//资讯名称
    @BindView(R.id.relation_information)
    ListView relationInformation;
    @BindView(R.id.relation_layout)
    LinearLayout relationLayout;
    @BindView(R.id.root)
    LinearLayout currencyRoot;
    @BindView(R.id.price_24)
    TextView price24;
    @BindView(R.id.cert3_text)
    TextView cert3Text;
    @BindView(R.id.new_price)
    TextView newPrice;//最新价格
    @BindView(R.id.cert4_text)
    TextView cert4Text;
    @BindView(R.id.total_24)
    TextView total24;
    @BindView(R.id.currency_icon)
    ImageView currencyIcon;//货币图片
    @BindView(R.id.currency_name)
    TextView currencyName;//货币符号和名字
    @BindView(R.id.currency_layout)
    LinearLayout currencyLayout;//关联货币框


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFromArguments();
        // Used by setListViewHeight to run the scroll reset after layout, so it has to exist
        // before the first answer arrives.
        mHandler = new Handler();
    }

    private void loadFromArguments() {
        if (getArguments() == null) {
            return;
        }
        // A missing extra_id falls back to a fixed default id; without any arguments, mArticleId
        // stays null and setupData sends nothing.
        mArticleId = getArguments().getString("extra_id", "4803");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_info_detail, null);
        // Binding comes before setupViews and setupData because both use the bound fields;
        // onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, mRootView);
        setupViews(inflater, mRootView);
        setupData();
        return mRootView;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View superView) {
        super.setupViews(inflater, superView);
        mAdapter = new InformationListAdapter(getActivity(), relationList, mIconLoadCompleteListener, 0);
        relationInformation.setAdapter(mAdapter);
        // With no dividers, the sum of row heights in setListViewHeight equals the list's full
        // content height.
        relationInformation.setDividerHeight(0);
        relationInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into relationList, whose items are cast to Articles;
                // the new id's answer refills this screen instead of opening another.
                Articles articles = (Articles) relationList.get(position);
                mArticleId = articles.article_id;
                setupData();
            }
        });
    }

    @Override
    public View[] getContentViews() {
        return null;
    }

    @Override
    protected void setupData() {
        // With a null or empty id, no request is sent and the view is left as it is.
        if (!StringUtil.isEmpty(mArticleId)) {
            getCacheManager().register(REQUEST_ID_ARTICLEDETAIL,
                    ApiRequest.getArticleDetailRequest(mArticleId), this);
        }
    }

    private void setupWebView() {
        final WebSettings webSettings = mWebView.getSettings();
        //设置是否支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局缩放,避免出现横向滑动条
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true); // 设置适应Html5的一些方法
        // Network images stay blocked while the page renders and are released in onPageFinished.
        webSettings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        mWebView.setBackgroundResource(R.color.transparent);
        // Page script sees the bridge as imagelistener; its one exposed method, openImage, checks
        // the page host before acting.
        mWebView.addJavascriptInterface(new JSObject(getActivity()), "imagelistener");


        //覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, article or not, opens in this same WebView; returning true skips the
                // default handling.
                view.loadUrl(url);//加载url
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at each page start so openImage can tell whether the current page is
                // the article page; a null URL gives a null host.
                mPageHost = url == null ? null : Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs for every resource the page loads, so the asset script is read and injected
                // again each time.
                addImageClickListener();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                changeLoadingViewState(true);
            }
        });

        // Without a network the error state is set at once and no URL is loaded; otherwise loading
        // ends in onPageFinished.
        if (NetworkUtil.isNetworkAvailable(MarketApplication.getInstance())) {
            mWebView.loadUrl(articleUrl);
        } else {
            changeLoadingViewState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo info, Object response) {
        if (requestId == REQUEST_ID_ARTICLEDETAIL) {
            articleDetail = ApiResponse.getArticleDetail((String) response);
            // A null parse shows the data error view and leaves every other field unchanged.
            if (articleDetail == null) {
                changeDataErrorViewState(false);
            } else {
                articleInfo = articleDetail.mArticleInfo;
                currencyInfo = articleDetail.mCurrencyInfo;
                ((InformationDetailActivity) getActivity()).setArticleDetail(articleInfo);
                if (!StringUtil.isEmpty(currencyInfo.tag_id)) {
                    currencyLayout.setVisibility(View.VISIBLE);
                } else {
                    currencyLayout.setVisibility(View.GONE);
                }
                // The WebView and text fields are filled only when the detail carries article
                // info.
                if (articleInfo != null) {
                    ((InformationDetailActivity) getActivity()).setTitle(articleInfo.mArticleTitle);
                    articleUrl = articleInfo.mArticleInfoUrl;
                    setupWebView();
                    setupInfoDetail();
                }
            }
        } else {
            super.onCacheSuccess(requestId, info, response);
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo info, CacheException ex) {
        if (requestId == REQUEST_ID_ARTICLEDETAIL) {
            changeErrorViewState(false);
        } else {
            super.onCacheFailed(requestId, info, ex);
        }
    }

    private Handler mHandler;
    @BindView(R.id.sscrollview)
    ScrollView scrollview;

    /**
     * Reads articleInfo, currencyInfo and articleDetail assigned by onCacheSuccess, so it must run
     * after them; prices are shown as given, prefixed with the ￥ sign.
     */
    private void setupInfoDetail() {
        infoName.setText(articleInfo.mArticleTitle);
        releaseTime.setVisibility(View.VISIBLE);
        releaseTime.setText(articleInfo.mArticleInfoTime + "发布");
        if (!StringUtil.isEmpty(articleInfo.mTags)) {
            keywordLayout.setVisibility(View.VISIBLE);
            cert2Text.setText(articleInfo.mTags);
        } else {
            keywordLayout.setVisibility(View.GONE);
        }
        currencyName.setText(currencyInfo.symbol + "-" + currencyInfo.tag_name);
        newPrice.setText("￥" + currencyInfo.dollar_now);
        price24.setText("￥" + currencyInfo.dollar_day);
        total24.setText("￥" + currencyInfo.recent24h);
        ImageLoaderHelper.displayListImage(articleDetail.mCurrencyInfo.tag_photourl, currencyIcon, null);
        // When there are related articles, the old rows are replaced and the ListView resized to
        // fit them; otherwise the whole related section is hidden.
        if (articleDetail.mRelateAticles.size() > 0) {//如果有相关资讯则显示
            relationList.clear();
            relationLayout.setVisibility(View.VISIBLE);
            relationList.addAll(articleDetail.mRelateAticles);
            mAdapter.notifyDataSetChanged();
            setListViewHeight(mAdapter);
        } else {
            relationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the ListView to hold every row at once so the outer ScrollView does all the scrolling.
     * Each row is built through the adapter, measured with unspecified size, and the heights are
     * summed. Example: rows of 80, 96 and 80 px give a list 256 px tall. The posted fullScroll
     * brings the scroll view back to the top once layout has applied the new height.
     */
    private void setListViewHeight(ListAdapter adapter) {
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, relationInformation);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = relationInformation.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        relationInformation.setLayoutParams(params);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null.
        unbinder.unbind();
    }

    @OnClick(R.id.currency_layout)
    public void onViewClicked() {
        // Opens the currency screen only when a tag id exists, the same test that decides whether
        // the box is shown.
        if (!StringUtil.isEmpty(currencyInfo.tag_id)) {
            CurrencyDetailActivity.launch(getActivity(),
                    currencyInfo.tag_id,
                    currencyInfo.tag_name, 1);
        }

    }

    private void addImageClickListener() {
        // 注入 assets 中的 imageload.js，为网页中的图片添加点击处理
        String script = getFromAssets("imageload.js");
        // An empty result, which getFromAssets also returns on any read error, injects nothing.
        if (!TextUtils.isEmpty(script)) {
            mWebView.loadUrl(script);
        }
    }

    private boolean isArticlePage(String host) {
        String articleHost = articleUrl == null ? null : Uri.parse(articleUrl).getHost();
        // Hosts are compared ignoring case, and a null on either side counts as no match, so
        // nothing opens before a page has started or while articleUrl is unset.
        return host != null && articleHost != null && host.equalsIgnoreCase(articleHost);
    }

    private String getFromAssets(String fileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Lines are joined with no separator, so the script must not depend on line breaks.
            while ((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
            return result;
        } catch (Exception e) {
            // Any failure, including a missing asset, is printed and turns into an empty string.
            e.printStackTrace();
        }

        return "";
    }

    public class JSObject {
        private Context context;

        public JSObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String urls, int position) {
            // Image taps are honoured only while the current page's host matches the article URL's
            // host, so taps on pages from another site reached through links are ignored.
            if (!isArticlePage(mPageHost)) {
                return;
            }
            Intent intent = new Intent();
            // The URL string and the tapped index go to ShowWebImageActivity unchanged.
            intent.putExtra("image_urls", urls);
            intent.putExtra("position", position);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Coalesces icon loads: a success posts MSG_ICON_READY only when none is queued, so many icons
     * finishing together cause one adapter refresh; failures are only logged.
     */
    protected final ImageCache.OnIconLoadCompleteListener mIconLoadCompleteListener = new ImageCache.OnIconLoadCompleteListener() {

        @Override
        public void onLoadComplete(String url, boolean success, Drawable d) {
            if (success) {
                if (!mBaseHandler.hasMessages(UIConstants.MSG_ICON_READY)) {
                    mBaseHandler.sendEmptyMessage(UIConstants.MSG_ICON_READY);
                }
            } else {
                LQLog.logD("icon drawable load failure: " + url);
            }
        }
    };

    protected SafeHandler mBaseHandler = new SafeHandler() {

        @Override
        public void handleMessage(Message msg) {

            // Both known messages end in the same adapter refresh; any other code is ignored.
            switch (msg.what) {
                case UIConstants.MSG_ICON_READY:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                case UIConstants.MSG_DOWNLOAD_COMPLETE:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                default:
                    break;
            }
        }
    };
}
