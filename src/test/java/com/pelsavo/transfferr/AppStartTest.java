/*
 * Starts the backend stub, points Constants.MainUrl at it, and checks that the application
 * singleton is the Application object Robolectric built from the manifest. It then runs
 * LoginActivity through its full lifecycle, checks its four controls and styled title, and draws
 * the decor view into a bitmap saved as a PNG. The server is kept in a field so that tearDown can
 * stop it even when an assertion fails partway through the test.
 */
package com.pelsavo.transfferr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.view.View;

import com.pelsavo.transfferr.activity.LoginActivity;
import com.pelsavo.transfferr.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;

/** The start: backend on loopback, the app from its manifest, the launcher screen drawn to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // The server is assigned only inside the test, so if BackendServer.start() throws, the
        // field is still null here.
        if (server != null) server.stop();
    }

    @Test
    public void startsAtLoginScreen() throws Exception {
        server = BackendServer.start();
        // This is set before the activity is built, so any request the login screen starts goes to
        // the loopback server.
        Constants.MainUrl = server.url();

        assertSame(RuntimeEnvironment.getApplication(), Powerfullbattleship.getInstance());
        assertNotNull(Powerfullbattleship.getInstance().getImageLoader());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.etMobileNo).isShown());
        assertTrue(login.findViewById(R.id.etPassword).isShown());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        assertTrue(login.findViewById(R.id.btnSignup).isShown());
        Spanned title = (Spanned) login.getTitle();
        // TypefaceSpan is not imported, so it resolves to the app's own class in this package; the
        // whole title must carry exactly one such span.
        assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);

        View root = login.getWindow().getDecorView();
        // The size comes from the decor view after setup() laid it out, and NATIVE graphics mode
        // makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/login-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Backend at " + Constants.MainUrl + "; login screen written to " + png);
    }
}
