package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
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
        assertEquals(2, MoneyScreens.rows(list));
        assertEquals("Pending", MoneyScreens.rowText(list, 0, R.id.tvStatus));
        assertEquals("Rs 100", MoneyScreens.rowText(list, 1, R.id.tvAmount));
        assertEquals("Success", MoneyScreens.rowText(list, 1, R.id.tvStatus));
    }

    @Test
    public void receivedHistoryListsTheSender() throws Exception {
        HashMap<String, String> transfer = new HashMap<>();
        transfer.put(Constants.user_unique_id, "U1001");
        transfer.put(Constants.application_name, "BankLink");
        transfer.put(Constants.mobile_no, "9123456780");
        transfer.put(Constants.balance, "40");
        Utils.ResponsePostMethod(Constants.BalanceTransfer, transfer);
        Preferences.setUserId("U1002");

        Fragment received = MoneyScreens.hubChild(R.id.btnReceiveHistory);
        ListView list = received.getView().findViewById(R.id.lvreceiveHistory);
        assertEquals(1, MoneyScreens.rows(list));
        assertEquals("9876543210", MoneyScreens.rowText(list, 0, R.id.tvMobileNo));
        assertEquals("Rs 40", MoneyScreens.rowText(list, 0, R.id.tvAmount));
    }

    @Test
    public void withdrawalsListedFromTheDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = main.findViewById(R.id.lvDrawerMenu);
        View row = drawer.getAdapter().getView(4, null, drawer);
        drawer.performItemClick(row, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(PaytmTransactionFragment.class, shown.getClass());
        assertWithdrawals((ListView) shown.getView().findViewById(R.id.lvWalletHistory));
    }

    @Test
    public void withdrawalsListedFromTheHub() throws Exception {
        Fragment hub = MoneyScreens.hub(R.id.btnWalletHistory);
        WalletHistoryActivity history = Robolectric.buildActivity(WalletHistoryActivity.class,
                shadowOf(hub.getActivity()).getNextStartedActivity()).setup().get();
        assertWithdrawals((ListView) history.findViewById(R.id.lv_wallethistory));
    }
}
