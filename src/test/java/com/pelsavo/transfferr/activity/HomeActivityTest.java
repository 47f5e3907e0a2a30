/*
 * Builds HomeActivity with a "Fragment_Name" extra and checks which fragment lands in its main
 * container. The contact_us label shows ContactusFragment with its visible title, while a name
 * that matches nothing leaves both the fragment lookup and the container's views empty.
 * ExttraActivity is built on its own, with no extra, and must show its layout text with the action
 * bar present but hidden.
 */
package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.fragment.ContactusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HomeActivity's name dispatch (with Contact us as the section), and the static ExttraActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensNamedSectionContactUs() {
        Fragment shown = TestSupport.shownSection(TestSupport.openHomeActivityOnSection(R.string.contact_us));
        assertTrue(shown instanceof ContactusFragment);
        // The title is the first child of the fragment's root, so the root must be a ViewGroup.
        TextView title = (TextView) ((ViewGroup) shown.getView()).getChildAt(0);
        assertEquals("Contact us", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void unknownNameLeavesContainerEmpty() {
        HomeActivity home = TestSupport.openHomeActivityOnSection("No such section");
        assertNull(TestSupport.shownSection(home));
        // Both checks are needed: no fragment is registered, and no view was added to the
        // container by any other means.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.main_container)).getChildCount());
    }

    @Test
    public void exttraShowsLayoutWithActionBarHidden() {
        ExttraActivity exttra = Robolectric.buildActivity(ExttraActivity.class).setup().get();
        assertFalse(exttra.getSupportActionBar().isShowing());
        ViewGroup content = exttra.findViewById(android.R.id.content);
        // The first child of content is the inflated layout root, and its first child is the
        // TextView holding exttra_text.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(exttra.getString(R.string.exttra_text), text.getText().toString());
    }
}
