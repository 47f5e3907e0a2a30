/*
 * Reaches RegisterActivity as a user does: it clicks sign-up on the login screen and builds
 * RegisterActivity from the intent that click started, so any extras passed by login are included.
 * submit keeps the name and password fixed and changes only the mobile number, leaving the backend
 * to decide between success and a taken number.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Sign-up: "sign up" on the login screen opens RegisterActivity, which posts register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private BackendServer server;
    private RegisterActivity register;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignup).performClick();
        // The next started intent is the one the sign-up click produced, so building from it keeps
        // the component and extras intact.
        register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String submit(String mobile) throws Exception {
        ((EditText) register.findViewById(R.id.etName)).setText("Neha Singh");
        ((EditText) register.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) register.findViewById(R.id.etPassword)).setText("neha5678");
        register.findViewById(R.id.btnRegister).performClick();
        return TestSupport.awaitToast();
    }

    @Test
    public void newUserIsRegisteredAndScreenCloses() throws Exception {
        // A number not yet registered gives the success toast, and the screen finishes itself.
        assertEquals("Registration successful", submit("9000011111"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void takenMobileShowsServerMessage() throws Exception {
        // The backend already has this number registered; its message quotes the number, and the
        // screen stays open for another try.
        assertEquals("Mobile number 9123456780 is already registered", submit("9123456780"));
        assertFalse(register.isFinishing());
    }
}
