package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;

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

    @Test
    public void phonePermissionAllowedOnceIsNotAskedAgain() {
        // The device has no id to give (getDeviceId() is null), as on newer Android.
        ShadowActivity.PermissionsRequest before = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(100, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertSame(before, shadowOf(login).getLastRequestedPermission());
    }
}
