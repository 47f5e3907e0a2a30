package com.pelsavo.transfferr.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the money tests: a section opened by HomeActivity's name, the earning hub's buttons, list rows. */
final class MoneyScreens {
    private MoneyScreens() {
    }

    /** HomeActivity showing the section whose drawer name is the given string. */
    static HomeActivity home(int name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("Fragment_Name", RuntimeEnvironment.getApplication().getString(name));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The earning hub ("wallet" section) with one of its buttons tapped; returns the hub. */
    static Fragment hub(int button) {
        Fragment hub = home(R.string.wallet).getSupportFragmentManager().findFragmentById(R.id.main_container);
        hub.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** The screen that a hub button put into the hub's own container. */
    static Fragment hubChild(int button) {
        return hub(button).getChildFragmentManager().findFragmentById(R.id.wallet_container);
    }

    /** Waits until the list has its adapter and returns its row count. */
    static int rows(final ListView list) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list.getAdapter().getCount();
    }

    /** Text of a view in the list's row at position. */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
