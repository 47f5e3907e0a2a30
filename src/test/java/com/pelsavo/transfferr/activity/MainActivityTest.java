package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's drawer share and logout, and back asking before closing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the drawer row with this label, as a user would. */
    private void drawer(int label) {
        ListView list = main.findViewById(R.id.lvDrawerMenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (main.getString(label).equals(((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no drawer row " + main.getString(label));
    }

    /** The custom confirm dialog now showing: checks its message, returns it. */
    private Dialog confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        return dialog;
    }

    @Test
    public void drawerShareSendsReferralCodeAndStoreLink() {
        drawer(R.string.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Refer Code :-ASHA1001"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.pelsavo.transfferr"));
    }

    @Test
    public void drawerLogoutConfirmedClearsUserAndOpensLoginOnNewTask() throws Exception {
        drawer(R.string.logout);
        confirm("Are you sure want to Logout ? ").findViewById(R.id.tvOk).performClick();
        assertEquals("", Preferences.getUserId());
        assertEquals("", Preferences.getDataStore());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLogoutCancelledKeepsUser() {
        drawer(R.string.logout);
        Dialog dialog = confirm("Are you sure want to Logout ? ");
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("U1001", Preferences.getUserId());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        confirm("Are you sure want to close this Application? ").findViewById(R.id.tvOk).performClick();
        assertTrue(main.isFinishing());
        assertEquals("U1001", Preferences.getUserId());
    }
}
