/*
 * Covers three help screens opened from the drawer: help sends a question, help history lists
 * questions with their answers, and help chat lists messages and sends a new one. The refusal
 * tests use assertNothingSent, which reads the static Utils.dialog right after the tap, since each
 * screen's request opens it at once. chat() waits for the first adapter. row() binds a new holder
 * through the screen's own adapter, so a row can be read even when it is not laid out.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.adapter.HelpListRecyclerViewAdapter;
import com.pelsavo.transfferr.utils.Utils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Help (add), help history (Q/A) and help chat (list, send, reload), each from its drawer row. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** No request started: each screen's request opens the progress dialog at once. */
    private static void assertNothingSent() {
        // Null counts as nothing sent, because no request may have opened the dialog yet in this
        // run. A dialog left from an earlier request passes once it is dismissed.
        assertTrue(Utils.dialog == null || !Utils.dialog.isShowing());
    }

    @Test
    public void helpSendsQuestionAndClearsField() throws Exception {
        View view = TestSupport.openSectionFromDrawerRow(R.string.help).getView();
        EditText help = view.findViewById(R.id.etHelp);
        help.setText("How do I transfer?");
        view.findViewById(R.id.ivOk).performClick();
        assertEquals("Your question has been sent", TestSupport.awaitToast());
        assertEquals("", help.getText().toString());
    }

    @Test
    public void helpRefusesEmptyText() throws Exception {
        View view = TestSupport.openSectionFromDrawerRow(R.string.help).getView();
        view.findViewById(R.id.ivOk).performClick();
        assertNothingSent();
        // The toast is read after the check, so the refusal must show its message without starting
        // a request.
        assertEquals(view.getContext().getString(R.string.enter_help), TestSupport.awaitToast());
    }

    @Test
    public void helpHistoryShowsQuestionsWithAnswers() throws Exception {
        ListView list = TestSupport.openSectionFromDrawerRow(R.string.help_history).getView().findViewById(R.id.gvHelpHistory);
        assertEquals(1, TestSupport.waitForListRows(list));
        assertEquals("When is a withdrawal paid?", TestSupport.listRowText(list, 0, R.id.tvQue));
        assertEquals("Within two working days.", TestSupport.listRowText(list, 0, R.id.tvViewAnswer));
    }

    /** Opens the chat and waits for its first list. */
    private View chat() throws Exception {
        // openHomeActivityFromDrawerRow gives the activity, and shownSection gives the fragment it
        // is currently showing.
        View view = TestSupport.shownSection(TestSupport.openHomeActivityFromDrawerRow(R.string.help_chat)).getView();
        final RecyclerView list = view.findViewById(R.id.rv_help_list);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null adapter is taken as the sign that the first chat list has arrived.
                return list.getAdapter() != null;
            }
        });
        return view;
    }

    /** The chat row at this position, bound by the screen's adapter. */
    private static HelpListRecyclerViewAdapter.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder are used instead of the on* methods, so the
        // adapter's own bookkeeping runs as it does for the list. Type 0 matches the view type
        // used in AdaptersTest.
        HelpListRecyclerViewAdapter.ViewHolder holder = (HelpListRecyclerViewAdapter.ViewHolder) adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void helpChatSendsMessageAndShowsItAfterReload() throws Exception {
        View view = chat();
        final RecyclerView list = view.findViewById(R.id.rv_help_list);
        // A reload is detected by the adapter instance changing. Waiting for a different object,
        // rather than a count, works because the count is read only after the change.
        final RecyclerView.Adapter first = list.getAdapter();
        assertEquals(2, first.getItemCount());

        EditText text = view.findViewById(R.id.edt_help_text);
        text.setText("Thanks!");
        view.findViewById(R.id.ibSendHelp).performClick();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != first;
            }
        });
        // Two messages before the send and three after. The sent text is the newest, at position
        // 2, and is bound as a user message.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Thanks!", row(list, 2).tvUserMsg.getText().toString());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void helpChatRefusesEmptyText() throws Exception {
        View view = chat();
        // Resetting drops any toast shown while opening the chat, so the toast awaited next
        // belongs to the empty send.
        ShadowToast.reset();
        view.findViewById(R.id.ibSendHelp).performClick();
        assertNothingSent();
        assertEquals("type your question..", TestSupport.awaitToast());
    }
}
