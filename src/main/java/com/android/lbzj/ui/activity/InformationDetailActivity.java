/*
 * Shows an article detail screen with a share button. launch starts it with the article id and
 * title, the pane is an InformationDetailFragment, and the article data arrives later through
 * setArticleDetail. The share button builds a web link from that article and opens UMengShare, and
 * activity results are passed on to UMShareAPI.
 */
package com.android.lbzj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.liqucn.market.model.ArticleInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lbzj.R;
import com.android.lbzj.share.UMengShare;
import com.android.lbzj.ui.fragment.InformationDetailFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InformationDetailActivity extends BaseSinglePaneActivity{
    public static final String EXTRA_VIEW_TYPE = "extra_view_type";
    
    public static final int VIEW_TYPE_APP = 1;
    public static final int VIEW_TYPE_ZHUTI = 2;
    
    /**
     * 打开资讯详情
     */
    public static void launch(Context cxt, String id, String title) {
        // This form uses VIEW_TYPE_APP as the view type.
        launch(cxt, id, title, VIEW_TYPE_APP);
    }
    
    /**
     * 打开资讯详情
     */
    public static void launch(Context cxt, String id, String title, int viewType) {
        Intent i = new Intent(cxt, InformationDetailActivity.class);
        i.putExtra("extra_id", id);
        i.putExtra("extra_title", title);
        i.putExtra(EXTRA_VIEW_TYPE, viewType);
        // Both launch forms request the go-home option.
        i.putExtra("extra_show_go_home", true);
        cxt.startActivity(i);
    }

    /**
     * Null until setArticleDetail is called; while it is null the share button does nothing.
     */
    private ArticleInfo mArticleInfo;
    @Override
    protected int getStatusBarColor() {
            return this.getResources().getColor(R.color.title_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The intent title is shown first; setTitle can replace it later.
        getActivityHelper().setTitleBarTitle(getIntent().getStringExtra("extra_title"));
        getActivityHelper().setTitleBarBackButton();
        getActivityHelper().setTitleBarShareButton(mShareClickListener);

        setupViews();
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
    protected Fragment onCreatePane() {
        return new InformationDetailFragment();
    }

    private UMengShare mShare;
    
    private View.OnClickListener mShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mArticleInfo == null)
                return;
            /*** 分享内容 ***/
            final UMWeb web = new UMWeb(mArticleInfo.mShareUri);
            web.setTitle(mArticleInfo.mArticleTitle);
            web.setThumb(new UMImage(InformationDetailActivity.this,R.drawable.ic_share));
            // Each tap creates a new UMengShare and replaces the one held in mShare.
            mShare = new UMengShare(InformationDetailActivity.this,web);
            mShare.showShare();
            
        }
    };

    /**
     * Takes a String, so it is a separate overload from Activity.setTitle(CharSequence), and it
     * updates the custom title bar.
     */
    public void setTitle(String title) {
        getActivityHelper().setTitleBarTitle(title);
    }

    public void setArticleDetail(ArticleInfo ai) {
        this.mArticleInfo = ai;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the share SDK so it can finish its callbacks for shares that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
