/*
 * Shows one row of the downloads list, with a pause, continue or retry button and a delete button.
 * setData stores the download id and reason, then fills in the icon, sizes, percentage and
 * optional header. setButton then tags the operate button with a command constant. The shared
 * click listener reads that tag when tapped. It looks up a PackageInfos record through the
 * download's content URI and sends the command to that record, or to DownloadManager if there is
 * none. Delete is sent as a local broadcast. A touch listener also handles continue and pause on
 * ACTION_DOWN.
 */
package com.android.lbzj.ui.view.item;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.liqucn.util.FileUtil;
import android.liqucn.util.LQLog;
import android.liqucn.util.NetworkUtil;
import android.liqucn.util.StringUtil;
import android.liqucn.util.ViewUtil;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.R;
import com.android.lbzj.Settings;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.download.DownloadManager;
import com.android.lbzj.download.Downloads;
import com.android.lbzj.provider.PackageInfos;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.util.GlobalUtil;

public class DownloadingItemView extends BaseManageItemView {

    private TextView mHeaderTextView;

    private TextView mProgressTextView;

    private Button mOperateButton;

    private ProgressBar mProgressBar;

    private Button mRemoveButton;

    private DownloadManager mDownloadManager;

    /**
     * Set on every setData call and read only when a listener fires. A recycled row therefore acts
     * on the download it was bound to most recently.
     */
    private long mDownloadId;

    private ImageCache.OnIconLoadCompleteListener mIconListener;

    /**
     * Kept from setData for restartDownload, which resumes instead of restarting when this equals
     * 1006.
     */
    private int mReason;


    /**
     * Shared by the operate and remove buttons. Each button's tag decides which branch runs.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override

        public void onClick(View v) {

            // Views without a tag are ignored. setButton gives both buttons a tag on every bind.
            Integer tag = (Integer) v.getTag();

            if (tag == null) {

                return;

            }

            // Looked up fresh on every click, for example Downloads.CONTENT_URI with /42 appended
            // for id 42. A null result sends the helpers below to DownloadManager.
            PackageInfos packageInfo =
                    PackageInfos.getPackageInfoByDownload(getContext().getContentResolver(),
                            ContentUris.withAppendedId(Downloads.CONTENT_URI, mDownloadId));

            // The tag's command: continue, pause, retry (restart) or delete (cancel)
            if (tag == UIConstants.CMD_DOWNLOAD_CONTINUE) {

                // If the chosen path is "sdcard" and external media is not mounted, the user gets
                // a warning but the resume still happens. The return then skips the network check.
                if (StringUtil.equals(Settings.getInstance(getContext()).getDownloadPath(),
                        "sdcard") && !GlobalUtil.isExternalMediaMounted()) {

                    GlobalUtil.shortToast(getContext(), R.string.toast_download_no_sdcard);

                    resumeDownload(mDownloadId, packageInfo);

                    return;

                }

                // No network only shows a toast. The resume below still runs, so the download
                // stays under DownloadManager or package control.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {

                    GlobalUtil.shortToast(getContext(), R.string.toast_download_no_network);

                }

                resumeDownload(mDownloadId, packageInfo);

            } else if (tag == UIConstants.CMD_DOWNLOAD_PAUSE) {

                pauseDownload(mDownloadId, packageInfo);

            } else if (tag == UIConstants.CMD_DOWNLOAD_RESTART) {

                handleRestartDownload(mDownloadId, packageInfo);

            } else if (tag == UIConstants.CMD_DOWNLOAD_CANCEL) {

                // Cancel is not handled in this view. A receiver registered with
                // LocalBroadcastManager for this action gets the id in "extra_id".
                Intent intent = new Intent("liqu.intent.action.DOWNLOAD_CANCEL");

                intent.putExtra("extra_id", mDownloadId);

                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            }

        }


        // A matching package record gets the call, so its own state can follow the download.
        // Otherwise DownloadManager acts on the id directly.
        private void resumeDownload(long id, PackageInfos packageInfo) {

            if (packageInfo == null) {

                mDownloadManager.resumeDownload(id);

            } else {

                packageInfo.resumeDownload(getContext(), id);

            }

        }


        private void pauseDownload(long id, PackageInfos packageInfo) {

            if (packageInfo == null) {

                mDownloadManager.pauseDownload(id);

            } else {

                packageInfo.pauseDownload(getContext(), id);

            }

        }


        // Any exception from the restart call is logged and swallowed, so a failed retry does not
        // crash the click handler.
        private void restartDownload(long id, PackageInfos packageInfo) {

            if (mReason == 1006) {

                resumeDownload(id, packageInfo);

            } else {

                try {

                    if (packageInfo == null) {

                        mDownloadManager.restartDownload(id);

                    } else {

                        packageInfo.restartDownload(getContext(), id);

                    }

                } catch (Exception e) {

                    LQLog.logE(e.toString(), e);

                }

            }

        }


        // Runs the same storage and network checks as continue, in the same order. The restart
        // still goes ahead after either toast.
        private void handleRestartDownload(long id, PackageInfos packageInfo) {

            if (StringUtil.equals(Settings.getInstance(getContext()).getDownloadPath(),
                    "sdcard") && !GlobalUtil.isExternalMediaMounted()) {

                GlobalUtil.shortToast(getContext(), R.string.toast_download_no_sdcard);

                restartDownload(id, packageInfo);

                return;

            }

            if (!NetworkUtil.isNetworkAvailable(getContext())) {

                GlobalUtil.shortToast(getContext(), R.string.toast_download_no_network);

            }

            restartDownload(id, packageInfo);

        }

    };


    /**
     * The icon listener is kept for ImageCache.get in setData. setupViews runs once here and wires
     * both buttons before any bind.
     */
    public DownloadingItemView(Context context, ImageCache.OnIconLoadCompleteListener iconListener) {

        super(context);

        mIconListener = iconListener;

        mDownloadManager = DownloadManager.getInstance(context);

        setupViews();

    }


