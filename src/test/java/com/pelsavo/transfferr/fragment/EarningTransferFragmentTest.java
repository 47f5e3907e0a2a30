/*
 * Opens the transfer screen from the wallet hub's btnTransfer and checks it against the
 * BackendServer. It covers the app spinner filled from the server, a transfer sent with a mobile
 * number and an amount, the history screen it leads to, and refusal when no application is chosen.
 * setUp waits for the spinner's rows, so each test starts with the list loaded. send fills both
 * fields and taps OK, and serves both the success and the refusal paths.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.EarningTransferhistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Transfer, opened from the earning hub: app list from GetAppName, checks, BalanceTransfer, its history. */
@RunWith(RobolectricTestRunner.class)
public class EarningTransferFragmentTest {
    private BackendServer server;
    private Fragment transfer;
    private View view;
    private Spinner apps;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.signIn();
        transfer = TestSupport.openWalletHubScreen(R.id.btnTransfer);
        view = transfer.getView();
        apps = view.findViewById(R.id.spinner_app);
        TestSupport.waitForListRows(apps);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String mobile, String amount) {
        ((EditText) view.findViewById(R.id.et_mobileno)).setText(mobile);
        ((EditText) view.findViewById(R.id.et_amount)).setText(amount);
        view.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void transferMovesMoneyAndShowsInHistory() throws Exception {
        // The spinner holds four entries, and position 2 is expected to be QuickCash.
        assertEquals(4, apps.getCount());
        apps.setSelection(2);
        // Idling the main looper lets the selection callback run before the item is read and the
        // transfer is sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QuickCash", apps.getSelectedItem());

        send("9123456780", "50");
        assertEquals("Rs 50 transferred to 9123456780", TestSupport.awaitToast());
        // After success only the amount field is checked as cleared. The mobile field is not
        // asserted.
        assertEquals("", ((EditText) view.findViewById(R.id.et_amount)).getText().toString());

        view.findViewById(R.id.btn_transferhistory).performClick();
        Intent next = shadowOf(transfer.getActivity()).getNextStartedActivity();
        EarningTransferhistory history = Robolectric.buildActivity(EarningTransferhistory.class, next).setup().get();
        ListView list = history.findViewById(R.id.lv_transferhistory);
        assertEquals(1, TestSupport.waitForListRows(list));
        assertEquals("QuickCash", TestSupport.listRowText(list, 0, R.id.tvAppName));
    }

    @Test
    public void noApplicationChosenShowsPromptAndSendsNothing() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // This is the latest dialog before the tap. If the same instance is still the latest
        // afterwards, no progress dialog opened, so no request was sent.
        Dialog appListDialog = ShadowDialog.getLatestDialog();
        send("9123456780", "50");
        assertEquals("please select any one application", ShadowToast.getTextOfLatestToast());
        assertSame(appListDialog, ShadowDialog.getLatestDialog());

        // Nor when the list could not be loaded at all.
        server.stop();
        // The reopened screen's app list request fails because the server is stopped. Draining
        // async tasks lets that failure finish before the send is tried.
        view = TestSupport.openWalletHubScreen(R.id.btnTransfer).getView();
        TestSupport.drainAsyncTasks();
        appListDialog = ShadowDialog.getLatestDialog();
        send("9123456780", "50");
        assertSame(appListDialog, ShadowDialog.getLatestDialog());
    }
}
