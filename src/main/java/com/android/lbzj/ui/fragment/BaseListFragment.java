/*
 * Adds list handling to the base fragment: an EnhanceListView looked up in setupViews, whose
 * load-more callback calls setupData again, and an adapter that subclasses supply. While resumed,
 * the fragment listens for a local download-finished broadcast. Both that broadcast and successful
 * icon loads post a message to a handler, which calls notifyDataSetChanged on the adapter.
 * getContentViews returns the list, so the base state methods show or hide it.
 */
package com.android.lbzj.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.liqucn.adapter.BaseAdapter;
import android.liqucn.util.LQLog;
import android.liqucn.util.SafeHandler;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.ui.view.EnhanceListView;
import com.android.lbzj.ui.view.LoadingMoreView;

/**
 * ListFragment基类
 * 
 */
public abstract class BaseListFragment extends BaseFragment {
    private EnhanceListView mListView;
    /**
     * Subclasses assign this. getAdapter returns it as an ArrayAdapter, so this adapter type is an
     * ArrayAdapter subclass.
     */
    protected BaseAdapter mAdapter;
    /**
     * Both messages only refresh the adapter. MSG_ICON_READY comes from icon loads and
     * MSG_DOWNLOAD_COMPLETE from download broadcasts, so each can be coalesced on its own.
     */
    protected SafeHandler mBaseHandler = new SafeHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UIConstants.MSG_ICON_READY:
                // The adapter may still be unset when a message arrives, so refreshes are skipped
                // until a subclass assigns one.
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                break;
            case UIConstants.MSG_DOWNLOAD_COMPLETE:
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause, so broadcasts sent while paused
        // are missed; the refresh below catches up on resume.
        registerIntentReceivers();
        //刷新一下UI
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterIntentReceivers();
    }

    /**
     * 注册广播
     */
    private void registerIntentReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("liqu.intent.action.DOWNLOAD_FINISH"); //下载完成
        getLocalBroadcastManager().registerReceiver(mReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterIntentReceivers() {
        getLocalBroadcastManager().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LQLog.logD("receive broadcast:" + intent.getAction());
            // download notify
            if (TextUtils.equals(action, "liqu.intent.action.DOWNLOAD_FINISH")) {
                // Removing the pending message first means several broadcasts that arrive before
                // the handler runs collapse into one refresh.
                mBaseHandler.removeMessages(UIConstants.MSG_DOWNLOAD_COMPLETE);
                mBaseHandler.sendEmptyMessage(UIConstants.MSG_DOWNLOAD_COMPLETE);
            }
        }
    };

    @Override
    protected void setupViews(LayoutInflater inflater, View rootView) {
        super.setupViews(inflater, rootView);
        // The list is optional. Without it there is no load-more hook, and getContentViews returns
        // an array holding null, which changeViewState skips.
        mListView = (EnhanceListView) rootView.findViewById(R.id.list);
        if(mListView!=null){
            mListView.setOnLoadMoreListener(new LoadingMoreView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    setupData();
                }
            });
        }
    }


    public EnhanceListView getListView() {
        return mListView;
    }

    @Override
    public View[] getContentViews() {
        return new View[] {
        	mListView
        };
    }

    /**
     * 列表是否滚动状态
     */
    public boolean isListScroll() {
        // This assumes the layout had a list; with none, mListView is null and this call throws.
        return mListView.isScroll();
    }
    public ArrayAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * 图标加载成功后刷新列表
     */
    protected final ImageCache.OnIconLoadCompleteListener mIconLoadCompleteListener = new ImageCache.OnIconLoadCompleteListener() {
        @Override
        public void onLoadComplete(String key, boolean result, Drawable d) {
            if (result) {
                // Only one refresh can be pending at a time. For example, 20 icons loading before
                // the handler runs produce a single notifyDataSetChanged call. Failed loads are
                // only logged.
                if (!mBaseHandler.hasMessages(UIConstants.MSG_ICON_READY)) {
                    mBaseHandler.sendEmptyMessage(UIConstants.MSG_ICON_READY);
                }
            } else {
                LQLog.logD("icon drawable load failure: " + key);
            }
        }
    };
}
