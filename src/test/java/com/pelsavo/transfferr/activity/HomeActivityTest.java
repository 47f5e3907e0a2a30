package com.pelsavo.transfferr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.fragment.ContactusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeActivity's name dispatch (with Contact us as the section), and the static ExttraActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("Fragment_Name", name);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void opensNamedSectionContactUs() {
        HomeActivity home = open(RuntimeEnvironment.getApplication().getString(R.string.contact_us));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof ContactusFragment);
        TextView title = (TextView) ((ViewGroup) shown.getView()).getChildAt(0);
        assertEquals("Contact us", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void unknownNameLeavesContainerEmpty() {
        HomeActivity home = open("No such section");
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.main_container)).getChildCount());
    }

    @Test
    public void exttraShowsLayoutWithActionBarHidden() {
        ExttraActivity exttra = Robolectric.buildActivity(ExttraActivity.class).setup().get();
        assertFalse(exttra.getSupportActionBar().isShowing());
        ViewGroup content = exttra.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(exttra.getString(R.string.exttra_text), text.getText().toString());
    }
}
