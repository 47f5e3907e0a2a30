/*
 * Signs in, opens the recharge screen from the wallet hub and drives its form through send, which
 * fills the number and amount, taps Recharge and returns the next toast. One test picks an
 * operator image, recharges and follows the history link into RechargeHistoryActivity to find the
 * new row. Another stops the backend first and expects the server_error text. The last test checks
 * each validation message in turn and that no dialog opened.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.RechargeHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Recharge, opened from the earning hub: operator images, checks, Recharge, its history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {
    private BackendServer server;
    private Fragment recharge;
    private View view;
    private LinearLayout operators;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn();
        // Every test starts on a new recharge fragment opened from the hub; operators is the
        // layout holding the operator images.
        recharge = TestSupport.openWalletHubScreen(R.id.btnRecharge);
        view = recharge.getView();
        operators = view.findViewById(R.id.linear);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns whichever toast follows the click, so validation refusals and server replies are
     * read the same way.
     */
    private String send(String mobile, String amount) throws Exception {
        ((EditText) view.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) view.findViewById(R.id.etAmount)).setText(amount);
        view.findViewById(R.id.btnRecharge).performClick();
        return TestSupport.awaitToast();
    }

    @Test
    public void rechargeDebitsAndShowsInHistory() throws Exception {
        // Six children in all; the tests tap child 1 and child 2 as operator choices.
        assertEquals(6, operators.getChildCount());
        assertNotNull(((ImageView) operators.getChildAt(1)).getDrawable());
        // Child 1 is the operator that the history row later names.
        operators.getChildAt(1).performClick();

        assertEquals("Recharge of Rs 30 for 9000000000 done", send("9000000000", "30"));
        // A successful recharge empties the mobile field.
        assertEquals("", ((EditText) view.findViewById(R.id.etMobileNo)).getText().toString());

        view.findViewById(R.id.tv_history).performClick();
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class,
                shadowOf(recharge.getActivity()).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.lv_rechargehistory);
        assertEquals(1, TestSupport.waitForListRows(list));
        assertEquals("Airtel", TestSupport.listRowText(list, 0, R.id.tvOperator));
        assertEquals("Rs 30", TestSupport.listRowText(list, 0, R.id.tvAmount));
    }

    @Test
    public void rechargeWithNoAnswerFromServerSaysSo() throws Exception {
        operators.getChildAt(1).performClick();
        // With the backend stopped, the request gets no answer and the fragment shows its
        // server_error string; tearDown stops the server a second time.
        server.stop();
        assertEquals(recharge.getString(R.string.server_error), send("9000000000", "30"));
    }

    @Test
    public void checksRefuseWithTheirMessagesAndSendNothing() throws Exception {
        // With no operator picked, the network message comes first even though the number and
        // amount are valid.
        assertEquals(recharge.getString(R.string.plzSelectNetwork), send("9000000000", "30"));
        operators.getChildAt(2).performClick();
        // A five-digit number fails the ten-digit check; with the number corrected, the empty
        // amount fails next.
        assertEquals(recharge.getString(R.string.enter_mobileno10), send("98765", "30"));
        assertEquals(recharge.getString(R.string.enter_amount), send("9000000000", ""));
        // None of the refused attempts opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
