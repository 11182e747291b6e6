/*
 * Opens the share panel with one media item: whichever constructor ran sets either mWeb or mImage,
 * and showShare uses the web page when it is set.
 */
package com.android.lbzj.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：用给定的网页或图片打开分享面板。
 */
public class UMengShare {

    private final Activity mActivity;
    private UMWeb mWeb;
    private UMImage mImage;

    public UMengShare(Activity activity, UMWeb web) {
        mActivity = activity;
        mWeb = web;
    }

    public UMengShare(Activity activity, UMImage image) {
        mActivity = activity;
        mImage = image;
    }

    public void showShare() {
        ShareAction action = new ShareAction(mActivity);
        // Each instance sets only one of the two fields, so the else branch passes the image.
        if (mWeb != null) {
            action.withMedia(mWeb);
        } else {
            action.withMedia(mImage);
        }
        action.open();
    }
}
