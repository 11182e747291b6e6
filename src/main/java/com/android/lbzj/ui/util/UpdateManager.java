/*
 * Downloads a client update APK on a background thread and reports through a Handler. Message 1
 * updates progress, 0 finishes a visible download and installs, 2 reports failure and re-enables
 * clicking, and 3 ends a silent download by showing an UpdatePopwindow. The two-argument
 * constructor gives the silent mode without views; the five-argument one drives a ProgressBar and
 * text. The download loop, installApk and deleteApkFiles each rebuild the same file name from
 * PATH_ROOT, the app name and versionCode, so they must stay in step.
 */
package com.android.lbzj.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.liqu.market.model.Update;
import android.net.ConnectivityManager;
import android.liqucn.util.NetworkUtil;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lbzj.MarketConstants;
import com.android.lbzj.R;
import com.android.lbzj.cache.CacheConstants;
import com.android.lbzj.listener.SetClickable;
import com.android.lbzj.manager.MyActivityManager;
import com.android.lbzj.ui.activity.MainActivity;
import com.android.lbzj.ui.view.UpdatePopwindow;
import com.android.lbzj.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("HandlerLeak") public class UpdateManager {
	private Update updateInfo;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView confim;
	private Context context;
	private int progress = 0;
	private UpdatePopwindow updatePopwindow;
	/**
	 * Read by the download loop after each chunk; once true, the loop stops, the file is closed
	 * and no completion message is sent.
	 */
	private boolean isInterceptDownload = false;
	private SetClickable listener;//控制是否可以点击

	public UpdateManager(Context context, Update updateInfo) {
		this.context = context;
		this.updateInfo = updateInfo;
	}

	public UpdateManager(Context context, ProgressBar progressBar, TextView progressText,
			Update updateInfo, UpdatePopwindow updatePopwindow) {
		this.context = context;
		this.progressBar = progressBar;
		this.updateInfo = updateInfo;
		this.progressText = progressText;
		this.updatePopwindow = updatePopwindow;
	}

	/**
	 * On Wi-Fi a download always starts; on other networks it starts only in progress-bar mode, so
	 * silent downloads happen over Wi-Fi only.
	 */
	public void downloadApk() {
		if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
			new Thread(downApkRunnable).start();
		} else {
			if (progressBar != null) {
				new Thread(downApkRunnable).start();
			}
		}
	}

	public void setIntercept(boolean isInterceptDownload) {
		this.isInterceptDownload = isInterceptDownload;
	}

	public void setOnClick(SetClickable listener) {
		this.listener = listener;
	}

	private Runnable downApkRunnable = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					URL url = new URL(updateInfo.mDownloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(CacheConstants.DEFAULT_DL_SUBDIR);
					if (!file.exists()) {
						file.mkdir();
					}
					String apkFile = MarketConstants.PATH_ROOT
							+ "/" + context.getString(R.string.app_name) + updateInfo.mVersionCode+ ".apk";
					File apk = new File(apkFile);

					FileOutputStream fos = new FileOutputStream(apk);
					int count = 0;
					byte buf[] = new byte[1024];

					do {
						int numread = is.read(buf);
						if (numread > 0) count += numread;
						// Percentage of the reported content length read so far, so 512000 of
						// 1024000 bytes gives 50. It is sent on every chunk when a progress bar
						// exists.
						progress = (int) (((float) count / length) * 100);
						if (progressBar != null) {
							handler.sendEmptyMessage(1);
						}
						// A read of zero or less ends the stream: progress mode sends 0 to
						// install, and silent mode sends 3 to show the popup.
						if (numread <= 0) {
							if (progressBar != null) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(3);
							}
							break;
						}
						fos.write(buf, 0, numread);
					} while (!isInterceptDownload);
					fos.close();
					is.close();
					conn.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			} else {
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("当前设备无SD卡，数据无法下载");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// The dialog is shown through the handler rather than directly on the download
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						builder.show();
					}
				});
				handler.sendEmptyMessage(2);
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Messages 0 and 1 touch progressBar and progressText directly, so they are sent
				// only when a progress bar was supplied.
				progressBar.setProgress(progress);
				progressText.setText("100%");
				if(listener != null){
					listener.setClick(true);
				}
				if (updatePopwindow != null) {
					updatePopwindow.dismiss();
				}
                installApk();
				break;
			case 1:
				progressBar.setProgress(progress);
				progressText.setText(progress+"%");
				break;
			case 2:
				// 下载出错：提示失败并恢复“立即更新”，可以重试
				if (progressText != null) {
					progressText.setText("下载失败");
				}
				if (listener != null) {
					listener.setClick(true);
				}
				break;
			case 3:
				// The context must be a MainActivity for these casts; the popup is centred over
				// the view with id main.
				updatePopwindow = new UpdatePopwindow((MainActivity) context,
						updateInfo);
				updatePopwindow.setAttribute();
				updatePopwindow.initView();
				updatePopwindow.showAtLocation(
						((MainActivity) context).<android.view.View>findViewById(R.id.main),
						Gravity.CENTER, 0, 0);
				break;

			}
		}
	};

	private void installApk() {
		String apkFile = MarketConstants.PATH_ROOT
				+ "/" + context.getString(R.string.app_name) + updateInfo.mVersionCode + ".apk";
		File apk = new File(apkFile);
		// A missing file ends here without deleting anything.
		if (!apk.exists()) {
			return;
		}
		Activity activity = MyActivityManager.getInstance().getCurrentActivity();
		// Installation needs a current activity, but the cleanup below runs whether or not an
		// install was started.
		if (activity != null) {
			FileUtils.install(activity, apk);
		}
        deleteApkFiles(MarketConstants.PATH_ROOT, ".apk");
	}
	
	// 删除apk文件
    public void deleteApkFiles(String filepath, String fileType) {
        // Deletes every file with the given suffix except those whose name contains the app name
        // plus versionCode. With versionCode 12, a file named app name plus 11.apk is removed,
        // while names ending 12.apk or 120.apk are kept.
        for (File file : new File(filepath).listFiles()) {
            if (file.isFile() && file.getName().endsWith(fileType) && 
            		!file.getName().contains(context.getString(R.string.app_name) + updateInfo.mVersionCode)) {
                file.delete();
            }
        }
    }

}
