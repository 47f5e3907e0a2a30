package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Preferences;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String mobile, String password) {
        ((EditText) login.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginStoresProfileAndOpensMain() throws Exception {
        submit("9876543210", "secret");
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !Preferences.getUserId().isEmpty();
            }
        });
        assertEquals("U1001", Preferences.getUserId());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        submit("9876543210", "nope");
        assertEquals("Invalid mobile number or password", TestSupport.awaitToast());
        assertEquals("", Preferences.getUserId());
    }
}
