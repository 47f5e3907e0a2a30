package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The group from the drawer: users who joined with the signed-in user's referral code. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {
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
    public void showsUsersWhoJoinedWithMyCode() throws Exception {
        GroupFragment fragment = (GroupFragment) DrawerSteps.shown(DrawerSteps.tap(R.string.group));
        final ListView list = fragment.getView().findViewById(R.id.gvGroup);
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("9123456780", ((TextView) row.findViewById(R.id.tvMobileNo)).getText().toString());
    }
}
