/*
 * Opens HomeActivity on its Earning section against the BackendServer. It checks the balance
 * fields, the block status and the max ad clicks saved from the load, and that pull-to-refresh
 * shows a changed balance. setUp sets Utils.blockUser to true before opening, so reading false
 * afterwards shows that the load reset it. Every test starts only after tvTotalEarning shows Rs
 * 350, the sign that the first load has finished.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Balances (HomeActivity's "Earning" section): getUserBalance shown, block status and max clicks applied, refresh. */
@RunWith(RobolectricTestRunner.class)
public class BalanceFragmentTest {
    private BackendServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.signIn();
        Utils.blockUser = true;
        screen = TestSupport.openHomeActivityOnSection(R.string.Earning);
        // Waiting here means every test body reads the fields of a completed load, never a partial
        // one.
        awaitText(R.id.tvTotalEarning, "Rs 350");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void awaitText(final int id, final String value) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(text(id));
            }
        });
    }

    @Test
    public void balancesShownWithBlockStatusAndMaxClicks() {
        assertEquals("Rs 450", text(R.id.tvEarning));
        assertEquals("Rs 50", text(R.id.tvReferral));
        assertEquals("Rs 100", text(R.id.tvPaytm));
        assertEquals("0", text(R.id.tvearningtransfer));
        assertEquals("0", text(R.id.tvEarningreceive));
        assertEquals("0", text(R.id.tvrecharge));
        assertFalse(Utils.blockUser);
        // The limit of 20 is read back from Preferences, where the balance load is expected to
        // have stored it.
        assertEquals(20, Preferences.getMaxAdClick());
    }

    @Test
    public void refreshShowsChangedBalance() throws Exception {
        HashMap<String, String> recharge = new HashMap<>();
        recharge.put(Constants.user_unique_id, "U1001");
        recharge.put(Constants.mobile_number, "9000000000");
        recharge.put(Constants.operator_name, "Jio");
        recharge.put(Constants.amount, "50");
        // The recharge of 50 is posted straight to the backend, outside the UI, so only the
        // refresh can make it visible: the total drops from Rs 350 to Rs 300 and tvrecharge shows
        // 50.
        Utils.ResponsePostMethod(Constants.Recharge, recharge);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.main_swipe);
        TestSupport.pullToRefresh(swipe);

        awaitText(R.id.tvTotalEarning, "Rs 300");
        assertEquals("50", text(R.id.tvrecharge));
    }
}
