/*
 * Signs in and opens HomeActivity on the refer-code section, then checks three things: the stored
 * profile fields, the share button's chooser intent and the copy button. Views are looked up on
 * the activity itself, since the section's views sit in its hierarchy. No backend is started;
 * every value comes from the signed-in profile.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShareFragment, opened as the drawer's "Refer code" entry opens it: through HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.signIn();
        home = TestSupport.openHomeActivityOnSection(R.string.refer_code);
    }

    /**
     * Reads a TextView's text from the activity's view hierarchy.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredProfile() {
        assertEquals("Asha Verma", text(R.id.tv_userName));
        assertEquals("9876543210", text(R.id.tv_mobilenumber));
        assertEquals("ASHA1001", text(R.id.tv_referalcode));
    }

    @Test
    public void whatsappShareTargetsWhatsappWithCode() {
        home.findViewById(R.id.iv_whatsapp).performClick();
        // The share button starts a chooser, so the real share intent is its EXTRA_INTENT, limited
        // to the messaging app's package and carrying the code in its text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Refer Code :-ASHA1001"));
    }

    @Test
    public void copyPutsCodeOnClipboard() throws Exception {
        home.findViewById(R.id.ibtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the code, and the toast text is matched as written,
        // spelling included.
        assertEquals("ASHA1001", clipboard.getText().toString());
        assertEquals("Copy to Chipboard.", TestSupport.awaitToast());
    }
}
