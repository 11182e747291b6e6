/*
 * Shows one APK file in the manage list, with install and delete buttons. Delete does not touch
 * the file itself; it broadcasts the file path and package name locally. Install passes the file
 * to FileUtils.install, which needs the view's context to be an Activity. setData fills in the
 * labels and the icon. It shows install only when the file's version code is higher than the
 * installed one, or when nothing is installed, and setButton then sets its label and enabled state
 * from the package's install state.
 */
package com.android.lbzj.ui.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.liqu.market.model.App;
import android.liqu.market.util.ApkUtil;
import android.liqucn.util.StringUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.R;
import com.android.lbzj.provider.PackageInfos;
import com.android.lbzj.provider.PackageState;
import com.android.lbzj.ui.util.Helper;
import com.android.lbzj.util.FileUtils;

import java.io.File;

public class ManageApkItemView extends BaseManageItemView {

	private Button mInstallButton;

	private Button mOperateButton;

	private App mItem;

	/**
	 * Reads mItem when clicked, so setData must have run first. A receiver registered with
	 * LocalBroadcastManager does the actual deletion.
	 */
	private OnClickListener mOnDeleteClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent("liqu.intent.action.DELETE_FILE");

			intent.putExtra("extra_file", mItem.mFilePath);

			intent.putExtra("extra_package_name", mItem.mPackageName);

			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

		}
	};


	private OnClickListener mOnInstallClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The cast throws ClassCastException if this view was created with a Context that is
			// not an Activity.
			FileUtils.install((Activity) getContext(), new File(mItem.mFilePath));

		}

	};


	public ManageApkItemView(Context context) {

		super(context);

		setupViews();

	}


	@Override

	protected void setupViews() {

		LayoutInflater.from(getContext()).inflate(R.layout.manage_apk_item, this);

		super.setupViews();

		mSizeTextView.setVisibility(View.VISIBLE);

		mVersionTextView.setVisibility(View.VISIBLE);

		mDateTextView.setVisibility(View.VISIBLE);

		mInstallButton = (Button) findViewById(R.id.install_button);

		mInstallButton.setText(R.string.btn_install);

		mInstallButton.setOnClickListener(mOnInstallClickListener);

		mOperateButton = (Button) findViewById(R.id.operation_button);

		mOperateButton.setText(R.string.btn_delete);

		mOperateButton.setOnClickListener(mOnDeleteClickListener);

		// The delete button gets the cancel style once here, and it stays the same across binds.
		changeButtonStyleToCancel(mOperateButton);

	}


	public void setData(App item, boolean isShowCheckbox) {

		mItem = item;

		mTitleTextView.setText(item.mName);

		mSizeTextView.setText(item.mSizeText);

		mDateTextView.setText(Helper.formatDate(item.mDate));

		// Without a package name there is no version to show, so the version line is removed from
		// the layout.
		if (StringUtil.isEmpty(item.mPackageName)) {

			mVersionTextView.setVisibility(View.GONE);

		} else {

			mVersionTextView.setText(Helper.formatVersion(item.mVersionName));

			mVersionTextView.setVisibility(View.VISIBLE);

		}


		// The icon is stored on the App object, so later binds of the same item do not read the
		// APK file again. If reading gives null, the default icon is used.
		if (item.mIconDrawable == null) {

			item.mIconDrawable = ApkUtil.getApkFileIcon(getContext(), mItem.mFilePath);

		}

		if (item.mIconDrawable == null) {

			mIconImageView.setImageResource(R.drawable.ic_icon_default);

		} else {

			mIconImageView.setImageDrawable(item.mIconDrawable);

		}

		// With installed code 10, a file code of 12 shows install and a file code of 10 or less
		// hides it. An installed code of 0 or less is treated as not installed, so install is
		// shown.
		if (StringUtil.isEmpty(item.mPackageName)) {

			mInstallButton.setVisibility(View.GONE);

		} else {

			int code = ApkUtil.getVersionCode(getContext(), item.mPackageName);

			if (code > 0) {

				if (item.mVersionCode > code) {

					setButton(mItem);

				} else {

					mInstallButton.setVisibility(View.GONE);

				}

			} else {

				setButton(mItem);

			}

		}

	}


	/**
	 * A missing package record or a null state counts as UNKNOW. Only INSTALLING disables the
	 * button and shows its installing label. Every other state gives an enabled install button,
	 * and the button is always made visible at the end.
	 */
	private void setButton(App item) {

		PackageInfos packageInfo =
				PackageInfos.getPackageInfo(getContext().getContentResolver(), item.mPackageName);

		PackageState state = null;

		if (packageInfo != null) {

			state = packageInfo.getState();

		}

		if (state == null) {

			state = PackageState.UNKNOW;

		}

		if (state == PackageState.INSTALLING) {

			mInstallButton.setText(R.string.btn_installing);

			mInstallButton.setEnabled(false);

		} else {

			mInstallButton.setText(R.string.btn_install);

			mInstallButton.setEnabled(true);

		}

		mInstallButton.setVisibility(View.VISIBLE);

	}

}
