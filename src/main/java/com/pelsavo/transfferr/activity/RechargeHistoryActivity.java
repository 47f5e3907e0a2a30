/*
 * Shows the signed-in user's recharge history. onCreate loads ads, styles the title, binds views,
 * and starts RechargeHistoryOperation when Utils.isNetworkAvailable approves. That task shows a
 * progress dialog, posts the user id to Constants.RechargeHistoryData off the main thread, and
 * then, back on it, fills the list from the response's data array or shows the response's message
 * in a toast. Both the custom back button and the action bar's home item close the screen.
 * Utils.checkFullscreen is true while the screen is resumed and false after onDestroy.
 */
package com.pelsavo.transfferr.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.adapter.RechargeHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistoryActivity extends AppCompatActivity {

    private ImageButton btnBack;
    ListView historyList;
    private ArrayList<JSONObject> rechargeHistoryList;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        Utils.FullScreenLoadCod(getApplicationContext());
        Utils.BannerAdLoad(findViewById(R.id.banner), findViewById(R.id.banner1), getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Recharge History");
        SpannableString s = new SpannableString("Recharge History");
        s.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must precede toolbar_title.setText, because findViews binds toolbar_title.
        findViews();
        toolbar_title.setText(s);
        // Without a network, no request is made and the list stays empty.
        if (Utils.isNetworkAvailable(RechargeHistoryActivity.this, true)) {
            new RechargeHistoryOperation().execute();
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBack);
        // Starts empty; onPostExecute replaces it with a fresh list on every response.
        rechargeHistoryList = new ArrayList<>();
        toolbar_title = findViewById(R.id.toolbar_title);
        historyList = findViewById(R.id.lv_rechargehistory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen = false;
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
     * An AsyncTask with no input or progress values; its String result is the raw response body
     * passed to onPostExecute.
     */
    private class RechargeHistoryOperation extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.pdialog(RechargeHistoryActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The only posted field is the stored user id, under Constants.user_unique_id.
            HashMap<String, String> nameValuePairs = new HashMap<>();
            nameValuePairs.put(Constants.user_unique_id, Preferences.getUserId());


            return Utils.ResponsePostMethod(Constants.RechargeHistoryData, nameValuePairs);
        }

        @Override
        protected void onPostExecute(String responseOutput) {
            super.onPostExecute(responseOutput);

            try {
                // The progress dialog is dismissed first, so it closes on every outcome, including
                // parse failures.
                Utils.pdialog_dismiss();
                try {
                    JSONObject object;
                    rechargeHistoryList = new ArrayList<>();
                    object = new JSONObject(responseOutput);
                    // Only the exact string "true" under the flag key counts as success; any other
                    // value shows the server's message in a toast. Malformed JSON or a missing key
                    // toasts server_error instead, and any other exception reaches the outer catch
                    // and is only printed.
                    if (object.getString(Constants.flag).equals("true")) {

                        JSONArray jsonArray = object.getJSONArray(Constants.data);
                        // Each array element is kept as a JSONObject in server order; an empty
                        // array produces an adapter with no rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            rechargeHistoryList.add(jsonArray.getJSONObject(i));
                        }

                        RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(RechargeHistoryActivity.this, rechargeHistoryList);
                        historyList.setAdapter(adapter);
                    } else {
                        Toast.makeText(RechargeHistoryActivity.this, object.getString(Constants.message), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeHistoryActivity.this, R.string.server_error, Toast.LENGTH_LONG).show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Utils.onDismiss() runs and checkFullscreen becomes true before super.onResume();
        // onDestroy resets the flag.
        Utils.onDismiss();
        Utils.checkFullscreen = true;
        super.onResume();
    }
}
