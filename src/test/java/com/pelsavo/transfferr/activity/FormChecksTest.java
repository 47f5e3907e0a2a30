/*
 * Submits incomplete login and sign-up forms and checks the validation toast each one produces.
 * Each test fills and resubmits the same activity several times, so only the refilled fields
 * separate one case from the next. After every toast, submit checks that no dialog was shown,
 * which is how the absence of a request is detected.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login and sign-up refuse incomplete forms with their message and start no request. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {
    /**
     * Holds whichever activity the current test built; submit reads its fields and button from it.
     */
    private Activity screen;

    /** Fills the fields (ids, then values), presses the button, returns the toast. */
    private String submit(int button, int[] ids, String... values) throws Exception {
        // Values pair with ids by index, so there must be at least as many values as ids.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        screen.findViewById(button).performClick();
        String toast = TestSupport.awaitToast();
        // A request would first show the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        return toast;
    }

    @Test
    public void loginRefusesIncompleteForm() throws Exception {
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] ids = {R.id.etMobileNo, R.id.etPassword};
        // Two spaces must count as an empty mobile number, so the screen has to treat
        // whitespace-only input as missing.
        assertEquals("Please enter your mobile number", submit(R.id.btnLogin, ids, "  ", "secret"));
        // Nine digits fails the length check; the password is filled so that only the mobile
        // number is wrong.
        assertEquals("Please enter a 10-digit mobile number", submit(R.id.btnLogin, ids, "987654321", "secret"));
        assertEquals("Please enter your password", submit(R.id.btnLogin, ids, "9876543210", ""));
    }

    @Test
    public void signUpRefusesIncompleteForm() throws Exception {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] ids = {R.id.etName, R.id.etMobileNo, R.id.etPassword};
        // The name check comes first: a blank name is reported even though the mobile number and
        // password are valid.
        assertEquals("Please enter your name", submit(R.id.btnRegister, ids, " ", "9876543210", "pw"));
        assertEquals("Please enter your mobile number", submit(R.id.btnRegister, ids, "Neha", "", "pw"));
        assertEquals("Please enter a 10-digit mobile number", submit(R.id.btnRegister, ids, "Neha", "98765", "pw"));
        assertEquals("Please enter your password", submit(R.id.btnRegister, ids, "Neha", "9876543210", ""));
    }
}
