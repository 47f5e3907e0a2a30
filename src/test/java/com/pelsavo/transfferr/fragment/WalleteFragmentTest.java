package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;
import com.pelsavo.transfferr.activity.WalletHistoryActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Waits until the serial AsyncTasks started so far have run and posted their results. */
    private static void drainAsyncTasks() throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done.set(true);
            }
        }.execute();
        TestSupport.waitUntil(() -> done.get());
    }

    /** The hub (HomeActivity's "Wallet") swaps three screens into its own container and opens the fourth. */
    @Test
    public void hubButtonsOpenTheirScreens() throws Exception {
        Intent named = new Intent().putExtra("Fragment_Name", RuntimeEnvironment.getApplication().getString(R.string.wallet));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, named).setup().get();
        Fragment hub = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(hub instanceof WalleteFragment);

        int[] buttons = {R.id.btnTransfer, R.id.btnRecharge, R.id.btnReceiveHistory};
        Class<?>[] screens = {EarningTransferFragment.class, RechargeFragment.class, ReceiveHistoryFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.getView().findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment child = hub.getChildFragmentManager().findFragmentById(R.id.wallet_container);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(child));
            drainAsyncTasks();
        }

        hub.getView().findViewById(R.id.btnWalletHistory).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletHistoryActivity.class.getName(), history.getComponent().getClassName());
    }
}
