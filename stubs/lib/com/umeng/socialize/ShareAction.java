// Stand-in for the Umeng share SDK's ShareAction: keeps the media it was handed (the last one
// opened is in ShareAction.last for a run to see) and opens the system chooser with ACTION_SEND;
// it sends nothing itself. An image goes through the app's FileProvider "<package>.share".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {

    public static final int REQUEST_CODE = 0x5e0d;

    /** The last share opened. */
    public static volatile ShareAction last;

    private final Activity mActivity;
    private UMWeb mWeb;
    private UMImage mImage;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public UMWeb getWeb() {
        return mWeb;
    }

    public UMImage getImage() {
        return mImage;
    }

    public void open() {
        last = this;
        Intent send = new Intent(Intent.ACTION_SEND);
        if (mWeb != null) {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, (mWeb.getTitle() != null ? mWeb.getTitle() + " " : "") + mWeb.getUrl());
        } else if (mImage != null && mImage.getBitmap() != null) {
            File file = new File(mActivity.getCacheDir(), "share/share.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                mImage.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return;
            }
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".share", file);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            return;
        }
        mActivity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
    }
}
