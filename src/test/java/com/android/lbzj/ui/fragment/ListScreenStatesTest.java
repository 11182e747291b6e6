/*
 * Hosts a small BaseListFragment subclass in a Robolectric AppCompatActivity and checks how its
 * error, data-error, loading and empty views trade places with the list. It also covers the footer
 * of EnhanceListView, which asks for the next page when it comes into view. host() commits the
 * fragment and then resets its setupData counter, so each test counts only the reloads it
 * triggers. Views are looked up under the fragment's root, and the main looper is idled wherever
 * the code under test posts work.
 */
package com.android.lbzj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.liqucn.adapter.BaseAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lbzj.R;
import com.android.lbzj.ui.view.EnhanceListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fragment's state views and EnhanceListView's footer, driven through BaseFragment and
 * BaseListFragment in a plain AppCompatActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenStatesTest {

    /**
     * Fetches nothing: it backs an adapter with rows and counts setupData calls, so a test can see
     * when a reload was asked for.
     */
    public static class ListFragment extends BaseListFragment {
        int setupDataCalls;
        final List<String> rows = new ArrayList<String>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Built in onCreate so the adapter exists before onCreateView sets it on the list;
            // rows is the adapter's live list, so adding to it and calling notifyDataSetChanged
            // shows the new row.
            mAdapter = new BaseAdapter<String>(getActivity(), rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = new TextView(getContext());
                    v.setText(getItem(position));
                    // A fixed height gives each row a real size in layout, so there is a row above
                    // the footer when the list measures itself.
                    v.setHeight(40);
                    return v;
                }
            };
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_app_list, null);
            // setupViews receives the inflated root, and getListView is read only after that call.
            setupViews(inflater, root);
            getListView().setAdapter(mAdapter);
            return root;
        }

        @Override
        protected void setupData() {
            // Every retry path in the tests ends here, so the counter is how a reload is observed.
            setupDataCalls++;
        }
    }

    private AppCompatActivity activity;
    private ListFragment fragment;
    private View root;

    @Before
    public void host() {
        // setup() takes the activity to resumed, so commitNow below runs the fragment through view
        // creation straight away.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ListFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        // Reset after the commit because the fragment's startup may already have called setupData.
        fragment.setupDataCalls = 0;
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    private String footerText() {
        return ((TextView) root.findViewById(R.id.loading_more_text)).getText().toString();
    }

    @Test
    public void errorViewRetryShowsLoadingAndReloads() {
        // With false the error screen covers the list; the retry button must then switch to
        // loading and ask for data exactly once.
        fragment.changeErrorViewState(false);
        assertEquals(View.VISIBLE, visibility(R.id.fullscreen_error_root));
        assertEquals(View.GONE, visibility(R.id.fullscreen_loading_root));
        assertEquals(View.GONE, visibility(R.id.list));

        root.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.fullscreen_loading_root));
        assertEquals(View.GONE, visibility(R.id.fullscreen_error_root));
        assertEquals(1, fragment.setupDataCalls);

        // true ends loading: the loading view hides and the list shows again.
        fragment.changeLoadingViewState(true);
        assertEquals(View.GONE, visibility(R.id.fullscreen_loading_root));
        assertEquals(View.VISIBLE, visibility(R.id.list));
    }

    @Test
    public void setNetworkLinkOpensTheNetworkSettings() {
        root.findViewById(R.id.btn_set_network).performClick();
        // Robolectric records the started intent rather than launching it, so its action can be
        // read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.getAction());
    }

    @Test
    public void dataErrorRetryShowsLoadingAndReloads() {
        // The data-error screen is separate from the network error screen, which stays hidden
        // while it shows.
        fragment.changeDataErrorViewState(false);
        assertEquals(View.VISIBLE, visibility(R.id.fullscreen_data_error_root));
        assertEquals(View.GONE, visibility(R.id.fullscreen_error_root));
        assertEquals(View.GONE, visibility(R.id.list));

        root.findViewById(R.id.btn_load_data_retry).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.fullscreen_loading_root));
        assertEquals(View.GONE, visibility(R.id.fullscreen_data_error_root));
        assertEquals(1, fragment.setupDataCalls);
    }

    @Test
    public void emptyViewIsInflatedAndShownWhenTheDataIsEmpty() {
        fragment.changeEmptyViewState(false);
        // The empty view sits in a ViewStub; once it is inflated the stub's id is gone from the
        // tree, and getEmptyView returns the inflated view instead.
        assertNull(root.findViewById(R.id.fullscreen_empty_viewstub));
        View empty = fragment.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, visibility(R.id.list));
        // The two-argument form hides the empty view again and brings the list back.
        fragment.changeEmptyViewState(true, true);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.list));
    }

    @Test
    public void footerLoadsMoreWhenLastRowShowsAndRetriesOnTapAfterError() {
        EnhanceListView list = fragment.getListView();
        // Loading is ended first so the list is visible and can lay out its row and footer.
        fragment.changeLoadingViewState(true);
        fragment.rows.add("a");
        fragment.mAdapter.notifyDataSetChanged();
        list.performLoading();
        // Idling runs the layout pass in which the list sees its footer and calls setupData.
        shadowOf(Looper.getMainLooper()).idle();
        // The footer shows below the only row, so the list asks for the next page.
        assertTrue(fragment.setupDataCalls > 0);
        assertEquals(activity.getString(R.string.loading_more), footerText());

        // After an error a new layout pass must not reload; only a tap on the footer row, the text
        // view's parent, does.
        list.performLoadError();
        assertEquals(activity.getString(R.string.loading_more_error), footerText());
        fragment.setupDataCalls = 0;
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.setupDataCalls);
        // Tapping the failed footer loads again.
        ((View) root.findViewById(R.id.loading_more_text).getParent()).performClick();
        assertEquals(activity.getString(R.string.loading_more), footerText());
        assertTrue(fragment.setupDataCalls > 0);

        // In the finished state the footer shows its finish text and further layout passes ask for
        // nothing.
        list.performLoadFinish();
        assertEquals(activity.getString(R.string.loading_more_finish), footerText());
        fragment.setupDataCalls = 0;
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.setupDataCalls);
    }

    @Test
    public void downloadFinishBroadcastRefreshesTheListWhileResumed() {
        // A one-element array lets the anonymous observer change a count that a captured local
        // could not.
        final int[] changes = {0};
        fragment.mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // Both broadcasts are handled within one idle, and the test expects them to produce a
        // single change notification.
        lbm.sendBroadcast(new Intent("liqu.intent.action.DOWNLOAD_FINISH"));
        lbm.sendBroadcast(new Intent("liqu.intent.action.DOWNLOAD_FINISH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
    }
}
