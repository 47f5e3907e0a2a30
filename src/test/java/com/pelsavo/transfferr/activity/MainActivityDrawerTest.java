/*
 * Signs in U1001 and starts the backend for each test. The first test taps five drawer rows in
 * turn on one MainActivity; each row must start HomeActivity with the row's label as
 * "Fragment_Name". The test then builds that HomeActivity and checks which fragment it shows. The
 * second test builds MainActivity with an "isFromNotification" extra and checks both the fragment
 * shown and the activity title.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.fragment.BalanceFragment;
import com.pelsavo.transfferr.fragment.ContactusFragment;
import com.pelsavo.transfferr.fragment.HelpandSupportNew;
import com.pelsavo.transfferr.fragment.HomeFragment;
import com.pelsavo.transfferr.fragment.HowToUseFragment;
import com.pelsavo.transfferr.fragment.NotificationFragment;
import com.pelsavo.transfferr.fragment.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Each drawer entry for a screen no other screen hosts opens HomeActivity, which shows it. */
    @Test
    public void newDrawerEntriesOpenTheirScreensInHomeActivity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // names and screens are parallel arrays, so their entries must stay in the same order and
        // their lengths must match.
        int[] names = {R.string.help_chat, R.string.how_to_use, R.string.refer_code, R.string.images, R.string.contact_us};
        Class<?>[] screens = {HelpandSupportNew.class, HowToUseFragment.class, ShareFragment.class,
                HomeFragment.class, ContactusFragment.class};

        for (int i = 0; i < names.length; i++) {
            String name = main.getString(names[i]);
            TestSupport.tapDrawerRow(main, names[i]);

            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent started by its own tap.
            Intent home = shadowOf(main).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(name, home.getStringExtra("Fragment_Name"));
            HomeActivity host = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            assertTrue(name, screens[i].isInstance(TestSupport.shownSection(host)));
            // Background work started by the shown screen finishes here against the server, before
            // the next row is tapped.
            TestSupport.drainAsyncTasks();
        }
    }

    /** A push message's "isFromNotification" opens the wallet or the notifications section. */
    @Test
    public void notificationExtraOpensItsSection() throws Exception {
        String[] extras = {"wallet", "notification"};
        int[] titles = {R.string.wallet, R.string.Notifications};
        Class<?>[] screens = {BalanceFragment.class, NotificationFragment.class};
        for (int i = 0; i < extras.length; i++) {
            // The intent carries only the extra; buildActivity supplies MainActivity as its
            // target.
            Intent push = new Intent().putExtra("isFromNotification", extras[i]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
            assertTrue(extras[i], screens[i].isInstance(TestSupport.shownSection(main)));
            // The title must change to the section's label, not just the fragment.
            assertEquals(main.getString(titles[i]), main.getTitle().toString());
            TestSupport.drainAsyncTasks();
        }
    }
}
