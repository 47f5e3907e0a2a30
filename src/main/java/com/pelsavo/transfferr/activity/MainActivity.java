/*
 * Hosts the signed-in home screen, built around a navigation drawer. Each drawer entry does one of
 * four things: it swaps a fragment into R.id.main_container, opens HomeActivity with the entry's
 * label as the "Fragment_Name" extra, starts a share chooser, or asks whether to log out. onCreate
 * loads ads and sets up the toolbar and drawer toggle, fills the drawer header from the JSON
 * profile in Preferences.getDataStore(), and builds the drawer list. It then shows the today-task
 * fragment on first creation and starts a HomeWatcher, which onDestroy stops. Drawer taps are
 * routed by the clicked row's text, so each label compared in SelectDrawerMenu must equal the
 * string resource used when the list is built.
 */
package com.pelsavo.transfferr.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.firebase.client.Firebase;
import com.google.firebase.auth.FirebaseAuth;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.adapter.CustomDrawerAdapter;
import com.pelsavo.transfferr.adapter.DrawerItem;
import com.pelsavo.transfferr.fragment.BalanceFragment;
import com.pelsavo.transfferr.fragment.GroupFragment;
import com.pelsavo.transfferr.fragment.HelpFragment;
import com.pelsavo.transfferr.fragment.HelpHistoryFragment;
import com.pelsavo.transfferr.fragment.NotificationFragment;
import com.pelsavo.transfferr.fragment.PaytmTransactionFragment;
import com.pelsavo.transfferr.fragment.TodayTaskFragment;
import com.pelsavo.transfferr.fragment.WalleteFragment;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.HomeWatcher;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private CustomDrawerAdapter mDrawerAdapter;
    private ListView lvDrawerMenu;
    private Boolean isBackFlag = false;
    public static int startCount;
    private LinearLayout drawer_layout, banner, banner1;
    TextView mobNo, referralNo;
    /**
     * Most recent dialog built by displayDialog; its button listeners dismiss it through this
     * field rather than through a local reference.
     */
    public Dialog dialog;
    /**
     * Created by homeManage during onCreate and stopped in onDestroy, which relies on it being
     * non-null by then.
     */
    private HomeWatcher mHomeWatcher;

    /**
     * Asks in a stock AlertDialog whether to close. Only the positive button finishes the
     * activity; the negative button just lets the dialog close.
     */
    private void ExitApplication() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to close application?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }

    /**
     * Starts HomeActivity with the drawer label under "Fragment_Name", so HomeActivity chooses its
     * content from the same localized string. This activity is not finished, so it stays
     * underneath.
     */
    private void HomeIntent(String FragmentName) {
        Intent i = new Intent(MainActivity.this, HomeActivity.class);
        i.putExtra("Fragment_Name", FragmentName);
        startActivity(i);
    }

    /**
     * Maps a drawer label to an action by comparing it against string resources in turn; the first
     * match wins, and an unknown label only closes the drawer. For example, the Notifications
     * label replaces the container with a new NotificationFragment and sets the title to that same
     * label.
     */
    private void SelectDrawerMenu(String menuItem) {
        isBackFlag = true;
        Fragment fragment = null;
        if (menuItem.equals(getString(R.string.Todayearningtask))) {
            fragment = new TodayTaskFragment();
            makeFragmentVisible(fragment, getString(R.string.Todayearningtask));
        } else if (menuItem.equals(getString(R.string.Notifications))) {
            fragment = new NotificationFragment();
            makeFragmentVisible(fragment, getString(R.string.Notifications));
        } else if (menuItem.equals(getString(R.string.wallet))) {
            fragment = new BalanceFragment();
            makeFragmentVisible(fragment, getString(R.string.wallet));
        } else if (menuItem.equals(getString(R.string.share))) {
            share();
        } else if (menuItem.equals(getString(R.string.Earning))) {
            fragment = new WalleteFragment();
            makeFragmentVisible(fragment, getString(R.string.Earning));
        } else if (menuItem.equals(getString(R.string.Withdrawalhistory))) {
            fragment = new PaytmTransactionFragment();
            makeFragmentVisible(fragment, getString(R.string.Withdrawalhistory));
        } else if (menuItem.equals(getString(R.string.group))) {
            fragment = new GroupFragment();
            makeFragmentVisible(fragment, getString(R.string.group));
        } else if (menuItem.equals(getString(R.string.help))) {
            fragment = new HelpFragment();
            makeFragmentVisible(fragment, getString(R.string.help));
        } else if (menuItem.equals(getString(R.string.help_history))) {
            fragment = new HelpHistoryFragment();
            makeFragmentVisible(fragment, getString(R.string.help_history));
        } else if (menuItem.equals(getString(R.string.help_chat))) {
            HomeIntent(getString(R.string.help_chat));
        } else if (menuItem.equals(getString(R.string.how_to_use))) {
            HomeIntent(getString(R.string.how_to_use));
        } else if (menuItem.equals(getString(R.string.refer_code))) {
            HomeIntent(getString(R.string.refer_code));
        } else if (menuItem.equals(getString(R.string.images))) {
            HomeIntent(getString(R.string.images));
        } else if (menuItem.equals(getString(R.string.contact_us))) {
            HomeIntent(getString(R.string.contact_us));
        } else if (menuItem.equals(getString(R.string.logout))) {
            // Logout goes through displayDialog; any first argument other than "Closing
            // Application" takes the logout branch there.
            displayDialog("Logging out..", "Are you sure want to Logout ? ");
        }
        // The drawer is closed after every branch, including share, HomeActivity launches and the
        // logout dialog, so it is shut when the user returns.
        DrawerLayout mDrawer = findViewById(R.id.drawer_layout);
        mDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Wraps the title in a SpannableString with a TypefaceSpan for DDINExp.otf running from index
     * 0 to the title's length, then sets the result back as the item's title.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    /**
     * Returns true only when ContextCompat reports PACKAGE_USAGE_STATS as granted; every other
     * result gives false.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.PACKAGE_USAGE_STATS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds an untitled dialog from custome_backpress_dialog, with a transparent window
     * background so only the layout's own drawing shows. It is not cancelable, so Back and outside
     * touches leave it open; only the two image buttons close it. The fun argument picks the OK
     * action: exactly "Closing Application" finishes the activity, and any other value logs out.
     */
    private void displayDialog(final String fun, String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custome_backpress_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout loff = dialog.findViewById(R.id.llnative);
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);
        ImageView tvCancel = dialog.findViewById(R.id.tvCancel);
        ImageView tvOk = dialog.findViewById(R.id.tvOk);
        tvMsg.setText(msg);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (fun.equals("Closing Application")) {
                    finish();
                } else {
                    // LogOut
                    Utils.seeUnLoad();
                    // Signs out of Firebase and blanks the stored profile and user id before
                    // opening LoginActivity. CLEAR_TASK combined with NEW_TASK empties the task,
                    // so Back cannot return here, and finish() ends this instance as well. An
                    // exception stops the remaining steps and is only printed.
                    try {
                        FirebaseAuth.getInstance().signOut();
                        Preferences.setDataStore("");
                        Preferences.setUserId("");
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Each call registers a new HomeWatcher, stopped in onDestroy. Home and long-home presses both
     * run Utils.seeUnLoad().
     */
    private void homeManage() {
        mHomeWatcher = new HomeWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Utils.seeUnLoad();
            }

            @Override
            public void onHomeLongPressed() {
                Utils.seeUnLoad();
            }
        });
        mHomeWatcher.startWatch();
    }


    /**
     * Runs the same sign-out sequence as displayDialog's logout branch, but through a stock
     * non-cancelable AlertDialog; "No" simply cancels the dialog.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you want to sure to Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Utils.seeUnLoad();
                        try {
                            FirebaseAuth.getInstance().signOut();
                            Preferences.setDataStore("");
                            Preferences.setUserId("");
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Replaces whatever fragment is in main_container without adding a back-stack entry, then sets
     * the activity title. When Preferences.getBB() is empty, it sets the Firebase context again
     * and reruns Utils.valueDataList(). Any exception, including an IllegalStateException from
     * committing after the state is saved, is printed and swallowed.
     */
    private void makeFragmentVisible(Fragment fragment, String Title) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
            setTitle(Title);
            Log.e("-----fff", Title);
            if (Preferences.getBB().isEmpty()) {
                Firebase.setAndroidContext(MainActivity.this);
                Utils.valueDataList();
            }

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same container replacement without changing the title or running the getBB()
     * check.
     */
    private void makeFragmentVisiblee(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 101 is the value onRequestPermissionsResult matches on.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.PACKAGE_USAGE_STATS}, 101);
    }

    /**
     * For code 101, a denied first result triggers the request again immediately; all other
     * request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    requestForSpecificPermission();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_main);
        // The Firebase context is set before Utils.valueDataList() runs; makeFragmentVisible and
        // onResume repeat the same pair when their checks find empty values.
        Firebase.setAndroidContext(this);
        Utils.valueDataList();

        // Each flag is cleared before its ad load is retried, so one set flag leads to exactly one
        // retry here.
        if (Utils.isFailedG) {
            Utils.isFailedG = false;
            Utils.SpecificFullScreenAdLoad(this);
        }
        if (Utils.isFailedAds) {
            Utils.isFailedAds = false;
            Utils.AudioFullScreenAdLoad(this);
        }
        banner = findViewById(R.id.banner);
        banner1 = findViewById(R.id.banner1);

        Utils.BannerAdLoad(banner, banner1, getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to the drawer, and both of its
        // accessibility strings reuse app_name. syncState makes the icon match the drawer's
        // current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        AppLovinSdk.initializeSdk(getApplicationContext());

        checkIfAlreadyhavePermission();

        mobNo = findViewById(R.id.mob_no);
        referralNo = findViewById(R.id.referral_no);
        // The stored profile is parsed as JSON. A missing key or malformed text raises a
        // JSONException that is only printed, and the header keeps its layout text. The
        // ClassNotFoundException and IOException catches are needed because
        // Preferences.getDataStore() declares those checked exceptions.
        try {
            JSONObject profile = new JSONObject(Preferences.getDataStore());
            mobNo.setText(profile.getString(Constants.mobile_no));
            referralNo.setText("Refer Code : - " + profile.getString(Constants.refrell_code));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The order of additions is the order shown in the drawer. Each label must equal the
        // string SelectDrawerMenu compares against, or tapping that row does nothing.
        ArrayList<DrawerItem> dataList = new ArrayList<DrawerItem>();
        dataList.add(new DrawerItem(getString(R.string.Todayearningtask), R.drawable.task));
        dataList.add(new DrawerItem(getString(R.string.Notifications), R.drawable.notification));
        dataList.add(new DrawerItem(getString(R.string.wallet), R.drawable.wallet1));
        dataList.add(new DrawerItem(getString(R.string.Earning), R.drawable.earning_));
        dataList.add(new DrawerItem(getString(R.string.Withdrawalhistory), R.drawable.wallethistory));
        dataList.add(new DrawerItem(getString(R.string.group), R.drawable.group));
        dataList.add(new DrawerItem(getString(R.string.help), R.drawable.help));
        dataList.add(new DrawerItem(getString(R.string.help_history), R.drawable.help_history));
        dataList.add(new DrawerItem(getString(R.string.help_chat), R.drawable.help_chat));
        dataList.add(new DrawerItem(getString(R.string.how_to_use), R.drawable.how_to_use));
        dataList.add(new DrawerItem(getString(R.string.refer_code), R.drawable.refer_code));
        dataList.add(new DrawerItem(getString(R.string.images), R.drawable.images));
        dataList.add(new DrawerItem(getString(R.string.contact_us), R.drawable.contact_us));
        dataList.add(new DrawerItem(getString(R.string.share), R.drawable.share));
        dataList.add(new DrawerItem(getString(R.string.logout), R.drawable.log_out));

        lvDrawerMenu = findViewById(R.id.lvDrawerMenu);
        mDrawerAdapter = new CustomDrawerAdapter(this, R.layout.row_drawer, dataList);
        lvDrawerMenu.setAdapter(mDrawerAdapter);
        // The label is read from the tapped row's drawer_itemName view rather than looked up by
        // position. After the action runs, the adapter marks that row as selected.
        lvDrawerMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = view.findViewById(R.id.drawer_itemName);
                SelectDrawerMenu(tv.getText().toString());
                mDrawerAdapter.setSelection(position, view);

            }
        });
        // Runs only on first creation; after a recreation the FragmentManager restores the
        // previous fragment, and replacing it here would discard it.
        if (savedInstanceState == null) {
            String FragmentName = getString(R.string.Todayearningtask);
            Fragment fragment = new TodayTaskFragment();
            setTitle(FragmentName);
            makeFragmentVisible(fragment, FragmentName);

            // A push message's tap names the section to open, as its drawer entry would.
            if ("notification".equals(getIntent().getStringExtra("isFromNotification")))
                SelectDrawerMenu(getString(R.string.Notifications));
            else if ("wallet".equals(getIntent().getStringExtra("isFromNotification")))
                SelectDrawerMenu(getString(R.string.wallet));

        }
        // Called on every onCreate, so each instance gets its own watcher.
        homeManage();
    }

    /**
     * Back never pops fragments or finishes directly; it always opens the confirmation dialog, and
     * only that dialog's OK button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        displayDialog("Closing Application", "Are you sure want to close this Application? ");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeWatcher.stopWatch();
    }

    /**
     * PowerManager.isScreenOn() separates a pause caused by the screen turning off from ordinary
     * navigation. Utils.seeUnLoad() runs only in the screen-off case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) MainActivity.this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (!isScreenOn) {
            Utils.seeUnLoad();
        }
    }

    /**
     * Utils.onDismiss() runs before super.onResume(). If any of getBB(), getBB1() or getFF() is
     * empty, the Firebase context is set again and Utils.valueDataList() reruns.
     */
    @Override
    protected void onResume() {
        Utils.onDismiss();
        if (Preferences.getBB().isEmpty() ||
                Preferences.getBB1().isEmpty() || Preferences.getFF().isEmpty()) {
            Firebase.setAndroidContext(this);
            Utils.valueDataList();
        }
        super.onResume();
    }


    /**
     * If the profile cannot be read, link stays "", and the message is still sent with an empty
     * referral code after "Refer Code :-".
     */
    private void share() {
        String link = "";
        try {
            JSONObject profile = new JSONObject(Preferences.getDataStore());
            link = profile.getString(Constants.refrell_code) + "\n";
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String ShareMsg = "Hii Friends.." +
                "\nYour friend come to new app " + getString(R.string.app_name) +
                "\nGet lots of paytm money.";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // When the task is later reset from the launcher, the chosen sharing app's screen is
        // cleared from this task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The store link is built by appending getPackageName(), so it always points at the
        // installed package.
        shareIntent.putExtra(Intent.EXTRA_TEXT, ShareMsg + "\nRefer Code :-" + link + "\n" + "Link :- https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share App Link"));

    }

    /**
     * Any delivered landscape or portrait change locks the activity to sensor portrait. From then
     * on it can rotate only between the two portrait orientations.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

}
