/*
 * A settings screen that shows the app version and lets the user ask the server for a newer build.
 * onCreateView labels the version and picks the update text by comparing a stored code with the
 * installed one. A click on either version view shows a loading dialog and registers an update
 * request with the cache manager. The request's listener either shows a toast or opens an
 * UpdatePopwindow. The first popup is shown through mHandler once rootView has a size, and
 * onDestroyView clears those pending posts and dismisses the popup.
 */
package com.android.lbzj.ui.fragment;

import android.liqu.market.model.Update;
import android.liqu.market.util.ApkUtil;
import android.liqucn.util.PreferenceManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.OnCacheListener;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.ui.view.UpdatePopwindow;
import com.android.lbzj.util.GlobalUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingFragment extends BaseFragment {

	@BindView(R.id.app_version)
	TextView appVersion;
	@BindView(R.id.app_introduce)
	TextView appIntroduce;
	@BindView(R.id.qutations)
	TextView qutations;
	@BindView(R.id.qutations_content)
	TextView qutationsContent;
	@BindView(R.id.news)
	TextView news;
	@BindView(R.id.news_content)
	TextView newsContent;
	@BindView(R.id.opinion)
	TextView opinion;
	@BindView(R.id.opinion_content)
	TextView opinionContent;
	@BindView(R.id.official)
	TextView official;
	@BindView(R.id.check_version)
	TextView checkVersion;
	@BindView(R.id.version_text)
	TextView versionText;
	@BindView(R.id.official_layout)
	LinearLayout officialLayout;
	Unbinder unbinder;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_settings, null);
		setupViews(inflater, rootView);
		unbinder = ButterKnife.bind(this, rootView);
		mHandler = new Handler();
		appVersion.setText("关于链币之家V" + ApkUtil.getVersionName(getActivity()));
		//显示版本更新
		int versionCode = ApkUtil.getVersionCode(getActivity());
		// The default is -1 when nothing is stored, which is below any positive installed code, so
		// the up-to-date text appears; for example, stored 12 against installed 10 shows the
		// update prompt instead.
		int clientVersionCode = PreferenceManager.getInstance(getActivity()).getSharedInt("client_update_version_code", -1);
		if (clientVersionCode > versionCode) {
			versionText.setText("有新版本，点击更新");
		} else {
			versionText.setText("已是最新版本");
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, both keyed by the same simple class name.
		MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// Drops any pending popup retry so it cannot run against a destroyed view.
		mHandler.removeCallbacksAndMessages(null);
		if (updatePopwindow != null) {
			updatePopwindow.dismiss();
		}
	}

	@OnClick({R.id.version_text,R.id.check_version})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Both views fall through to the same update check.
			case R.id.check_version:
			case R.id.version_text:
				GlobalUtil.showLoadingDialog(view.getContext(), getFragmentManager());
				RequestInfo request = ApiRequest.getClientUpdateRequest();
				getCacheManager().register(0, request, mOnCheckUpdateCacheListener);
				break;
		}
	}

	private View rootView;
	private Handler mHandler;
	private UpdatePopwindow updatePopwindow;
	/**
	 * The delay in milliseconds between attempts to show a new popup while rootView still has zero
	 * width or height.
	 */
	private int popupRetryDelay = 5;

	private OnCacheListener mOnCheckUpdateCacheListener = new OnCacheListener() {

		@Override
		public void onCacheSuccess(int returnCode, RequestInfo request, Object response) {
			// The response is ignored when dismissLoadingDialog reports false, so nothing is shown
			// for that request.
			if (!GlobalUtil.dismissLoadingDialog(getFragmentManager())) {
				return;
			}
			Update content = ApiResponse.getClientUpdate((String) response);
			if (content == null) {
				GlobalUtil.shortToast(getActivity(), R.string.client_update_toast_error);
				return;
			}
			int versionCode = ApkUtil.getVersionCode(getActivity());
			// Only a strictly higher server code counts as new: server 10 against installed 10
			// gives the latest toast, while 11 opens the popup.
			if (content.mVersionCode <= versionCode) {
				GlobalUtil.shortToast(getActivity(), R.string.client_update_toast_latest);
			} else {
				// The popup is built once from the first Update. Later checks reuse it through
				// reset, and content is passed only at construction.
				if (updatePopwindow != null) {
					updatePopwindow.reset();
					updatePopwindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
				} else {
					updatePopwindow = new UpdatePopwindow(getActivity(), content);
					updatePopwindow.setAttribute();
					updatePopwindow.initView();
					// 等待根布局完成测量后再显示弹窗
					Runnable showPopupTask = new Runnable() {
						@Override
						public void run() {
							// Reposts itself every popupRetryDelay milliseconds until rootView has
							// a nonzero width and height, then shows the popup centred on it.
							if (rootView != null && rootView.getWidth() > 0 && rootView.getHeight() > 0) {
								updatePopwindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
								mHandler.removeCallbacks(this);
							} else {
								SettingFragment.this.mHandler.postDelayed(this, popupRetryDelay);
							}
						}
					};
					mHandler.post(showPopupTask);
				}
			}
		}

		@Override
		public void onCacheFailed(int returnCode, RequestInfo request, CacheException e) {
			// Dismisses the dialog without checking the result, unlike the success path.
			GlobalUtil.dismissLoadingDialog(getFragmentManager());
			GlobalUtil.shortToast(getActivity(), R.string.client_update_toast_error);
		}
	};
}
