/*
 * Opens GroupFragment from its drawer row and checks that the list shows the single user who
 * joined with the signed-in user's referral code. It then checks that detaching and reattaching
 * the fragment, which rebuilds its view without a new onCreate, still shows that user.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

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
        GroupFragment fragment = (GroupFragment) TestSupport.openSectionFromDrawerRow(R.string.group);
        ListView list = fragment.getView().findViewById(R.id.gvGroup);
        // Exactly one group member is expected from the backend.
        assertEquals(1, TestSupport.waitForListRows(list));
        assertEquals("Ravi Kumar", TestSupport.listRowText(list, 0, R.id.tvName));
        assertEquals("9123456780", TestSupport.listRowText(list, 0, R.id.tvMobileNo));

        // A view rebuilt without onCreate running again (detached, then attached) shows the same group.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        list = fragment.getView().findViewById(R.id.gvGroup);
        assertEquals("Ravi Kumar", TestSupport.listRowText(list, 0, R.id.tvName));
    }
}
