package com.pelsavo.transfferr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Shared steps of the tests: the backend on loopback, a signed-in user, waiting for AsyncTasks, toasts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend replacement and points the app's setting at it; stop it in @After. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        Constants.MainUrl = server.url();
        return server;
    }

    /** Stores what a login stores for the seeded user U1001. */
    public static void signIn() {
        Preferences.setUserId("U1001");
        Preferences.setDataStore("{\"unique_id\":\"U1001\",\"user_name\":\"Asha Verma\","
                + "\"mobile_no\":\"9876543210\",\"refrell_code\":\"ASHA1001\"}");
    }

    /** Runs the main looper until the condition holds (background work and posted callbacks included). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits for a toast and returns its text (Utils.ShowToast puts it in tvToast). */
    public static String awaitToast() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }
}
