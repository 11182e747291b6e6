/*
 * Shows the details of one CurrencyDetail inside a sticky-header scroll container. createView
 * inflates a ScrollView layout and binds the TextView fields. setupMessage fills those fields, and
 * a tap on the guanwang view copies its text to the clipboard. Loading data is left to whoever
 * registers a CallBack, because bindData only forwards to it. onDestroyView unbinds, which leaves
 * the fields null, so setupMessage then skips them.
 */
package com.android.lbzj.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.liqu.market.model.CurrencyDetail;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.library.StickHeaderScrollViewFragment;

/**
 * 发行信息
 */
public class ScrollViewSimpleFragment extends StickHeaderScrollViewFragment {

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
    Unbinder unbinder;
    CallBack callBack;

    public static ScrollViewSimpleFragment newInstance() {
        return new ScrollViewSimpleFragment();
    }


    public static ScrollViewSimpleFragment newInstance(String title) {
        ScrollViewSimpleFragment fragment = new ScrollViewSimpleFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public ScrollView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ScrollView; otherwise this cast throws ClassCastException.
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.fragment_currency_message, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void bindData() {
        // Does nothing until setCallBack has supplied a callback.
        if (callBack != null) callBack.bindData();
    }

    public interface CallBack {
        void bindData();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.guanwang)
    public void onViewClicked() {
        // Copies whatever text the view shows at the moment of the click.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(guanwang.getText());
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();

    }

    public void setupMessage(CurrencyDetail info) {
        if (info != null) {
            // Concatenating the Spanned from Html.fromHtml with a String turns it into plain text,
            // so the tags are stripped and any styling is lost; the four spaces indent the first
            // line.
            if (introduce != null) introduce.setText("    "+Html.fromHtml(info.tag_intro));
            if (liutongNum != null)
                liutongNum.setText(info.circulate != null ? info.circulate : "");
            if (faxingNum != null)
                faxingNum.setText(info.issue);
            if (faxingTime != null)
                faxingTime.setText(info.releaseDate);
            if (guanwang != null)
                guanwang.setText(info.weburl);
        }
    }
}
