/*
 * Tests ApiResponse's static parsers with JSON strings. Well-formed input must fill the model
 * fields, and text that is not the expected JSON must give null rather than throw. COIN is one
 * coin entry reused inside the list answers.
 */
package com.android.lbzj.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.liqu.market.model.CurrencyDetailWrap;
import android.liqu.market.model.PriceQuotations;
import android.liqu.market.model.Update;
import android.liqucn.market.model.CoinListWrapper;
import android.liqucn.market.model.FastInformationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiResponse's parsers on well-formed and malformed answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    /**
     * A coin entry with coin_info, a data array, uplift and a 7data array. The coin list exposes
     * 7data as m7Data, and the quotations parser exposes data as m30Data.
     */
    private static final String COIN = "{\"coin_info\":{\"tag_id\":\"1\",\"tag_name\":\"比特币\",\"symbol\":\"BTC\","
            + "\"dollar_now\":\"100\"},\"data\":[\"1\",\"2\"],\"uplift\":\"-1.5\",\"7data\":[\"3\",\"4\"]}";

    @Test
    public void wellFormedAnswersFillTheModels() {
        // coin_list_num stays a string, and m7Data index 1 is the second element of 7data, "4".
        CoinListWrapper coins = ApiResponse.getCoinList("{\"coin_list\":[" + COIN + "],\"coin_list_num\":\"7\"}");
        assertEquals("7", coins.mCoinListNum);
        assertEquals("BTC", coins.mCoinList.get(0).mCoinInfo.symbol);
        assertEquals("4", coins.mCoinList.get(0).m7Data.get(1));

        // Two copies of COIN give a list of two. The second entry's m30Data index 1 is "2" from
        // its data array.
        PriceQuotations prices = ApiResponse.getPriceQuotations("{\"appoint_list\":[" + COIN + "," + COIN + "]}");
        assertEquals(2, prices.mAppointList.size());
        assertEquals("2", prices.mAppointList.get(1).m30Data.get(1));

        // Here version_code is a JSON number and force_update a boolean.
        // malformedOrMissingTextGivesNull shows that a string version_code makes the whole parse
        // null.
        Update update = ApiResponse.getClientUpdate("{\"version_code\":3,\"version_name\":\"1.2\",\"message\":\"m\","
                + "\"download_url\":\"http://api.example/a.apk\",\"force_update\":true}");
        assertEquals(3, update.mVersionCode);
        assertEquals("http://api.example/a.apk", update.mDownloadUrl);
        assertTrue(update.mForceUpdate);

        // The top-level key is nowdoller, while the report item uses nowdollar. Report items land
        // in mMarketQuotations with pingtai_id and m7Data filled.
        CurrencyDetailWrap detail = ApiResponse.getCurrcncyDetail("{\"nowdoller\":\"700\",\"uplift\":\"2\","
                + "\"report\":[{\"Title\":\"X\",\"nowdollar\":\"1\",\"7data\":[\"5\"],\"coin_tag_id\":\"1\",\"pingtai_id\":\"9\"}]}");
        assertEquals("700", detail.nowdoller);
        assertEquals("9", detail.mMarketQuotations.get(0).pingtai_id);
        assertEquals("5", detail.mMarketQuotations.get(0).m7Data.get(0));

        // publishdate lands unchanged as a string in the item's time field, and more_url becomes
        // mMoreUrl, the next-page link.
        FastInformationWrapper fast = ApiResponse.getFastInformation(
                "{\"data\":[{\"Title\":\"t\",\"publishdate\":\"1500000000000\"}],\"more_url\":\"http://x/2\"}");
        assertEquals("1500000000000", fast.mInformationList.get(0).time);
        assertEquals("http://x/2", fast.mMoreUrl);
    }

    @Test
    public void listParsersKeepEmptyItemsAndFallBackToTheStrippedText() {
        // The raw parse wins when it succeeds, so "" entries stay in the list.
        CoinListWrapper coins = ApiResponse.getCoinList("{\"coin_list\":[{\"7data\":[\"1\",\"\"]}]}");
        assertEquals(2, coins.mCoinList.get(0).m7Data.size());
        // A stray ,"" that breaks the raw text is parsed from the stripped text instead.
        PriceQuotations prices = ApiResponse.getPriceQuotations("{\"appoint_list\":[" + COIN + ",\"\"]}");
        // A size of one shows that the empty string was removed and only COIN was parsed.
        assertEquals(1, prices.mAppointList.size());
    }

    @Test
    public void malformedOrMissingTextGivesNull() {
        // Each line is a different failure: HTML instead of JSON, null, truncated JSON, plain
        // words, a wrong field type, a top-level array, and empty text. All of them must give
        // null.
        assertNull(ApiResponse.getCoinList("<html>502</html>"));
        assertNull(ApiResponse.getCoinList(null));
        assertNull(ApiResponse.getPriceQuotations("{\"appoint_list\":["));
        assertNull(ApiResponse.getFastInformation("not json"));
        assertNull(ApiResponse.getClientUpdate("{\"version_code\":\"abc\"}"));
        assertNull(ApiResponse.getCurrcncyDetail("[1,2]"));
        assertNull(ApiResponse.getArticleDetail(""));
    }
}
