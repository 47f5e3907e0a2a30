package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;
import com.pelsavo.transfferr.activity.MainActivity;
import com.pelsavo.transfferr.utils.Utils;

import org.robolectric.Robolectric;

/** Reaches a section as a signed-in user does: MainActivity's drawer, and HomeActivity for HomeIntent rows. */
final class DrawerSteps {
    private DrawerSteps() {
    }

    /** Signs in U1001, opens MainActivity and taps the drawer row with this label. */
    static MainActivity tap(int label) {
        TestSupport.signIn();
        Utils.dialog = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lvDrawerMenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (main.getString(label).equals(((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString())) {
                list.performItemClick(row, i, i);
                return main;
            }
        }
        fail("no drawer row " + main.getString(label));
        return null;
    }

    /** A drawer row that MainActivity hands to HomeActivity: the HomeActivity it starts. */
    static HomeActivity home(int label) {
        MainActivity main = tap(label);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The fragment the host shows in its main container. */
    static Fragment shown(FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
