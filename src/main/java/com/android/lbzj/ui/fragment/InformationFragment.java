/*
 * Shows a tabbed article list: a first tab for all articles and one tab per tag loaded from the
 * server. Each tab is backed by a child InformationListFragment placed in one shared container.
 * onActivityCreated starts the tag request, and onCacheSuccess fills currencys and calls setData,
 * which rebuilds titles and fragments and hands the titles to the tab strip. Choosing a tab hides
 * the previous child and shows or adds the chosen one, tracked by lastFragment. Child lists call
 * setScroll so that pull-to-refresh works only at their top, and a refresh reloads the tags
 * through the handler.
 */
package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.CurrencyList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lbzj.R;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.RequestInfo;
import com.android.lbzj.cache.exception.CacheException;
import com.android.lbzj.listener.CanScroll;
import com.android.lbzj.ui.activity.BaseActivity;
import com.android.lbzj.ui.adapter.BasePagerAdapter;
import com.android.lbzj.ui.view.SlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class InformationFragment extends BaseFragment implements CanScroll {
    /**
     * Message code the handler reacts to after a pull-to-refresh has started.
     */
    public static final int REFRESH_COMPLETE = 10;

    private View rootView;

    /**
     * Request id for the tag list; other ids go to the base class callbacks.
     */
    private static final int REQUEST_ID_CATEGORY = 1;

    /**
     * Read by the tab listener to map a checked position to its child.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private InformationListFragment allFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * The child currently shown; the tab listener hides it before showing the next one.
     */
    private Fragment lastFragment;

    private SwipeRefreshLayout swipeRefreshLayout;

    SlidingTabStrip tabStrip;

    // adapter
    BasePagerAdapter adapter;

    private List<String> titles = new ArrayList<String>(); // 标题集合

    private CurrencyList currencyList;

    private List<CurrencyEntry> currencys = new ArrayList<CurrencyEntry>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, hence the InflateParams suppression on the class.
        rootView = inflater.inflate(R.layout.fragment_information, null);
        fragmentManager = this.getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // A recreated view takes back the lists its child manager kept: the "all" list is shown
        // again, and the tag lists stay hidden until setData replaces them.
        allFragment = (InformationListFragment) fragmentManager.findFragmentByTag("all");
        if (allFragment == null) allFragment = new InformationListFragment();
        // Every fragment in the child manager must be an InformationListFragment, or the cast
        // throws.
        for (Fragment kept : fragmentManager.getFragments()) {
            ((InformationListFragment) kept).setListener(this);
            if (kept != allFragment) transaction.hide(kept);
        }
        allFragment.setListener(this);
        Intent intent = new Intent();
        intent.putExtra("extra_url","http://appserver.example/request_v1.2.php?op=article_list");
        // The URL has no tag_id, so this child lists articles from all tags.
        allFragment.setArguments(BaseActivity.intentToFragmentArguments(intent));
        fragments.add(allFragment);
        // A kept list is shown again; a new one is added.
        if (!allFragment.isAdded()) {
            transaction.add(R.id.content_layout, allFragment, "all").commit();
        } else {
            transaction.show(allFragment).commit();
        }
        lastFragment = allFragment;
        setupViews(inflater, rootView);
        return rootView;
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

    @Override
    protected void setupViews(LayoutInflater inflater, View rootView) {
        super.setupViews(inflater, rootView);
        swipeRefreshLayout = rootView
                .findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // The reload runs 100 ms later on the handler instead of inside the
                        // refresh callback.
                        handler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 100);
                    }
                });
    }

    /**
     * Rebuilds titles and fragments in step. Index 0 is "全部" with allFragment, and index i+1 is
     * currencys[i]. For example, 3 tags give 4 titles and 4 fragments. Tab positions index
     * fragments directly, so both lists must keep the same length and order.
     */
    private void setData() {
        // The tag lists of the last load leave the child manager; the new ones replace them. The
        // first titles may come after the screen has stopped, hence no state check.
        transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != allFragment) transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        titles.clear();
        fragments.clear();
        titles.add("全部");
        fragments.add(allFragment);
        // Both loops walk currencys in the same order, so title i+1 and fragment i+1 belong to the
        // same tag.
        for (CurrencyEntry currencyEntry : currencys) {
            titles.add(currencyEntry.tag_name);
        }
        for (int i = 0; i < currencys.size(); i++) {
            InformationListFragment fragment = new InformationListFragment();
            fragment.setListener(this);
            Intent intent = new Intent();
            intent.putExtra("extra_title",currencys.get(i).tag_name);
            // Each tag child gets the list URL plus its tag_id; for example, a tag with id 7 gets
            // a URL ending in &tag_id=7.
            intent.putExtra("extra_url","http://appserver.example/request_v1.2.php?op=article_list&tag_id=" + currencys.get(i).tag_id );
            fragment.setArguments(BaseActivity.intentToFragmentArguments(intent));
            fragments.add(fragment);
        }

        // The listener is replaced on every setData, so after a reload it indexes the new
        // fragments list.
        tabStrip = rootView.findViewById(R.id.viewpager_findapp_tab);
        tabStrip.setTitles(titles);
        tabStrip.setCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkPosition) {
                // checkPosition is used directly as the index into fragments, so the strip must
                // report positions from 0 in title order.
                transaction = fragmentManager.beginTransaction();

                // A child not yet in the manager is added without a tag. Once added, it is only
                // shown and hidden, so it keeps the list it loaded.
                if (!fragments.get(checkPosition).isAdded()) {
                    transaction.hide(lastFragment)
                            .add(R.id.content_layout, fragments.get(checkPosition)).commit();
                } else {
                    transaction.hide(lastFragment).show(fragments.get(checkPosition))
                            .commit();
                }
                lastFragment = fragments.get(checkPosition);
            }
        });
    }

    @Override
    protected void setupData() {
        super.setupData();
        // Cleared before the request so that a refresh does not append the new tags to the old
        // ones.
        currencys.clear();
        getCacheManager().register(REQUEST_ID_CATEGORY, ApiRequest.getCoinNamesRequest(), this);
    }

    @Override
    public void onCacheSuccess(int requestId, RequestInfo reqInfo, Object data) {
        if (requestId == REQUEST_ID_CATEGORY) {
            currencyList = ApiResponse.getCurrencyList((String) data);
            if (currencyList != null) {
                // A list with no mCoin adds no tags but still switches to the loaded state.
                if (currencyList.mCoin != null)
                    currencys.addAll(currencyList.mCoin);

                changeLoadingViewState(true);
            } else {
                changeDataErrorViewState(false);
            }
            // A null parse result still reaches setData and leaves only the 全部 tab: titles holds
            // one entry and fragments holds allFragment.
            setData();
        } else {
            super.onCacheSuccess(requestId, reqInfo, data);
        }
    }

    @Override
    public void onCacheFailed(int requestId, RequestInfo reqInfo, CacheException exception) {
        if (requestId == REQUEST_ID_CATEGORY) {
            // A failure leaves the tabs from the previous load as they were.
            changeErrorViewState(false);
        } else {
            super.onCacheFailed(requestId, reqInfo, exception);
        }
    }

    /**
     * Created on the thread that builds the fragment, so REFRESH_COMPLETE is handled on that
     * thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_COMPLETE) {
                // The spinner stops as soon as the request is registered; the tags arrive later in
                // onCacheSuccess.
                setupData();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void setScroll(boolean refresh) {
        // A call made before setupViews has found the layout does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(refresh);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }
}
