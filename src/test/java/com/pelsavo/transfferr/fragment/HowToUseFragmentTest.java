/*
 * Opens the how-to-use section through the drawer and waits until a child fragment appears in the
 * youtube_layout container. It then checks that the text shown came from the backend, that the
 * child is a YouTubePlayerSupportFragment, and that Utils.YoutubeCode holds the server's video id.
 * The static code is cleared in setUp, so the final assertion shows that this run set it.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.utils.Utils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** How to use, from the drawer through HomeActivity: the server's text and its video in the player. */
@RunWith(RobolectricTestRunner.class)
public class HowToUseFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // YoutubeCode is static; clearing it means the "howto01" check can only pass if this
        // test's load set it.
        Utils.YoutubeCode = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTextAndPutsTheVideoInThePlayer() throws Exception {
        final Fragment fragment = TestSupport.shownSection(
                TestSupport.openHomeActivityFromDrawerRow(R.string.how_to_use));
        final TextView text = fragment.getView().findViewById(R.id.tv_howtousetext);
        // The player fragment appears only after the load, so its presence is the signal to wait
        // on before reading the text.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getChildFragmentManager().findFragmentById(R.id.youtube_layout) != null;
            }
        });
        // The assertion message is the actual text, so a failure shows what was displayed.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("How to use\nOpen a task"));
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.youtube_layout) instanceof YouTubePlayerSupportFragment);
        assertEquals("howto01", Utils.YoutubeCode);
    }
}
