/*
 * Shows the signed-in user's balance transfer history. onCreate loads ads and, when the network is
 * available, starts an AsyncTask that posts the stored user id to the BalanceTransferHistory
 * endpoint. onPreExecute opens a progress dialog, which onPostExecute closes before parsing the
 * JSON reply. A "true" flag fills the ListView through TransferHistoryAdapter; any other flag
 * shows the server's message in a toast. onResume and onDestroy toggle Utils.checkFullscreen.
 */
package com.pelsavo.transfferr.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.TransferHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningTransferhistory extends AppCompatActivity {
    /**
     * Rows of the data array, replaced with a fresh list on each result.
     */
    private ArrayList<JSONObject> transferHistoryList;

    ListView listView;
    private TextView toolbar_title;

    private void findViews() {

        transferHistoryList = new ArrayList<>();
        listView = findViewById(R.id.lv_transferhistory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_transferhistory);
        Utils.FullScreenLoadCod(getApplicationContext());
        Utils.BannerAdLoad(findViewById(R.id.banner),findViewById(R.id.banner1),getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Earning Transfer History");
        // Must run before the task starts, because onPostExecute uses listView and the list.
        findViews();

        // Without network no request is made and nothing retries later, so the list stays empty.
        if (Utils.isNetworkAvailable(this, true)) {
            new TransferHistoryOperation().execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // checkFullscreen is true while this screen is resumed and false once it is destroyed.
        // onPause leaves it unchanged.
        Utils.checkFullscreen=false;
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
    protected void onResume()
    {
        Utils.onDismiss();
        Utils.checkFullscreen=true;
        super.onResume();
    }
    private class TransferHistoryOperation extends AsyncTask<Void, Void, String> {

        /**
         * Runs off the main thread. Only the user id is sent, keyed by Constants.user_unique_id.
         */
        protected String doInBackground(Void... noParams) {
            HashMap<String, String> keyValues = new HashMap<>();
            keyValues.put(Constants.user_unique_id, Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.BalanceTransferHistory, keyValues);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                // The dialog is dismissed first so it closes even if parsing fails below.
                Utils.pdialog_dismiss();

                try {

                    transferHistoryList = new ArrayList<>();

                    // A malformed or missing response throws here and is caught by one of the two
                    // catch blocks, which only print it. The screen then shows no rows and no
                    // message.
                    JSONObject jsonObject = new JSONObject(result);

                        String flag = jsonObject.getString(Constants.flag);

                    // The flag is read as a string and compared with "true", so a JSON boolean
                    // true also matches after getString converts it.
                    if (flag.equals("true"))
                    {
                        JSONArray array = jsonObject.getJSONArray(Constants.data);
                        for (int i = 0; i < array.length(); i++)
                        {
                            transferHistoryList.add(array.getJSONObject(i));
                        }

                        // A new adapter is set on every result rather than updating an existing
                        // one.
                        TransferHistoryAdapter adapter = new TransferHistoryAdapter(EarningTransferhistory.this, transferHistoryList);
                        listView.setAdapter(adapter);
                    }

                    else {
                        Toast.makeText(EarningTransferhistory.this, jsonObject.getString(Constants.message), Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Utils.pdialog(EarningTransferhistory.this);

        }
    }
}
