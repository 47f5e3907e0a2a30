/*
 * Exercises the Utils ad rules, which keep their state in Preferences and in static Utils fields.
 * setUp stores today's date, the ad unit ids and the flags, because these values outlive a single
 * test. The date test checks that the click count and image flags reset only when the stored day
 * differs. The click test checks that reaching the limit sets blockUser and a later call hides the
 * banner. The last test checks that blockUser stops both interstitials and the banner from
 * loading, and that clearing it lets them load.
 */
package com.pelsavo.transfferr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad rules: the daily reset, the click limit and what blockUser stops. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private LinearLayout banner;

    @Before
    public void setUp() {
        Utils.blockUser = false;
        Utils.techBenifits = true;
        Utils.interstitialLiv = null;
        Utils.interstitialAdLiv = null;
        // Today's yyyyMMdd followed by "a": with this stored, CurrentDateCheck treats it as the
        // same day, while "20000101a" below counts as a different day.
        Preferences.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "a");
        Preferences.setFF("full-1");
        Preferences.setFPFF("full-fb");
        Preferences.setBB("banner-1");
        banner = new LinearLayout(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // blockUser is static, so it is also cleared after each test.
        Utils.blockUser = false;
    }

    /**
     * Each of the four stored quiz lists must carry the given flag on its first entry.
     */
    private static void assertImageFlags(String flag) {
        for (ArrayList<HashMap<String, String>> list : Arrays.asList(Preferences.getArrayQuiz1(),
                Preferences.getArrayQuiz2(), Preferences.getArrayQuiz3(), Preferences.getArrayQuiz4())) {
            assertEquals(flag, list.get(0).get(Constants.img_show_flag));
        }
    }

    @Test
    public void newDayResetsClicksAndImageFlagsSameDayKeepsThem() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(new HashMap<String, String>());
        list.get(0).put(Constants.img_show_flag, "1");
        // The same list goes into all four slots, each with flag "1" on its first map.
        Preferences.setArrayQuiz1(list);
        Preferences.setArrayQuiz2(list);
        Preferences.setArrayQuiz3(list);
        Preferences.setArrayQuiz4(list);
        Preferences.setCurrentClick(7);
        // Same day: the count stays 7 and every flag stays "1".
        Utils.CurrentDateCheck();
        assertEquals(7, Preferences.getCurrentClick());
        assertImageFlags("1");

        // An old date makes the next check zero the count and set every flag to "0".
        Preferences.setDate("20000101a");
        Utils.CurrentDateCheck();
        assertEquals(0, Preferences.getCurrentClick());
        assertImageFlags("0");
    }

    @Test
    public void clicksPastTheLimitBlockTheUserAndHideTheBanner() {
        // With a limit of 2, blockUser is still false after the first call, is set after the
        // second, and the third call leaves the banner GONE.
        Preferences.setMaxAdClick(2);
        Preferences.setCurrentClick(0);
        Utils.bannerManageAdd(banner);
        assertFalse(Utils.blockUser);
        Utils.bannerManageAdd(banner);
        assertTrue(Utils.blockUser);
        Utils.bannerManageAdd(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void blockedUserGetsNoAdsOthersDo() {
        Utils.blockUser = true;
        Utils.SpecificFullScreenAdLiv("1");
        Utils.AudioFullScreenAdLoadLiv();
        Utils.SpecificBannerAdLoad(banner, RuntimeEnvironment.getApplication());
        // Runs pending main-looper work so any posted load has finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // While blocked, interstitialLiv exists but is not loaded, interstitialAdLiv stays null,
        // and the banner stays GONE with no child.
        assertFalse(Utils.interstitialLiv.isLoaded());
        assertNull(Utils.interstitialAdLiv);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        Utils.blockUser = false;
        // Reset to GONE, so the VISIBLE check below shows that the unblocked load turned it on.
        banner.setVisibility(View.GONE);
        Utils.SpecificFullScreenAdLiv("1");
        Utils.AudioFullScreenAdLoadLiv();
        Utils.SpecificBannerAdLoad(banner, RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Utils.interstitialLiv.isLoaded());
        assertTrue(Utils.interstitialAdLiv.isLoaded());
        // The added AdView uses the banner id stored by setBB in setUp.
        assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
