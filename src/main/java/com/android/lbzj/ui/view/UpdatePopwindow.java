/*
 * Full-screen update prompt. setAttribute sizes and configures the window; initView inflates the
 * layout, fills the title and notes from the Update model and wires the buttons; reset restores
 * the look from before the download. The confirm button creates an UpdateManager with the progress
 * views and this window, and also passes the window as the SetClickable that re-enables the
 * button. Cancelling marks that manager as intercepted and drops it before dismissing. initView
 * must run before reset or any button tap, because they use the views it finds.
 */
package com.android.lbzj.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.liqu.market.model.Update;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.listener.SetClickable;
import com.android.lbzj.ui.util.UpdateManager;

/**
 * 客户端更新弹窗：显示新版本号和更新说明。“立即更新”经 UpdateManager 下载（进度显示在弹窗里），
 * 下载完成后由 UpdateManager 关闭弹窗并安装；“以后再说”或点击弹窗外关闭。
 * 强制更新时没有“以后再说”，点击弹窗外和返回键都不能关闭。
 */
public class UpdatePopwindow extends PopupWindow implements SetClickable {

	private final Activity mActivity;

	private final Update mUpdate;

	private ProgressBar mProgressBar;

	private TextView mProgressText;

	private Button mUpdateButton;

	private UpdateManager mUpdateManager;

	public UpdatePopwindow(Activity activity, Update update) {
		super(activity);
		mActivity = activity;
		mUpdate = update;
	}

	/**
	 * 铺满窗口（半透明底）；强制更新时不获取焦点，返回键不会关闭弹窗
	 */
	public void setAttribute() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Color 0 is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(!mUpdate.mForceUpdate);
	}

	public void initView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_update, null);
		setContentView(view);
		((TextView) view.findViewById(R.id.update_title)).setText(
				mActivity.getString(R.string.update_title, mUpdate.mVersionName));
		((TextView) view.findViewById(R.id.update_message)).setText(mUpdate.mMessage);
		mProgressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		mProgressText = (TextView) view.findViewById(R.id.update_progress_text);
		mUpdateButton = (Button) view.findViewById(R.id.update_confirm);
		mUpdateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		});
		View.OnClickListener cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mUpdate.mForceUpdate) {
					cancel();
				}
			}
		};
		// 点击弹窗外的半透明底
		view.setOnClickListener(cancel);
		View cancelButton = view.findViewById(R.id.update_cancel);
		cancelButton.setOnClickListener(cancel);
		// A forced update hides the cancel button, and the shared cancel handler also ignores taps
		// on the root view in that case.
		cancelButton.setVisibility(mUpdate.mForceUpdate ? View.GONE : View.VISIBLE);
		// Hides the progress views and enables the confirm button; this needs the views found
		// above.
		reset();
	}

	/**
	 * 回到未开始下载的样子，再次显示同一个弹窗前调用
	 */
	public void reset() {
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.GONE);
		mProgressText.setText("");
		mProgressText.setVisibility(View.GONE);
		setClick(true);
	}

	private void startDownload() {
		// Disabled first, so a second tap cannot start another UpdateManager while this one runs.
		setClick(false);
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressText.setVisibility(View.VISIBLE);
		// A new manager is created on each tap and given the views it updates with progress.
		mUpdateManager = new UpdateManager(mActivity, mProgressBar, mProgressText, mUpdate, this);
		// The same window also serves as the SetClickable callback for the confirm button.
		mUpdateManager.setOnClick(this);
		mUpdateManager.downloadApk();
	}

	private void cancel() {
		if (mUpdateManager != null) {
			// setIntercept(true) is the only signal sent to a running manager. Dropping the
			// reference lets the next tap create a new one.
			mUpdateManager.setIntercept(true);
			mUpdateManager = null;
		}
		dismiss();
	}

	/** 下载中“立即更新”不可点击，完成后恢复 */
	@Override
	public void setClick(boolean clickable) {
		mUpdateButton.setEnabled(clickable);
	}
}
