/*
 * Signs in U1001 and builds MainActivity without a backend before each test. The tests cover the
 * drawer's share row, logout confirmed and cancelled, back asking before closing, and the home-key
 * receivers of destroyed screens. confirm takes the most recently shown dialog and checks its
 * tvMsg text exactly, trailing space included.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** The custom confirm dialog now showing: checks its message, returns it. */
    private Dialog confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        return dialog;
    }

    @Test
    public void drawerShareSendsReferralCodeAndStoreLink() {
        TestSupport.tapDrawerRow(main, R.string.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; ASHA1001 is the refrell_code that
        // signIn stored.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Refer Code :-ASHA1001"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.pelsavo.transfferr"));
    }

    @Test
    public void drawerLogoutConfirmedClearsUserAndOpensLoginOnNewTask() throws Exception {
        TestSupport.tapDrawerRow(main, R.string.logout);
        confirm("Are you sure want to Logout ? ").findViewById(R.id.tvOk).performClick();
        assertEquals("", Preferences.getUserId());
        assertEquals("", Preferences.getDataStore());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask lets other flags be set, but both NEW_TASK and CLEAR_TASK must be present.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLogoutCancelledKeepsUser() {
        TestSupport.tapDrawerRow(main, R.string.logout);
        Dialog dialog = confirm("Are you sure want to Logout ? ");
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("U1001", Preferences.getUserId());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cancel only dismisses the dialog: nothing is started, the screen stays open and U1001 is
        // still stored.
        assertFalse(main.isFinishing());
    }

    @Test
    public void closedScreensStopWatchingTheHomeKey() {
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The setUp activity is still alive here, and it accounts for the one expected receiver.
        int open = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(homeKey).size();
        assertEquals(1, open);
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Robolectric.buildActivity(MultipleWorkSelectActivity.class).setup().destroy();
        // The count must not change, so each screen built and destroyed here has to unregister its
        // own receiver in onDestroy.
        assertEquals(open, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(homeKey).size());
    }

    @Test
    public void backAsksBeforeClosing() {
        // Back alone must not finish the screen; only OK in the confirm dialog does, and it leaves
        // the user signed in.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        confirm("Are you sure want to close this Application? ").findViewById(R.id.tvOk).performClick();
        assertTrue(main.isFinishing());
        assertEquals("U1001", Preferences.getUserId());
    }
}