    @Override

    protected void setupViews() {

        // Inflating first lets the findViewById calls that follow locate the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.downloading_item, this);

        super.setupViews();

        mHeaderTextView = (TextView) findViewById(R.id.download_header);

        mProgressTextView = (TextView) findViewById(R.id.progress_text);

        mProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);

        mOperateButton = (Button) findViewById(R.id.operation_button);

        mOperateButton.setOnClickListener(mOnClickListener);

        // On ACTION_DOWN this acts for continue and pause only. Returning false
        // leaves the event unconsumed, so the click listener still receives the tap.
        mOperateButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is acted on. Move and up events fall through to return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Integer tag = (Integer) v.getTag();
                    PackageInfos packageInfo = PackageInfos.getPackageInfoByDownload(getContext()
                            .getContentResolver(), ContentUris.withAppendedId(Downloads.CONTENT_URI, mDownloadId));
                    if (tag == null) {
                        return false;
                    }
                    if (tag == UIConstants.CMD_DOWNLOAD_CONTINUE) {
                        if (StringUtil.equals(Settings.getInstance(getContext())
                                .getDownloadPath(), "sdcard")
                                && !GlobalUtil.isExternalMediaMounted()) {
                            GlobalUtil.shortToast(getContext(),
                                    R.string.toast_download_no_sdcard);
                            resumeDownload(mDownloadId, packageInfo);
                            return false;
                        }
                        if (!NetworkUtil.isNetworkAvailable(getContext())) {
                            GlobalUtil.shortToast(getContext(),
                                    R.string.toast_download_no_network);
                        }
                        resumeDownload(mDownloadId, packageInfo);
                    } else if (tag == UIConstants.CMD_DOWNLOAD_PAUSE) {
                        pauseDownload(mDownloadId, packageInfo);
                    }
                }
                return false;
            }

            private void resumeDownload(long id, PackageInfos packageInfo) {
                if (packageInfo == null) {
                    mDownloadManager.resumeDownload(id);
                } else {
                    packageInfo.resumeDownload(getContext(), id);
                }
            }

            private void pauseDownload(long id, PackageInfos packageInfo) {

                if (packageInfo == null) {

                    mDownloadManager.pauseDownload(id);

                } else {

                    packageInfo.pauseDownload(getContext(), id);

                }

            }

        });

        // The remove button shares the click listener. Its cancel tag is set in setButton, so it
        // only works after setData has run.
        mRemoveButton = (Button) findViewById(R.id.remove_button);

        mRemoveButton.setText(R.string.btn_delete);

        mRemoveButton.setOnClickListener(mOnClickListener);

    }


    /**
     * Progress is worked out in long arithmetic before the cast, so large byte counts do not
     * overflow. For example, 512000 of 1024000 gives 100*512000/1024000 = 50, shown as "50%". A
     * totalSize of 0 or less leaves the progress at 0 and avoids dividing by zero.
     */
    public void setData(int position, long downloadId, String title, String iconUrl,
            Drawable defaultIcon, long totalSize, long currentSize, int status, int reason,
            boolean isShowHeader, String headerText) {

        mDownloadId = downloadId;

        mReason = reason;

        // A null result from the cache falls back to defaultIcon. The listener is passed along so
        // the cache can report when loading finishes.
        Drawable icon = ImageCache.get(getContext(), iconUrl, mIconListener);

        if (icon == null) {

            icon = defaultIcon;

        }

        mIconImageView.setImageDrawable(icon);

        mTitleTextView.setText(title);

        mSizeTextView.setText(FileUtil.formatFileSize(currentSize) + "/"
                + FileUtil.formatFileSize(totalSize));

        int progress = 0;

        if (totalSize > 0) {

            progress = (int) (100 * currentSize / totalSize);

        }


        mProgressBar.setProgress(progress);

        mProgressTextView.setText(progress + "%");


        // Must run on every bind, because a reused row would otherwise keep the last download's
        // command.
        setButton(status);


        // The header is hidden with GONE rather than INVISIBLE, so rows without a header take up
        // no space for it.
        if (isShowHeader) {

            ViewUtil.setViewVisibility(mHeaderTextView, View.VISIBLE);

            mHeaderTextView.setText(headerText);

        } else {

            ViewUtil.setViewVisibility(mHeaderTextView, View.GONE);

        }

    }


    /**
     * Running and queued both mean pause, an error means retry (restart), and any other status
     * means continue.
     */
    private void setButton(int status) {

        if (DownloadManager.isDownloadRunning(status)) {

            mOperateButton.setText(R.string.btn_pause);

            mOperateButton.setTag(UIConstants.CMD_DOWNLOAD_PAUSE);

        } else if (DownloadManager.isDownloadError(status)) {

            mOperateButton.setText(R.string.btn_retry);

             mOperateButton.setTag(UIConstants.CMD_DOWNLOAD_RESTART);

        } else if (DownloadManager.isDownloadQueue(status)) {

            mOperateButton.setText(R.string.btn_pause);

            mOperateButton.setTag(UIConstants.CMD_DOWNLOAD_PAUSE);

        } else {

            mOperateButton.setText(R.string.btn_continue);

           mOperateButton.setTag(UIConstants.CMD_DOWNLOAD_CONTINUE);

        }

        // The remove button is retagged on every bind, so it always sends delete (cancel).
        mRemoveButton.setTag(UIConstants.CMD_DOWNLOAD_CANCEL);

    }

}
