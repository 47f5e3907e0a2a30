/*
 * Fetches a task's pending and total counts of impressions, clicks and downloads from the server,
 * shows them, and sends a tap on the start controls to TaskWorkActivity for the first kind still
 * pending. onCreate reads the task name from the launching intent, binds the views and starts
 * GetTask. GetTask posts the user id and task name in the background, then on the main thread
 * stores the six counts as strings and fills the text views. onResume runs GetTask again only when
 * Utils.isTaskFlag is set. onClick decides using the strings GetTask stored, so its result depends
 * on whether a load has finished.
 */
package com.pelsavo.transfferr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskAssignActivity extends AppCompatActivity implements View.OnClickListener {
    public static String[] imagenamehome;

    TextView tvTransfer;
    private TextView tvTaskNumber1,tvTaskNumber2,tvTaskNumber3,tvTaskNumber4;
    private LinearLayout llStart,llStart1;

    private ImageButton btnBack;

    private LinearLayout llytMain;
    private TextView btnGo, toolbar_title;
    /**
     * Set from the total impression count in GetTask, then raised by one for each extra condition
     * met there; no other shown code reads it.
     */
    private int total_impr = 0;
    private TextView tvClickCount,tvViewCount,tvInstallCount,tvClickTotal,tvViewTotal,tvInstallTotal;

    /**
     * Counts are kept as the server's text. Pending counts start at "0", totals start empty, and
     * an empty Totalimpressionas is how onClick tells that no load has succeeded yet.
     */
    private String task = "",impressionas="0",clicks="0",installls="0",Totalimpressionas="",Totalclicks="",Totalinstallls="";

    /**
     * Must run after setContentView and before any view field is used. It makes this activity the
     * click listener for btnGo, llStart and llStart1, the three views onClick handles.
     */
    private void findViews() {
        btnBack = findViewById(R.id.btnBack);
        toolbar_title = findViewById(R.id.toolbar_title);

        llytMain = findViewById(R.id.llytMain);
        llStart = findViewById(R.id.llStart);
        llStart1 = findViewById(R.id.llStart1);

        tvViewCount = findViewById(R.id.tvViewCount);
        tvViewTotal = findViewById(R.id.tvViewTotal);
        tvClickTotal = findViewById(R.id.tvClickTotal);
        tvClickCount = findViewById(R.id.tvClickCount);
        tvInstallCount = findViewById(R.id.tvInstallCount);
        tvInstallTotal = findViewById(R.id.tvInstallTotal);


        btnGo = findViewById(R.id.btnGo);
        tvTransfer = findViewById(R.id.level);

        btnGo.setOnClickListener(this);

        Utils.setFontStyles1(llytMain);
        llStart.setOnClickListener(this);
        llStart1.setOnClickListener(this);

    }
    public void ShowTasjCompletedDialog(Activity context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and taps outside the dialog do not close it; only the dialog's button does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custome_dialog);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(message);

        Button dialogButton = dialog.findViewById(R.id.btn_dialog);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        // Until GetTask has read the totals, the counts are unknown, so a tap reports the failed
        // load instead of "Task Completed".
        if (view == btnGo || view == llStart || view == llStart1){
            if (Totalimpressionas.isEmpty()){
                Utils.ShowToast(getString(R.string.server_error));
            }else if (impressionas.equals("0") && clicks.equals("0")&&installls.equals("0")){
                ShowTasjCompletedDialog(TaskAssignActivity.this, "Task Completed");
            }else {
                Intent intent = new Intent(getApplicationContext(),
                        TaskWorkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("task", task);
                // Impressions take priority, then clicks, then downloads. Example: impressions
                // "0", clicks "3", downloads "5" gives type Click, total Totalclicks and
                // pending_bg "3". If no count parses above zero, for example a pending value of
                // "00" that is not equal to "0", the intent carries only the task name.
                if (Integer.valueOf(impressionas)>0){
                    intent.putExtra("type_task", getString(R.string.Impression));
                    intent.putExtra("total", Totalimpressionas);
                    intent.putExtra("pending_bg", impressionas);
                }else if (Integer.valueOf(clicks)>0){
                    intent.putExtra("type_task", getString(R.string.Click));
                    intent.putExtra("total", Totalclicks);
                    intent.putExtra("pending_bg", clicks);
                }else if (Integer.valueOf(installls)>0){
                    intent.putExtra("type_task", getString(R.string.Download));
                    intent.putExtra("total", Totalinstallls);
                    intent.putExtra("pending_bg", installls);
                }
                startActivity(intent);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_assign);
        Utils.CurrentDateCheck();
        Utils.BannerAdLoad(findViewById(R.id.banner), findViewById(R.id.banner1), getApplicationContext());

        // If the extra is absent, task is null and the title reads "Quiz null". The same value is
        // posted as the task name.
        task = getIntent().getStringExtra("task");
        setTitle("Quiz " + task);
        // The flag is cleared before the call, so each setting of the flag triggers one attempt. A
        // NullPointerException from the call is logged and the screen carries on.
        if (Utils.isFailedLiv){
            try {
                Utils.isFailedLiv = false;
                Utils.SpecificFullScreenAdLiv(task);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        if (Utils.isFailedAdsLiv){
            try {
                Utils.isFailedAdsLiv = false;
                Utils.AudioFullScreenAdLoadLiv();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        // The span covers the whole title, from index 0 to its length.
        SpannableString s = new SpannableString("Quiz " + task);
        s.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        findViews();
        tvTransfer.setText("Transfer " + task);

        toolbar_title.setText(s);

        // Without a network the fields keep their defaults, so a tap shows the server error toast
        // because Totalimpressionas stays empty.
        if (Utils.isNetworkAvailable(this, true)) {
            new GetTask().execute();
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with onResume, which sets the flag back to true while this screen is in front.
        Utils.checkFullscreen = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Utils.onDismiss();
        Utils.checkFullscreen = true;
        // Reading and clearing the flag means one refresh for each time the flag is set. Otherwise
        // the counts from the last load stay on screen.
        if (Utils.isTaskFlag) {
            Utils.isTaskFlag = false;
            if (Utils.isNetworkAvailable(this, true)) {
                new GetTask().execute();
            }

        }

        super.onResume();

    }

    /**
     * A non-static inner AsyncTask, so onPostExecute writes this activity's fields directly on the
     * main thread.
     */
    private class GetTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put(Constants.user_unique_id, Preferences.getUserId());
            postDataParams.put(Constants.task_name, task);

            return Utils
                    .ResponsePostMethod(
                            Constants.PendingWorkTask,
                            postDataParams);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed first thing in onPostExecute, whatever
            // the result.
            Utils.pdialog(TaskAssignActivity.this);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This outer catch logs any other exception, such as a NumberFormatException from
            // Integer.valueOf. Example: a non-numeric total impression count has already been
            // stored at that point, but the later totals and all six views are left unchanged.
            try {
                Utils.pdialog_dismiss();

                try {
                    JSONObject jo = new JSONObject(result);
                    // When the flag is false, the server's message is shown and every stored count
                    // keeps its previous value.
                    if (jo.getBoolean(Constants.flag)) {
                        impressionas = jo.getString(Constants.impression);
                        clicks = jo.getString(Constants.click);
                        installls = jo.getString(Constants.download);

                        Totalimpressionas = jo.getString(Constants.total_impression);
                        total_impr = Integer.valueOf(Totalimpressionas);
                        Totalclicks = jo.getString(Constants.total_click);
                        Totalinstallls = jo.getString(Constants.total_download);

                        tvClickCount.setText(clicks);
                        tvViewCount.setText(impressionas);
                        tvInstallCount.setText(installls);
                        tvViewTotal.setText(Totalimpressionas);
                        tvClickTotal.setText(Totalclicks);
                        tvInstallTotal.setText(Totalinstallls);

                        // The inner test needs both pending and total clicks above zero. Example:
                        // total impressions "10", clicks "2", total clicks "5", downloads "0",
                        // total downloads "4" gives 10, then 11 here. The download block adds
                        // nothing because pending is 0, and the last block is skipped because
                        // clicks is not "0", so the result is 11.
                        if (!clicks.equals("0") || !Totalclicks.equals("0")){
                            if (Integer.valueOf(clicks)>0 && Integer.valueOf(Totalclicks)>0){
                                total_impr = total_impr+1;
                            }
                        }
                        if (!installls.equals("0") || !Totalinstallls.equals("0")){
                            if (Integer.valueOf(installls)>0 && Integer.valueOf(Totalinstallls)>0){
                                total_impr = total_impr+1;
                            }
                        }
                        // When both pending clicks and pending downloads are "0", this adds at
                        // most one: for a positive click total, otherwise for a positive download
                        // total. Example: total impressions "10", total clicks "5" gives 11.
                        if (installls.equals("0") && clicks.equals("0")) {
                            if (Integer.valueOf(Totalclicks)>0)
                                total_impr = total_impr + 1;
                            else if (Integer.valueOf(Totalinstallls)>0)
                                total_impr = total_impr + 1;
                        }

                    } else {

                        Utils.ShowToast(jo.getString(Constants.message));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON, or a missing key read by a getter, leads here and shows
                    // the generic server error.
                    Utils.ShowToast(getString(R.string.server_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
