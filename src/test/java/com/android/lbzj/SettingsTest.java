/*
 * Checks under Robolectric that the Settings singleton reports dollar until another currency is
 * stored, and that it returns the stored value. Setting the currency to null brings it back to
 * dollar.
 */
package com.android.lbzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void currencyDefaultsToDollarAndFollowsTheStoredChoice() {
        Settings settings = Settings.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(settings.isDollar());
        settings.setCurrency("rmb");
        assertFalse(settings.isDollar());
        assertEquals("rmb", settings.getCurrency());
        settings.setCurrency(null);
        assertTrue(settings.isDollar());
    }
}
