/*
 * Builds c2dm RECEIVE intents, runs each one synchronously through GCMIntentService, and reads
 * back what the NotificationManager shadow recorded. The tap target of each notification comes
 * from the Intent saved inside its content PendingIntent, so nothing is actually launched. The
 * "code" extra picks the section: "1" gives notification, "3" gives wallet, and any other code
 * gives a plain MainActivity. A missing code posts nothing, and with no stored user the tap opens
 * LoginActivity instead. TestSupport.signIn stores the user that decides between MainActivity and
 * LoginActivity.
 */
package com.pelsavo.transfferr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelsavo.transfferr.activity.LoginActivity;
import com.pelsavo.transfferr.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push message: the GCM base service's dispatch into GCMIntentService and the notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    private static Intent receive(String message, String code) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("message", message);
        // With a null code the extra is absent altogether, not an empty string;
        // messageWithoutCodePostsNothing depends on that.
        if (code != null) intent.putExtra("code", code);
        return intent;
    }

    private static List<Notification> handle(Intent intent) {
        // create() followed by handleIntent() runs the service's work on the test thread, so every
        // notification is already posted when the manager is queried.
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        // The saved Intent exposes the component and extras the tap would launch, without firing
        // the PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageCodeOneOpensNotificationSection() {
        TestSupport.signIn();
        List<Notification> posted = handle(receive("New task ready", "1"));
        assertEquals(1, posted.size());
        assertEquals("New task ready", shadowOf(posted.get(0)).getContentText());
        Intent tap = tap(posted.get(0));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("isFromNotification"));
    }

    @Test
    public void messageCodeThreeOpensWalletSection() {
        TestSupport.signIn();
        Intent tap = tap(handle(receive("Money received", "3")).get(0));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("wallet", tap.getStringExtra("isFromNotification"));
    }

    @Test
    public void otherMessageCodeOpensMainScreen() {
        TestSupport.signIn();
        Intent tap = tap(handle(receive("Hello", "2")).get(0));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Code "2" matches neither 1 nor 3, so the intent carries no section extra at all.
        assertNull(tap.getStringExtra("isFromNotification"));
    }

    @Test
    public void withNoStoredUserTapOpensLogin() {
        // There is no signIn here, so Preferences holds no user and the tap leads to LoginActivity
        // even for code "1".
        Intent tap = tap(handle(receive("New task ready", "1")).get(0));
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithoutCodePostsNothing() {
        TestSupport.signIn();
        assertTrue(handle(receive("No code", null)).isEmpty());
    }

    @Test
    public void deletedMessagesPostAppName() {
        TestSupport.signIn();
        Intent deleted = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // A deleted_messages intent carries no "message", so the notification's text is the app
        // name.
        deleted.putExtra("message_type", "deleted_messages");
        deleted.putExtra("total", 3);
        List<Notification> posted = handle(deleted);
        assertEquals(1, posted.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                shadowOf(posted.get(0)).getContentText());
    }
}
