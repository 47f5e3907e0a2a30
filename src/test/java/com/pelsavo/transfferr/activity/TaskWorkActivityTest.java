/*
 * Exercises TaskWorkActivity together with TaskAssignActivity, which hands it a task through its
 * Go button. It also checks the side effects of finished work: a new entry under Firebase
 * Earn/U1001 and lower pending counts on the backend. setUp stores ad unit ids in Preferences and
 * clears static Utils and MultipleWorkSelectActivity fields, because those statics outlive each
 * activity. The usual path is assign(task) building TaskAssignActivity, goFromAssign draining its
 * load and capturing the started intent, then building TaskWorkActivity from that intent. tearDown
 * drains pending async tasks before stopping the server, so no request is left running against a
 * stopped server.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TaskWorkActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.signIn();
        // The ad ids as Utils.valueDataList stores them from the "Value" node.
        Preferences.setFF("test-full-unit");
        Preferences.setFF1("test-full-unit-1");
        Preferences.setFPFF("test-full-fb-unit");
        Utils.blockUser = false;
        Utils.isTaskFlag = false;
        Utils.interstitialLiv = null;
        Utils.interstitialAdLiv = null;
        // imagename is static, so an item chosen in one test would otherwise carry into the next.
        MultipleWorkSelectActivity.imagename = null;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.drainAsyncTasks();
        server.stop();
    }

    /** The entries under Earn/U1001, oldest first, read through the database's own listener. */
    private static List<Map<?, ?>> earnEntries() throws Exception {
        // A single-value read: the listener stores the snapshot once, on the database's callback
        // thread, and waitUntil polls the AtomicReference from the test thread until it is set.
        final AtomicReference<DataSnapshot> read = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("Earn/U1001").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                read.set(snapshot);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.waitUntil(() -> read.get() != null);
        List<Map<?, ?>> entries = new ArrayList<>();
        for (DataSnapshot child : read.get().getChildren())
            entries.add((Map<?, ?>) child.getValue());
        return entries;
    }

    /** Waits for TaskAssignActivity's counts and taps Go: the intent it starts. */
    private static Intent goFromAssign(ActivityController<TaskAssignActivity> assign) throws Exception {
        // Draining first lets TaskAssignActivity's count request finish. A tap made earlier could
        // run before the counts are known.
        TestSupport.drainAsyncTasks();
        assign.get().findViewById(R.id.btnGo).performClick();
        return shadowOf(assign.get()).getNextStartedActivity();
    }

    private static ActivityController<TaskAssignActivity> assign(String task) {
        // setup() runs create, start and resume, so the count request is already under way when
        // the controller is returned.
        return Robolectric.buildActivity(TaskAssignActivity.class, new Intent().putExtra("task", task)).setup();
    }

    /** The shown ad's close records the work in Firebase and the backend, and closes the screen. */
    @Test
    public void closedAdRecordsWorkAndAssignReloads() throws Exception {
        ActivityController<TaskAssignActivity> assign = assign("1");
        Intent start = goFromAssign(assign);
        // Pausing now makes the resume later in this test the step that triggers the reload.
        assign.pause();
        // Counted before the work, so the test can require exactly one new entry no matter what
        // the database already holds.
        int before = earnEntries().size();

        TaskWorkActivity work = Robolectric.buildActivity(TaskWorkActivity.class, start).setup().get();
        // The start button is tapped only once the interstitial reports loaded. A tap made earlier
        // would have no ad to show.
        TestSupport.waitUntil(() -> Utils.interstitialLiv.isLoaded());
        work.findViewById(R.id.btnStart).performClick();

        assertEquals("Success", TestSupport.awaitToast());
        assertTrue(work.isFinishing());
        assertTrue(Utils.isTaskFlag);
        List<Map<?, ?>> entries = earnEntries();
        assertEquals(before + 1, entries.size());
        Map<?, ?> entry = entries.get(entries.size() - 1);
        assertEquals("1", entry.get(Constants.task));
        assertEquals("0", entry.get(Constants.status));
        assertEquals("Impression", entry.get(Constants.impression));
        // package_name must parse as a positive long. Only its sign is checked, not its exact
        // value.
        assertTrue(Long.parseLong((String) entry.get(Constants.package_name)) > 0);

        // NiceWork took one impression off; the flag makes TaskAssignActivity reload on resume.
        assign.resume();
        TestSupport.drainAsyncTasks();
        // Task "1" started with 5 pending impressions, as in TaskAssignActivityTest. One recorded
        // piece of work leaves 4.
        assertEquals("4", ((TextView) assign.get().findViewById(R.id.tvViewCount)).getText().toString());
    }

    /** TaskAssignActivity hands on the first type with work pending: impression, then click, then download. */
    @Test
    public void firstPendingTypeIsHandedOn() throws Exception {
        HashMap<String, String> user = new HashMap<>();
        user.put(Constants.user_unique_id, "U1001");
        // Each row gives the type, total and pending_bg expected for task "2" in that round.
        // doneAfter gives how many NiceWork posts follow. Posting 4 clears the four impressions,
        // so round two hands on Click; posting 1 clears the single click, so round three hands on
        // Download. The last round posts nothing, since no further round reads the result.
        String[][] expected = {{"Impression", "4", "4"}, {"Click", "1", "1"}, {"Download", "1", "1"}};
        int[] doneAfter = {4, 1, 0};
        for (int i = 0; i < expected.length; i++) {
            Intent start = goFromAssign(assign("2"));
            assertEquals(TaskWorkActivity.class.getName(), start.getComponent().getClassName());
            assertEquals("2", start.getStringExtra("task"));
            assertEquals(expected[i][0], start.getStringExtra("type_task"));
            assertEquals(expected[i][1], start.getStringExtra("total"));
            assertEquals(expected[i][2], start.getStringExtra("pending_bg"));
            // Each NiceWork post for U1001 counts one unit of work on task "2", which moves the
            // next assign round on through the pending counts.
            for (int n = 0; n < doneAfter[i]; n++)
                Utils.ResponsePostMethod(Constants.NiceWork, user);
        }
    }

    /** While the daily limit holds no ad loads, the start button shows none and the screen says why. */
    @Test
    public void blockedUserGetsNoAd() throws Exception {
        // With blockUser set, the tap must load no interstitial and must not finish the screen.
        // Utils.isTaskFlag stays false, so the assign screen would not reload.
        Utils.blockUser = true;
        Intent start = new Intent().putExtra("task", "1").putExtra("type_task", "Impression");
        TaskWorkActivity work = Robolectric.buildActivity(TaskWorkActivity.class, start).setup().get();
        work.findViewById(R.id.btnStart).performClick();
        // Runs the work posted to the main thread, so any ad callback and status text update have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Utils.interstitialLiv.isLoaded());
        assertNull(Utils.interstitialAdLiv);
        assertEquals("Today's ad limit is reached. Come back tomorrow.",
                ((TextView) work.findViewById(R.id.tvAdStatus)).getText().toString());
        assertFalse(work.isFinishing());
        assertFalse(Utils.isTaskFlag);
    }

    /** "Choose another item" lists the items; a tapped one reopens the task showing that item. */
    @Test
    public void chosenItemReopensTaskWithThatItem() throws Exception {
        Intent start = new Intent().putExtra("task", "2").putExtra("type_task", "Click");
        TaskWorkActivity work = Robolectric.buildActivity(TaskWorkActivity.class, start).setup().get();
        work.findViewById(R.id.btnSelectItem).performClick();
        Intent choose = shadowOf(work).getNextStartedActivity();
        assertEquals(MultipleWorkSelectActivity.class.getName(), choose.getComponent().getClassName());

        MultipleWorkSelectActivity select = Robolectric.buildActivity(MultipleWorkSelectActivity.class, choose).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gvMultiWork);
        // Position 2, which is also used as the id, picks the third grid item. The reopened screen
        // is expected to show img3 for it.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent again = shadowOf(select).getNextStartedActivity();

        TaskWorkActivity item = Robolectric.buildActivity(TaskWorkActivity.class, again).setup().get();
        assertEquals("Task 2", ((TextView) item.findViewById(R.id.tvTaskName)).getText().toString());
        assertEquals("Click", ((TextView) item.findViewById(R.id.tvTaskType)).getText().toString());
        ImageView image = (ImageView) item.findViewById(R.id.ivWorkItem);
        assertEquals(R.mipmap.img3, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
