/*
 * Builds LoginActivity, whose setup() includes onResume, and polls until Preferences holds a
 * non-empty GCM id. No backend is started here.
 */
package com.pelsavo.transfferr.activity;

import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Preferences;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push registration: the login screen's onResume registers with GCM and stores the id. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityPushTest {

    @Test
    public void resumeStoresGcmId() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The id arrives only after background work and posted callbacks, so waitUntil
                // keeps idling the looper and fails after ten seconds.
                return !Preferences.getGCMID().isEmpty();
            }
        });
    }
}
