/*
 * Checks the coin, unlock, mascot-selection and store-link helpers against default preferences
 * under Robolectric, which starts each test with fresh ones. Coins are kept as an encoded string,
 * so tests write raw strings to show that a value setCoins did not write reads as zero.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.character.Mascot;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void coinsReadBackAndAdd() {
        AppUtils.setCoins(prefs, 125);
        // The stored string must not show the count in plain text.
        assertFalse(prefs.getString("coins", "").contains("125"));
        AppUtils.addCoins(prefs, 10);
        assertEquals(135, AppUtils.getCoins(prefs));
    }

    @Test
    public void alteredOrForeignCoinsReadAsZero() {
        assertEquals(0, AppUtils.getCoins(prefs));
        prefs.edit().putString("coins", "MTI1").apply();
        assertEquals(0, AppUtils.getCoins(prefs));
        // Even a value passed through encodeString reads as 0 when it is not a number.
        prefs.edit().putString("coins", AppUtils.encodeString("lots")).apply();
        assertEquals(0, AppUtils.getCoins(prefs));
    }

    @Test
    public void unlockChargesOnlyWhenCoveredAndOnce() {
        AppUtils.setCoins(prefs, 40);
        assertFalse(Mascot.Stitch.tryUnlock(prefs));
        // A failed unlock charges nothing.
        assertEquals(40, AppUtils.getCoins(prefs));
        assertTrue(Mascot.Birk.tryUnlock(prefs));
        assertTrue(Mascot.Birk.tryUnlock(prefs));
        // The second unlock of an owned mascot returns true without charging again: 40 - 15 = 25
        // was taken once.
        assertEquals(15, AppUtils.getCoins(prefs));
    }

    @Test
    public void onlyUnlockedMascotsAreSelectedAndUnknownReadsAsBugdroid() {
        assertFalse(AppUtils.selectMascot(prefs, Mascot.Zyden));
        assertEquals(Mascot.Bugdroid, AppUtils.getSelectedMascot(prefs));
        // A mascot counts as unlocked through a boolean stored under its name.
        prefs.edit().putBoolean("Zyden", true).apply();
        assertTrue(AppUtils.selectMascot(prefs, Mascot.Zyden));
        assertEquals(Mascot.Zyden, AppUtils.getSelectedMascot(prefs));
        prefs.edit().putString("character", "Nobody").apply();
        // A stored name that matches no mascot reads as Bugdroid.
        assertEquals(Mascot.Bugdroid, AppUtils.getSelectedMascot(prefs));
    }

    @Test
    public void marketPageOpensThePackagesDetailsOrReportsNoStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(AppUtils.openMarketPage(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.jrummyapps.lollipopland", intent.getDataString());

        // With activity checking on, no installed app resolves the market intent, and
        // openMarketPage returns false instead of starting it.
        shadowOf(app).checkActivities(true);
        assertFalse(AppUtils.openMarketPage(activity));
    }
}
