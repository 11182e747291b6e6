/*
 * Tests CacheManager, ApiRequest and ImageCache against the ApiServer that setUp starts. Requests
 * are registered with an id and an OnCacheListener. Recorder logs each callback, and its await
 * drives the paused main looper, because the callbacks are checked to arrive on the main thread.
 * One test cuts the network by pointing http.proxyPort at a port that was just closed, so only
 * cached answers can come back. It then checks that logout drops rows stored with auth level 2.
 */
package com.android.lbzj.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.PriceQuotations;
import android.liqucn.market.model.FastInformationWrapper;
import android.os.Looper;

import com.android.lbzj.account.Account;
import com.android.lbzj.api.ApiRequest;
import com.android.lbzj.api.ApiResponse;
import com.android.lbzj.cache.exception.CacheException;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The network layer against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * The page URL the fast-information requests start from.
     */
    private static final String HOMEPAGE = "http://appserver.example/request_v1.2.php?op=homepage";

    private Context context;
    private CacheManager manager;

    /** Records every callback with its id, the result or error, and whether it ran on the main thread. */
    static class Recorder implements OnCacheListener {
        /**
         * Each entry holds the request id, the result or the CacheException, and whether the
         * callback ran on the main looper.
         */
        final List<Object[]> calls = new ArrayList<Object[]>();

        @Override
        public void onCacheSuccess(int requestId, RequestInfo requestInfo, Object result) {
            calls.add(new Object[] {requestId, result, Looper.myLooper() == Looper.getMainLooper()});
        }

        @Override
        public void onCacheFailed(int requestId, RequestInfo requestInfo, CacheException ex) {
            calls.add(new Object[] {requestId, ex, Looper.myLooper() == Looper.getMainLooper()});
        }

        /** Runs the main looper until n callbacks arrived (or 10 s passed), then returns the last result. */
        Object await(int n) throws InterruptedException {
            // The sleep gives the worker time to answer, and idle runs any callback posted to the
            // main looper. After 10 seconds the loop stops, and the count assertion below fails.
            long end = System.currentTimeMillis() + 10000;
            while (calls.size() < n && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(n, calls.size());
            Object[] last = calls.get(n - 1);
            // Only the last awaited callback is checked for the main thread, which is enough
            // because await is called once per new callback.
            assertTrue((Boolean) last[2]);
            return last[1];
        }
    }

    @Before
    public void setUp() {
        ApiServer.start();
        context = RuntimeEnvironment.getApplication();
        manager = CacheManager.getInstance(context);
    }

    @Test
    public void requestGoesToTheServerAndBackWithItsId() throws Exception {
        Recorder r = new Recorder();
        // The id given to register must come back unchanged as the callback's first argument.
        manager.register(3, ApiRequest.getPriceQuotations("dollar"), r);
        PriceQuotations prices = ApiResponse.getPriceQuotations((String) r.await(1));
        assertEquals(3, r.calls.get(0)[0]);
        // The server answers with three coins, and the first one is BTC.
        assertEquals(3, prices.mAppointList.size());
        assertEquals("BTC", prices.mAppointList.get(0).mCoinInfo.symbol);
    }

    @Test
    public void livePriceRequestSendsTheCurrencyUnderTheKeyTheOtherRequestsUse() {
        // Only the built URL is checked; nothing is sent.
        assertTrue(ApiRequest.getCurrencyDetailPrice("1", "rmb").getUrl().endsWith("&currency=rmb"));
    }

    @Test
    public void nextPageComesThroughMoreUrl() throws Exception {
        Recorder r = new Recorder();
        // null asks for the first page. That answer's more_url is passed back below to fetch the
        // next page.
        manager.register(256, ApiRequest.getAppListRequest(HOMEPAGE, null), r);
        FastInformationWrapper first = ApiResponse.getFastInformation((String) r.await(1));
        assertTrue(first.mMoreUrl.length() > 0);

        // The same recorder is reused, so the second answer is its second entry.
        manager.register(256, ApiRequest.getAppListRequest(HOMEPAGE, first.mMoreUrl), r);
        FastInformationWrapper second = ApiResponse.getFastInformation((String) r.await(2));
        assertTrue(second.mInformationList.size() > 0);
        // Different first titles show that the second request fetched a new page and not the first
        // page again.
        assertTrue(!first.mInformationList.get(0).title.equals(second.mInformationList.get(0).title));
    }

    @Test
    public void serverErrorReachesOnCacheFailedAndUnregisterStopsCallbacks() throws Exception {
        Recorder r = new Recorder();
        // An unknown id makes the server answer with an error. It reaches onCacheFailed as a
        // CacheException with code 1010.
        manager.register(1, ApiRequest.getExchangeDetailRequest("no-such-id", "", "dollar"), r);
        assertEquals(1010, ((CacheException) r.await(1)).getErrorCode());

        Recorder gone = new Recorder();
        manager.register(1, ApiRequest.getPriceQuotations("dollar"), gone);
        manager.register(2, ApiRequest.getPriceQuotations("rmb"), gone);
        // After unregister, neither of gone's requests may call it back, even when they finish.
        manager.unregister(gone);
        manager.register(4, ApiRequest.getPriceQuotations("rmb"), r);
        // Waiting for r's later request and then idling again gives gone's requests time to
        // finish; gone must still have no calls.
        r.await(2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gone.calls.size());
    }

    @Test
    public void cacheAnswersWhenAllowedAndLogoutDropsUserRows() throws Exception {
        RequestInfo shared = ApiRequest.getCoinNamesRequest();
        // Same URL with an extra parameter and auth level 2, so logout counts this row as user
        // data.
        RequestInfo user = new RequestInfo(ResType.api, shared.mUri + "&user=1").setAuthLevel(2);
        Recorder r = new Recorder();
        manager.register(1, shared, r);
        manager.register(2, user, r);
        // Both answers are now in the cache for the offline steps below.
        r.await(2);

        // The current port is saved, then a free port is taken and closed at once, so connections
        // through the proxy setting reach nothing.
        String port = System.getProperty("http.proxyPort");
        ServerSocket s = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        s.close();
        try {
            // The server is out of reach now: only the cache can answer.
            manager.register(1, shared, r);
            // The cached coin_list text still comes back although the server cannot be reached.
            assertTrue(((String) r.await(3)).contains("coin_list"));
            // With the cache turned off the request must fail, and this path reports error code 1.
            manager.register(1, ApiRequest.getCoinNamesRequest().setUseCache(false), r);
            assertEquals(1, ((CacheException) r.await(4)).getErrorCode());

            Account.getInstance(context).logout(); // cleanCache("auth_level>=2", null)
            manager.register(2, user, r);
            // Logout removed the user row, so with no network this request now fails.
            assertTrue(r.await(5) instanceof CacheException);
            manager.register(1, shared, r);
            // The shared row at auth level 0 survived logout and still answers.
            assertTrue(r.await(6) instanceof String);
        } finally {
            // The port is restored even when an assertion fails, so later tests reach the server
            // again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void imageCacheGivesNullThenTheDrawable() throws Exception {
        final String url = "http://appserver.example/img/eth.png";
        final List<Drawable> loaded = new ArrayList<Drawable>();
        ImageCache.OnIconLoadCompleteListener listener = new ImageCache.OnIconLoadCompleteListener() {
            @Override
            public void onLoadComplete(String key, boolean success, Drawable d) {
                assertEquals(url, key);
                assertTrue(success);
                loaded.add(d);
            }
        };
        // Nothing is cached before the first request, so get returns null and starts the load.
        assertNull(ImageCache.get(context, url, listener));
        long end = System.currentTimeMillis() + 10000;
        // Runs the main looper until the listener has fired or 10 seconds pass.
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, loaded.size());
        assertNotNull(((BitmapDrawable) loaded.get(0)).getBitmap());
        // The second get returns the very same Drawable object, not a new decode.
        assertSame(loaded.get(0), ImageCache.get(context, url, listener));
    }
}
