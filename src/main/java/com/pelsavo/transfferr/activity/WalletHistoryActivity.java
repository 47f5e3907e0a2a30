/*
 * Shows the signed-in user's wallet history as a pull-to-refresh list built from a server
 * response. onCreate loads the layout and ads, looks up the views through findViews, styles the
 * title, and starts a WalletHistory task if the network is available. Each pull-to-refresh starts
 * another task. Each task posts the user id in the background, then parses the JSON on the UI
 * thread. When flag is "true", every element of the data array becomes a row in a new
 * WalletHistoryAdapter; otherwise the server's message is toasted. onResume and onDestroy set the
 * shared Utils.checkFullscreen flag to true and false.
 */
package com.pelsavo.transfferr.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.adapter.WalletHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryActivity extends AppCompatActivity {

    ListView listWalletHistory;
    private ArrayList<JSONObject> walletHistoryList;
    private ImageButton btnBack;
    private TextView toolbar_title;
    private SwipeRefreshLayout swipe_refresh_layout;


    private void findViews() {
        // Starts empty so the field is non-null before the first response; showHistory replaces it
        // on each response.
        walletHistoryList = new ArrayList<>();
        btnBack = findViewById(R.id.btnBack);
        toolbar_title = findViewById(R.id.toolbar_title);
        listWalletHistory = findViewById(R.id.lv_wallethistory);

        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        // Each pull starts a fresh WalletHistory task, and its result replaces the whole adapter
        // rather than adding rows.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new WalletHistory().execute();

            }
        });
        // The refresh spinner cycles through these six colours in order.
        swipe_refresh_layout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4,
                R.color.refresh_progress_5,
                R.color.refresh_progress_6);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_hitory);

        // A failure here is only logged, so the history screen still opens.
        try {
            Utils.FullScreenLoadCod(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.BannerAdLoad(findViewById(R.id.banner), findViewById(R.id.banner1),
                getApplicationContext());
        // Must run before the title is set and the first task starts, since both use views looked
        // up here.
        findViews();
        SpannableString s = new SpannableString("Wallet History");
        // The span runs from 0 to the full length, so every character of the title uses this font.
        s.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        toolbar_title.setText(s);


        // If this check fails, no fetch starts and the list stays empty until the user pulls to
        // refresh.
        if (Utils.isNetworkAvailable(this, true)) {
            new WalletHistory().execute();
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
        Utils.checkFullscreen = false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Utils.onDismiss();
        // Set while the screen is in the foreground and cleared only in onDestroy, not in onPause.
        Utils.checkFullscreen = true;
        super.onResume();
    }

    /**
     * Does the network call off the UI thread and builds the list on it; one instance runs once,
     * so each load creates a new one.
     */
    private class WalletHistory extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... urls) {
            return fetchHistory(urls);
        }

        protected String fetchHistory(Void... urls) {
            HashMap<String, String> map = new HashMap<>();
            // The request body has a single entry, the stored user id under the user_unique_id
            // key.
            map.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.withdrawalData, map);
        }

        protected void showHistory(String response) {
            super.onPostExecute(response);
            try {
                // The refresh indicator and progress dialog are cleared before parsing, so they
                // stop even if the response cannot be parsed.
                swipe_refresh_layout.setRefreshing(false);
                Utils.pdialog_dismiss();
                try {
                    // A new list per response keeps rows from an earlier fetch out of the new
                    // adapter.
                    walletHistoryList = new ArrayList<>();
                    JSONObject jObj = new JSONObject(response);
                    String flag = jObj.getString(Constants.flag);

                    if (flag.equals("true")) {
                        JSONArray jsonArray = jObj.getJSONArray(Constants.data);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            walletHistoryList.add(jsonArray.getJSONObject(i));
                        }
                        // A new adapter is set on every successful load instead of notifying the
                        // old one.
                        WalletHistoryAdapter adapter = new WalletHistoryAdapter(WalletHistoryActivity.this, walletHistoryList);
                        listWalletHistory.setAdapter(adapter);

                    } else {
                        // For any flag other than "true", the current list is left as it was and
                        // only the message is shown.
                        Utils.ShowToast(jObj.getString(Constants.message));

                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing flag, data or message key ends up here and is
                    // only logged.
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(String response) {
            showHistory(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The layout is found in findViews before any task runs, so this dialog appears only
            // if that lookup returned null.
            if (swipe_refresh_layout == null) {
                Utils.pdialog(WalletHistoryActivity.this);

            }


        }
    }

}
