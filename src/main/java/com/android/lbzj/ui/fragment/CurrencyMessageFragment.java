/*
 * Shows a coin's detail text in five views bound after inflation: introduction, two amounts, a
 * date and a website. setupMessage copies a CurrencyDetail into whichever bound views exist.
 * Tapping the website view copies its text to the clipboard. The binding made in onCreateView is
 * released in onDestroyView.
 */
package com.android.lbzj.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.liqu.market.model.CurrencyDetail;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.umeng.analytics.MobclickAgent;

public class CurrencyMessageFragment extends BaseFragment {

	private View mRootView;
	private static final int REQUEST_ID_APP_DETAIL = 1;
	@BindView(R.id.introduce)
	TextView introduce;
	@BindView(R.id.liutong_num)
	TextView liutongNum;
	@BindView(R.id.faxing_num)
	TextView faxingNum;
	@BindView(R.id.faxing_time)
	TextView faxingTime;
	@BindView(R.id.guanwang)
	TextView guanwang;
	
	/**
	 * Set by bind in onCreateView and used once in onDestroyView; a second unbind would throw.
	 */
	Unbinder unbinder;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_currency_message, null);
		setupViews(inflater, mRootView);
		// Binding comes after setupViews, so the bound fields are still null while setupViews
		// runs.
		unbinder = ButterKnife.bind(this, mRootView); 
		return mRootView;
	}

	@Override
	protected void setupViews(LayoutInflater inflater, View view) {
		super.setupViews(inflater, view);
	}

	@Override
	public void onResume() {
		super.onResume();
		//umeng 统计
		MobclickAgent.onPageStart(getClass().getSimpleName()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		//umeng 统计
		MobclickAgent.onPageEnd(getClass().getSimpleName()); 
	}
	
	public void setupMessage(CurrencyDetail currency){
		// Each view is checked because the fields are null before onCreateView binds them and
		// after onDestroyView unbinds them; a call at those times changes nothing.
		if (currency != null) {
			if (introduce != null) {
				// Concatenating with a String turns the parsed Spanned into plain text, so only
				// its text, indented by four spaces, reaches the view.
				introduce.setText("    "+Html.fromHtml(currency.tag_intro));
			}
			if (liutongNum != null) {
				// Only circulate is mapped from null to an empty string; the other values go to
				// setText as they are.
				liutongNum.setText(currency.circulate != null ? currency.circulate : "");
			}
			if (faxingNum != null) {
				faxingNum.setText(currency.issue);
			}
			if (faxingTime != null) {
				faxingTime.setText(currency.releaseDate);
			}
			if (guanwang != null) {
				guanwang.setText(currency.weburl);
			}
		}
	}
	
	@Override
	public View[] getContentViews() {
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.guanwang)
	public void onViewClicked() {
		// Copies the website text exactly as displayed and confirms with a long toast.
		ClipboardManager clip = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
        clip.setText(guanwang.getText()); // 复制
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
	}
}
