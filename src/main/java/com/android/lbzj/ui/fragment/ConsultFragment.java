/*
 * Hosts two child pages, quick info and information, in the fragment_content container, and
 * switches between them with two top radio buttons. onCreateView inflates the layout, runs the
 * base setupViews for the state views, then its own setupViews to create or restore the pages, and
 * finally binds the annotated fields with ButterKnife. Clicks reach onViewClicked, which hides the
 * current page and then adds or shows the chosen one. currentFragment records the visible page so
 * that the next switch knows which page to hide. Analytics page timing starts on resume and ends
 * on pause.
 */
package com.android.lbzj.ui.fragment;

import android.liqucn.util.LQLog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.lbzj.R;
import com.umeng.analytics.MobclickAgent;

/**
 * <h3>咨询/资讯板块</h3>
 */
public class ConsultFragment extends BaseFragment {
    /**
     * This is set by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.back_left)
    ImageView backLeft;
    @BindView(R.id.home_top1)
    RadioButton homeTop1;
    @BindView(R.id.home_top2)
    RadioButton homeTop2;
    @BindView(R.id.home_top_group)
    RadioGroup homeTopGroup;
    @BindView(R.id.fragment_content)
    LinearLayout fragmentContent;
    @BindView(R.id.main)
    LinearLayout main;
    private View rootView;
    private InformationFragment informationFragment;
    private FastInformationFragment fastInformationFragment;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ConsultFragment does not override setupData, so this runs BaseFragment's empty hook.
        setupData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consult, null);
        setupViews(inflater, rootView);
        setupViews();
        // Binding happens after setupViews, so the annotated fields are still null during
        // setupViews, which does not use them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same simple class name, so each visit
        // is timed as one page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Only the quick-info page is added at first; the other page is added on its first switch.
     * A recreated view takes back the pages the child manager kept, in the order they were added.
     */
    protected void setupViews() {
        informationFragment = new InformationFragment();
        fastInformationFragment = new FastInformationFragment();
        fragmentManager = getChildFragmentManager();
        List<Fragment> pages = fragmentManager.getFragments();
        if (!pages.isEmpty()) {
            // These casts rely on the add order: quick info is added first and information is
            // added on the first switch.
            fastInformationFragment = (FastInformationFragment) pages.get(0);
            if (pages.size() > 1) informationFragment = (InformationFragment) pages.get(1);
            // A hidden quick-info page means the other page was visible. For example, pages [quick
            // info (hidden), information] restore currentFragment to information.
            currentFragment = fastInformationFragment.isHidden() ? informationFragment : fastInformationFragment;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_content, fastInformationFragment);
        // commit is asynchronous, so the page is attached after this method returns.
        transaction.commit();
        currentFragment = fastInformationFragment;
    }

    /**
     * 切换fragment
     *
     * @param from 从这一个切换至
     * @param to   到这一个fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Any exception from the transaction is logged, and in that case currentFragment keeps its
        // old value.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first tap on home_top2 adds informationFragment. Later taps only hide the
            // current page and show the chosen one.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        } catch (Exception e) {
            LQLog.logE("fragment add exection:" + e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields and click listeners. The binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.back_left, R.id.home_top1, R.id.home_top2, R.id.fragment_content, R.id.main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_top1:
                // The checked state is set explicitly before the page switch.
                homeTop1.setChecked(true);
                switchContent(currentFragment, fastInformationFragment);
                break;
            case R.id.home_top2:
                homeTop2.setChecked(true);
                switchContent(currentFragment, informationFragment);
                break;
            // Clicks on these ids are bound but do nothing.
            case R.id.back_left:
                break;
            case R.id.fragment_content:
                break;
            case R.id.main:

                break;
        }
    }
}
