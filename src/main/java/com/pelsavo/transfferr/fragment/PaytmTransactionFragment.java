/*
 * Lists the user's wallet withdrawal history with pull-to-refresh. It posts the stored user id to
 * the withdrawal endpoint and shows each object of the reply's data array as one row.
 * WalletHistory is started once from onCreate, before the views exist, and again on each swipe.
 * Its main-thread half stops the spinner, dismisses the shared progress dialog and swaps in a new
 * adapter. Like the other screens, it sets the static Utils.checkFullscreen flag in onResume and
 * clears it in onDestroy.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.WalletHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytmTransactionFragment extends Fragment {

    private ListView lvWalletHistory;
    private ArrayList<JSONObject> walletHistoryList;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private void findViews(View view) {

        // Only the reply handler reads this list, and it allocates its own, so this starting value
        // just avoids a null before the first reply.
        walletHistoryList = new ArrayList<>();

        lvWalletHistory = view.findViewById(R.id.lvWalletHistory);
        mSwipeRefreshLayout = view.findViewById(R.id.main_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network, the swipe is ended right away, because no task will clear the
                // spinner.
                if (Utils.isNetworkAvailable(getActivity(), true))
                    new WalletHistory().execute();
                else
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so on this first run the task sees no swipe layout yet and
        // falls back to the progress dialog.
        if (Utils.isNetworkAvailable(getActivity(), true))
            new WalletHistory().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paytm_transaction, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen = true;
    }

    private class WalletHistory extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> hashMap = new HashMap<>();
            // The user id comes from Preferences when the worker thread runs, not when the task is
            // created.
            hashMap.put(Constants.user_unique_id, Preferences.getUserId());

            return Utils.ResponsePostMethod(Constants.withdrawalData, hashMap);
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);
              // Called without checking isRefreshing, because turning off a spinner that is not
              // running changes nothing visible.
              mSwipeRefreshLayout.setRefreshing(false);
                Utils.pdialog_dismiss();
                JSONObject jsonObject = null;

                try {
                    walletHistoryList = new ArrayList<>();

                    jsonObject = new JSONObject(result);

                    // Only the exact string "true" counts as success. For example, a data array of
                    // three objects yields three rows. Otherwise the server's message is shown
                    // through the shared toast helper and the previous list stays.
                    if (jsonObject.getString(Constants.flag).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(Constants.data);

                        for (int i = 0; i < jsonArray.length(); i++)
                            walletHistoryList.add(jsonArray.getJSONObject(i));

                        WalletHistoryAdapter walletHistoryAdapter = new WalletHistoryAdapter(getActivity(), walletHistoryList);
                        lvWalletHistory.setAdapter(walletHistoryAdapter);

                    } else
                        Utils.ShowToast(jsonObject.getString(Constants.message));

                } catch (JSONException e) {
                    // Unparseable replies or missing keys are only logged, so the user sees the
                    // dialog close with no change.
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // True only for the task launched from onCreate, which runs before findViews has
            // assigned the swipe layout.
            if (mSwipeRefreshLayout == null)
                Utils.pdialog(getActivity());
        }
    }
}
