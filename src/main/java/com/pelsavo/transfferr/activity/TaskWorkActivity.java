package com.pelsavo.transfferr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Utils;

/**
 * Does one unit of a task: the task's interstitial is loaded on create and shown by the start
 * button. Utils' ad listeners call bannfullreturn (closed) or bannfullstouch (tapped), which record
 * the work and finish this screen.
 */
public class TaskWorkActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The running screen, for the static callbacks. Set in onCreate, cleared in onDestroy.
     */
    private static TaskWorkActivity running;

    private TextView tvTaskName, tvTaskType, tvPending, tvAdStatus;
    private ImageView ivWorkItem;
    private Button btnSelectItem, btnStart;

    private String task = "", type_task = "";
    /**
     * When the ad was shown, in millis; recorded with the work.
     */
    private long shownMillis = 0;

    private void findViews() {
        tvTaskName = findViewById(R.id.tvTaskName);
        tvTaskType = findViewById(R.id.tvTaskType);
        tvPending = findViewById(R.id.tvPending);
        tvAdStatus = findViewById(R.id.tvAdStatus);
        ivWorkItem = findViewById(R.id.ivWorkItem);
        btnSelectItem = findViewById(R.id.btnSelectItem);
        btnStart = findViewById(R.id.btnStart);

        btnSelectItem.setOnClickListener(this);
        btnStart.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_work);
        running = this;

        // pushData calls isEmpty() on these, so a missing extra becomes "".
        if (getIntent().getStringExtra("task") != null)
            task = getIntent().getStringExtra("task");
        if (getIntent().getStringExtra("type_task") != null)
            type_task = getIntent().getStringExtra("type_task");
        int position = getIntent().getIntExtra("position", 0);

        setTitle("Task " + task);
        findViews();
        tvTaskName.setText("Task " + task);
        tvTaskType.setText(type_task);
        // total and pending_bg come only from TaskAssignActivity.
        if (getIntent().hasExtra("pending_bg"))
            tvPending.setText(getString(R.string.Pending) + " " + getIntent().getStringExtra("pending_bg")
                    + " / " + getIntent().getStringExtra("total"));

        String[] names = MultipleWorkSelectActivity.imagename;
        if (names == null)
            names = getResources().getStringArray(R.array.imagename);
        ivWorkItem.setImageResource(getResources().getIdentifier(names[position], "mipmap", getPackageName()));

        loadAds();
    }

    /**
     * Loads both interstitials of the task. Utils loads nothing while blockUser is set.
     */
    private void loadAds() {
        Utils.SpecificFullScreenAdLiv(task);
        Utils.AudioFullScreenAdLoadLiv();
        if (Utils.blockUser)
            tvAdStatus.setText("Today's ad limit is reached. Come back tomorrow.");
    }

    @Override
    public void onClick(View view) {
        if (view == btnSelectItem) {
            Intent intent = new Intent(getApplicationContext(), MultipleWorkSelectActivity.class);
            intent.putExtra("task", task);
            intent.putExtra("type_task", type_task);
            startActivity(intent);
        } else if (view == btnStart) {
            // Checked first: while blocked, interstitialAdLiv can still hold an earlier screen's ad.
            if (Utils.blockUser) {
                tvAdStatus.setText("Today's ad limit is reached. Come back tomorrow.");
            } else if (Utils.interstitialLiv != null && Utils.interstitialLiv.isLoaded()) {
                shownMillis = System.currentTimeMillis();
                Utils.interstitialLiv.show();
            } else if (Utils.interstitialAdLiv != null && Utils.interstitialAdLiv.isLoaded()) {
                shownMillis = System.currentTimeMillis();
                Utils.interstitialAdLiv.show();
            } else {
                Utils.ShowToast("Ad is not ready yet, try again");
                loadAds();
            }
        }
    }

    /**
     * Records the work once per screen, asks TaskAssignActivity to reload its counts and closes.
     */
    private void recordWork(String flag) {
        if (isFinishing())
            return;
        Utils.pushData(flag, type_task, String.valueOf(shownMillis), task);
        Utils.isTaskFlag = true;
        finish();
    }

    /**
     * The ad was closed.
     */
    public static void bannfullreturn() {
        if (running != null)
            running.recordWork("0");
    }

    /**
     * The ad was tapped.
     */
    public static void bannfullstouch() {
        if (running != null)
            running.recordWork("2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CLEAR_TOP restart creates the new screen before the old one is destroyed.
        if (running == this)
            running = null;
    }
}
