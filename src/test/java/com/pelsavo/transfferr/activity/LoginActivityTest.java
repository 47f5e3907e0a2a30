/*
 * Each test starts the backend and builds a LoginActivity before the test body runs, and stops the
 * server afterwards. The tests cover a successful login that stores U1001 and starts MainActivity,
 * a wrong password that shows the server's message, and READ_PHONE_STATE results on request code
 * 100 that must not lead to a second permission request.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        // The backend is started first so that requests made while the screen is being set up go
        // to the loopback server.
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
        // The user id is stored only after the response is handled, so the test polls for it
        // rather than checking at once.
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
        // A failed login leaves the stored user id as an empty string.
        assertEquals("", Preferences.getUserId());
    }

    @Test
    public void phonePermissionAllowedOnceIsNotAskedAgain() {
        // The device has no id to give (getDeviceId() is null), as on newer Android.
        ShadowActivity.PermissionsRequest before = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(100, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertSame(before, shadowOf(login).getLastRequestedPermission());

        // A dual-SIM phone with no id for its second slot, read again on the next resume.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE));
        // With a device id set and two SIM slots, the grant is delivered twice, and neither
        // delivery may request the permission again.
        phone.setDeviceId("356938035643809");
        phone.setPhoneCount(2);
        for (int i = 0; i < 2; i++) {
            login.onRequestPermissionsResult(100, new String[] {Manifest.permission.READ_PHONE_STATE},
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
        assertSame(before, shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void phonePermissionDeniedIsNotAskedAgain() {
        // The screen built next relies on seeing this denial, so its setup asks for the permission
        // with request code 100.
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        screen.get().onRequestPermissionsResult(100, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Pausing and resuming repeats the resume path; after a denial the same request object
        // must still be the last one.
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }
}
