package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

import java.lang.reflect.Field;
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
        final NotificationFragment fragment = (NotificationFragment) DrawerSteps.shown(DrawerSteps.tap(R.string.Notifications));
        final ListView list = fragment.getView().findViewById(R.id.lvNotification);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        final ListAdapter first = list.getAdapter();
        assertEquals(2, first.getCount());
        TextView text = first.getView(0, null, list).findViewById(R.id.tvNotification);
        assertEquals("New tasks are ready for today.", text.getText().toString());

        // The user's pull: the widget shows its spinner and calls the fragment's listener.
        final SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != first;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }
}
