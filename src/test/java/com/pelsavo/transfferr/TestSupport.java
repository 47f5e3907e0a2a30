package com.pelsavo.transfferr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavo.transfferr.activity.HomeActivity;
import com.pelsavo.transfferr.activity.MainActivity;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Shared steps of the tests: the backend on loopback, a signed-in user, waiting for AsyncTasks, toasts,
 * and reaching a section as a user does (MainActivity's drawer, HomeActivity by section name, the wallet hub's buttons).
 */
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

    /** Waits until the serial AsyncTasks started so far have run and posted their results. */
    public static void drainAsyncTasks() throws Exception {
        final AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done.set(true);
            }
        }.execute();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return done.get();
            }
        });
    }

    /** Taps MainActivity's drawer row with this label, as a user would. */
    public static void tapDrawerRow(MainActivity main, int label) {
        ListView list = main.findViewById(R.id.lvDrawerMenu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (main.getString(label).equals(((TextView) row.findViewById(R.id.drawer_itemName)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no drawer row " + main.getString(label));
    }

    /** Signs in U1001, opens MainActivity (no progress dialog left from before) and taps the drawer row with this label. */
    public static MainActivity openMainActivityAndTapDrawerRow(int label) {
        signIn();
        Utils.dialog = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawerRow(main, label);
        return main;
    }

    /** The section MainActivity shows after the drawer row with this label is tapped (signed in as U1001). */
    public static Fragment openSectionFromDrawerRow(int label) {
        return shownSection(openMainActivityAndTapDrawerRow(label));
    }

    /** A drawer row that MainActivity hands to HomeActivity: the HomeActivity it starts. */
    public static HomeActivity openHomeActivityFromDrawerRow(int label) {
        MainActivity main = openMainActivityAndTapDrawerRow(label);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** HomeActivity showing the section with this name (its "Fragment_Name" extra). */
    public static HomeActivity openHomeActivityOnSection(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("Fragment_Name", name);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** HomeActivity showing the section whose drawer name is the given string. */
    public static HomeActivity openHomeActivityOnSection(int name) {
        return openHomeActivityOnSection(RuntimeEnvironment.getApplication().getString(name));
    }

    /** The fragment the host (MainActivity or HomeActivity) shows in its main container. */
    public static Fragment shownSection(FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Taps one of the wallet hub's buttons. */
    public static void tapWalletHubButton(Fragment hub, int button) {
        hub.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that a wallet hub button put into the hub's own container. */
    public static Fragment walletHubScreen(Fragment hub) {
        return hub.getChildFragmentManager().findFragmentById(R.id.wallet_container);
    }

    /** The wallet hub (HomeActivity's "wallet" section) with one of its buttons tapped; returns the hub. */
    public static Fragment openWalletHubAndTapButton(int button) {
        Fragment hub = shownSection(openHomeActivityOnSection(R.string.wallet));
        tapWalletHubButton(hub, button);
        return hub;
    }

    /** The screen that this wallet hub button opens in the hub. */
    public static Fragment openWalletHubScreen(int button) {
        return walletHubScreen(openWalletHubAndTapButton(button));
    }

    /** Waits until the list (or grid, spinner) has its adapter and returns its row count. */
    public static int waitForListRows(final AdapterView<?> list) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        return list.getAdapter().getCount();
    }

    /** Text of a view in the list's row at position, as the list's adapter binds it. */
    public static String listRowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A user's pull on the swipe layout: calls the listener the screen set on it. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
