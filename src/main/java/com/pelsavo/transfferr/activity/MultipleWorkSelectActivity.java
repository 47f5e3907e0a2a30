/*
 * Shows a grid of items for one task and opens TaskWorkActivity for the tapped cell. onCreate
 * reads "task" and "type_task" from the launching intent, retries ad loads that were flagged as
 * failed, and titles the screen "Task " plus the task in the DDINExp font. It then fills the grid
 * from the imagename string array and starts a HomeWatcher. A tap forwards the task, the type, a
 * fixed "Success" status and the cell's position.
 */
package com.pelsavo.transfferr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.adapter.MultiAdapter;
import com.pelsavo.transfferr.utils.HomeWatcher;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;

public class MultipleWorkSelectActivity extends AppCompatActivity {
    GridView gridView;
    private String task = "", type_task = "";
    MultiAdapter multiAdapter;
    /**
     * Static, so it outlives this instance; it is reloaded from resources on every findViews()
     * call.
     */
    public static String[] imagename;
    private ArrayList<String> arryNumbers;
    private HomeWatcher mHomeWatcher;

    private void findViews() {
        gridView = findViewById(R.id.gvMultiWork);
        imagename = getResources().getStringArray(R.array.imagename);

    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_work_select);
        task = getIntent().getStringExtra("task");
        type_task = getIntent().getStringExtra("type_task");

        // Each flag is cleared before its retry. A NullPointerException thrown during the load is
        // printed, and setup continues.
        try {
            if (Utils.isFailedLiv) {
                Utils.isFailedLiv = false;
                Utils.SpecificFullScreenAdLiv(task);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        try {
            if (Utils.isFailedAdsLiv) {
                Utils.isFailedAdsLiv = false;
                Utils.AudioFullScreenAdLoadLiv();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        Utils.BannerAdLoad(findViewById(R.id.banner), findViewById(R.id.banner1), getApplicationContext());
        setTitle("Task " + task);
        SpannableString s = new SpannableString("Task " + task);
        s.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        // Must run before the adapter is built, because it binds gridView and loads the imagename
        // array the adapter receives.
        findViews();
        homeManage();

        multiAdapter = new MultiAdapter(MultipleWorkSelectActivity.this, imagename);
        gridView.setAdapter(multiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With CLEAR_TOP, if TaskWorkActivity is already on the stack, the activities
                // above it are closed and that instance handles the intent. The position extra is
                // the grid index, for example 0 for the first cell.
                Intent intent = new Intent(getApplicationContext(), TaskWorkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("task", task);
                intent.putExtra("TestStatus", "Success");
                intent.putExtra("type_task", type_task);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Utils.checkFullscreen is set true in onResume and false only here, so it stays true
        // while the activity is merely paused.
        Utils.checkFullscreen = false;
        mHomeWatcher.stopWatch();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Utils.seeUnLoad() runs only when the pause comes from the screen turning off, matching the
     * check in MainActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) MultipleWorkSelectActivity.this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (!isScreenOn) {
            Utils.seeUnLoad();
        }
    }

    @Override
    protected void onResume() {
        // Utils.onDismiss() runs and checkFullscreen is set before super.onResume().
        Utils.onDismiss();
        Utils.checkFullscreen = true;
        super.onResume();
    }
}
