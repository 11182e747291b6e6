/*
 * Sticky-header scroll page that shows the same HTML introduction layout as
 * ExchangeMessageFragment. createView inflates the layout and binds its TextView, bindData
 * forwards to an optional CallBack, and setupMessage writes the indented text.
 */
package com.android.lbzj.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.library.StickHeaderScrollViewFragment;

public class ExchangeScrollViewSimpleFragment extends StickHeaderScrollViewFragment {
    @BindView(R.id.introduce)
    TextView introduce;

    Unbinder unbinder;

    public static ExchangeScrollViewSimpleFragment newInstance() {
        return new ExchangeScrollViewSimpleFragment();
    }

    public static ExchangeScrollViewSimpleFragment newInstance(String title) {
        ExchangeScrollViewSimpleFragment fragment = new ExchangeScrollViewSimpleFragment();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public ScrollView createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with the parent only for layout parameters and not attached to it.
        ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.fragment_exchange_message, parent, false);
        unbinder = ButterKnife.bind(this, scrollView);

        return scrollView;
    }

    @Override
    public void bindData() {
        // Without a callback, bindData does nothing.
        if (callBack != null)
            callBack.bindData();
    }

    /**
     * Lets the owner do its own data binding when the base class asks for it.
     */
    public interface CallBack {
        void bindData();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    CallBack callBack;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Same behavior as ExchangeMessageFragment.setupMessage: the call is dropped when the view is
     * not bound, and the HTML is reduced to plain text with a four-space indent.
     */
    public void setupMessage(String introduce) {
        if (this.introduce != null) {
            this.introduce.setText("    " + Html.fromHtml(introduce));
        }
    }

}
