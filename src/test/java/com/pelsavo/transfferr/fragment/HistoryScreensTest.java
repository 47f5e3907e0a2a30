/*
 * Checks two history lists against the BackendServer: received transfers on the wallet hub screen,
 * and withdrawals reached either from MainActivity's drawer or from the hub's
 * WalletHistoryActivity. Both withdrawal paths go through assertWithdrawals, so the two screens
 * must list the same two rows in the same order. The received test posts a transfer as one user,
 * then switches the stored user id to read it as the receiver.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.MainActivity;
import com.pelsavo.transfferr.activity.WalletHistoryActivity;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Received history (earning hub) and withdrawal history (drawer's PaytmTransactionFragment, hub's WalletHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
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

    private void assertWithdrawals(ListView list) throws Exception {
        // Two rows are expected, with the Pending withdrawal first and the Rs 100 Success one
        // second.
        assertEquals(2, TestSupport.waitForListRows(list));
        assertEquals("Pending", TestSupport.listRowText(list, 0, R.id.tvStatus));
        assertEquals("Rs 100", TestSupport.listRowText(list, 1, R.id.tvAmount));
        assertEquals("Success", TestSupport.listRowText(list, 1, R.id.tvStatus));
    }

    @Test
    public void receivedHistoryListsTheSender() throws Exception {
        HashMap<String, String> transfer = new HashMap<>();
        transfer.put(Constants.user_unique_id, "U1001");
        transfer.put(Constants.application_name, "BankLink");
        transfer.put(Constants.mobile_no, "9123456780");
        transfer.put(Constants.balance, "40");
        // U1001 sends 40 through BalanceTransfer before any screen opens, so the received list
        // already holds it when it first loads.
        Utils.ResponsePostMethod(Constants.BalanceTransfer, transfer);
        // Switching the stored id to U1002 makes the hub load that user's received list. There the
        // sender is shown by mobile number and the amount as Rs 40.
        Preferences.setUserId("U1002");

        Fragment received = TestSupport.openWalletHubScreen(R.id.btnReceiveHistory);
        ListView list = received.getView().findViewById(R.id.lvreceiveHistory);
        assertEquals(1, TestSupport.waitForListRows(list));
        assertEquals("9876543210", TestSupport.listRowText(list, 0, R.id.tvMobileNo));
        assertEquals("Rs 40", TestSupport.listRowText(list, 0, R.id.tvAmount));
    }

    @Test
    public void withdrawalsListedFromTheDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapDrawerRow(main, R.string.Withdrawalhistory);

        Fragment shown = TestSupport.shownSection(main);
        // The drawer row must show PaytmTransactionFragment itself, not just any screen that holds
        // a list.
        assertEquals(PaytmTransactionFragment.class, shown.getClass());
        assertWithdrawals((ListView) shown.getView().findViewById(R.id.lvWalletHistory));
    }

    @Test
    public void withdrawalsListedFromTheHub() throws Exception {
        Fragment hub = TestSupport.openWalletHubAndTapButton(R.id.btnWalletHistory);
        // The hub only records the intent it starts, so that intent is built into a real
        // WalletHistoryActivity here before the list is checked.
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class,
                shadowOf(hub.getActivity()).getNextStartedActivity()).setup().get();
        assertWithdrawals((ListView) history.findViewById(R.id.lv_wallethistory));
    }
}
