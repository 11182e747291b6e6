/*
 * Shows an exchange's introduction, given as HTML, in a TextView bound with ButterKnife.
 * onCreateView inflates the layout and binds the view, setupMessage fills the text, and
 * onDestroyView releases the binding. The text gets a four-space indent.
 */
package com.android.lbzj.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.umeng.analytics.MobclickAgent;

public class ExchangeMessageFragment extends BaseFragment {

    private static final int REQUEST_ID_APP_DETAIL = 0x1;

    @BindView(R.id.introduce)
    TextView introduce;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private View mRootView;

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
        mRootView = inflater.inflate(R.layout.fragment_exchange_message, null);
        unbinder = ButterKnife.bind(this, mRootView);
        setupViews(inflater, mRootView);

        return mRootView;
    }

    @Override
    protected void setupViews(LayoutInflater inflater, View rootView) {
        super.setupViews(inflater, rootView);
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

    public void setupMessage(String introduce) {
        // The bound view is null before onCreateView and after unbind, so calls made then are
        // dropped.
        if (this.introduce != null) {
            // Concatenating with a String turns the parsed Spanned into plain text: tags are
            // removed and their styling is not kept.
            this.introduce.setText("    " + Html.fromHtml(introduce));
        }
    }

    @Override
    public View[] getContentViews() {
        // Returns null, so no content views are exposed.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls introduce, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
