/*
 * Opens the wallet hub through HomeActivity and taps three of its buttons in turn. After each tap
 * it checks that the expected fragment was swapped into the hub's own container, then drains async
 * work before the next tap. The fourth button must start WalletHistoryActivity instead.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;
import com.pelsavo.transfferr.activity.WalletHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WalleteFragmentTest {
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

    /** The hub (HomeActivity's "Wallet") swaps three screens into its own container and opens the fourth. */
    @Test
    public void hubButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = TestSupport.openHomeActivityOnSection(R.string.wallet);
        Fragment hub = TestSupport.shownSection(home);
        assertTrue(hub instanceof WalleteFragment);

        // Parallel arrays: buttons[i] must open screens[i], so reordering one without the other
        // breaks the match.
        int[] buttons = {R.id.btnTransfer, R.id.btnRecharge, R.id.btnReceiveHistory};
        Class<?>[] screens = {EarningTransferFragment.class, RechargeFragment.class, ReceiveHistoryFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.tapWalletHubButton(hub, buttons[i]);
            Fragment child = TestSupport.walletHubScreen(hub);
            // The assertion message names the expected class, which shows which button failed.
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(child));
            // Pending async work from each screen is drained before the next tap replaces it.
            TestSupport.drainAsyncTasks();
        }

        hub.getView().findViewById(R.id.btnWalletHistory).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletHistoryActivity.class.getName(), history.getComponent().getClassName());
    }
}
