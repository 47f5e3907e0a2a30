/*
 * Opens the notifications section through the drawer, waits for its two rows and reads the first
 * row's text. It then turns the spinner on, triggers a pull-to-refresh and waits until the list
 * holds a different adapter instance. The refreshed list has the same two rows, so only the
 * replaced adapter shows that a reload happened. Afterwards the spinner must be off.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Notifications from the drawer, and pull-to-refresh loading them again. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsNotificationsAndPullToRefreshReloads() throws Exception {
        final NotificationFragment fragment = (NotificationFragment) TestSupport.openSectionFromDrawerRow(R.string.Notifications);
        final ListView list = fragment.getView().findViewById(R.id.lvNotification);
        // waitForListRows gives the row count once rows have appeared; the backend serves two.
        assertEquals(2, TestSupport.waitForListRows(list));
        // Kept so the refresh can be detected by reference rather than by contents.
        final ListAdapter first = list.getAdapter();
        assertEquals("New tasks are ready for today.", TestSupport.listRowText(list, 0, R.id.tvNotification));

        // The user's pull: the widget shows its spinner and calls the fragment's listener.
        final SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh_layout);
        // Setting the spinner on as a real pull would means isRefreshing being false at the end
        // shows that the fragment turned it off.
        swipe.setRefreshing(true);
        TestSupport.pullToRefresh(swipe);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A reference check, because equal contents could not tell a reload apart from no
                // reload.
                return list.getAdapter() != first;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }
}
