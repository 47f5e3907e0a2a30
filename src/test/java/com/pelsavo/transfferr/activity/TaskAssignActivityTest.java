/*
 * Checks TaskAssignActivity against the BackendServer: the counts it shows for a task, what it
 * does when loading fails, and the "Task Completed" dialog it opens when no impressions are
 * pending. Each test starts a new server, signs in and clears three static Utils flags, so state
 * left by an earlier test cannot change what the screen loads. tearDown stops the server. Tests
 * wait on the view total text instead of a fixed delay, because the counts arrive asynchronously.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Utils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** A task's pending and total counts from the server, and "Task Completed" when nothing is pending. */
@RunWith(RobolectricTestRunner.class)
public class TaskAssignActivityTest {
    /**
     * Created in setUp and stopped in tearDown. The failed-load test also stops it early, before
     * building the activity.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn();
        // These Utils flags are static and outlive each activity in the same test run, so they are
        // reset before every test.
        Utils.isTaskFlag = false;
        Utils.isFailedLiv = false;
        Utils.isFailedAdsLiv = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the task's screen and waits until the server's totals are shown. */
    private TaskAssignActivity open(String task, final String totalImpressions) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignActivity.class).putExtra("task", task);
        final TaskAssignActivity activity = Robolectric.buildActivity(TaskAssignActivity.class, intent).setup().get();
        // Polls until tvViewTotal shows the expected total, which is taken as the sign that the
        // server's counts have arrived. Callers then read the other count fields directly, without
        // waiting again.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return totalImpressions.equals(text(activity, R.id.tvViewTotal));
            }
        });
        return activity;
    }

    private static String text(TaskAssignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPendingAndTotalCounts() throws Exception {
        TaskAssignActivity activity = open("1", "5");
        assertEquals("5", text(activity, R.id.tvViewCount));
        assertEquals("2", text(activity, R.id.tvClickCount));
        assertEquals("2", text(activity, R.id.tvClickTotal));
        assertEquals("1", text(activity, R.id.tvInstallCount));
    }

    @Test
    public void failedLoadSaysSoAndTapReportsNoCompletion() throws Exception {
        // Stopping the server before the activity is built makes its load request fail, so the
        // screen reports server_error as a toast.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskAssignActivity.class).putExtra("task", "1");
        TaskAssignActivity activity = Robolectric.buildActivity(TaskAssignActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.server_error), TestSupport.awaitToast());
        // This is the dialog that is current after the failure. If the same instance is still the
        // latest after the tap, Go opened no new dialog, and no activity was started either.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btnGo).performClick();
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nothingPendingShowsTaskCompletedAndOpensNothing() throws Exception {
        // For task "4" the view total is "2" but none are pending, so Go must show the completed
        // dialog instead of starting TaskWorkActivity.
        TaskAssignActivity activity = open("4", "2");
        assertEquals("0", text(activity, R.id.tvViewCount));
        activity.findViewById(R.id.btnGo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Task Completed", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
