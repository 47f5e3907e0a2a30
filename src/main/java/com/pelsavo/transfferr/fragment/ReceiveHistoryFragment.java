/*
 * Shows the history of balance the user has received, as a plain list with no pull-to-refresh. The
 * fetch starts inside onCreateView, so every time the view is rebuilt the data is requested again.
 * ReceiveHistoryOperation posts the stored user id on a worker thread, then on the main thread
 * dismisses the progress dialog and fills the list from the reply's data array. onResume and
 * onDestroy set and clear the shared Utils.checkFullscreen flag.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.ReceiveHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveHistoryFragment extends Fragment {

    ListView lvReceiveHistory;
    LinearLayout llytMain;
    private ArrayList<JSONObject> receiveHistoryList;
    View rootView;

    /**
     * Looks up the list and the root layout, then applies the app's shared font styling to the
     * root layout's views.
     */
    private void findViews(View view) {
        lvReceiveHistory = view.findViewById(R.id.lvreceiveHistory);
        llytMain = view.findViewById(R.id.llytMain);
        Utils.setFontStyles1(llytMain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recharge_history, container, false);
        findViews(rootView);

        // Started after findViews so the list view already exists when onPostExecute sets its
        // adapter.
        if (Utils.isNetworkAvailable(getActivity(), true))
            new ReceiveHistoryOperation().execute();

        return rootView;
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

    private class ReceiveHistoryOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(Constants.user_unique_id, Preferences.getUserId());

            return Utils.ResponsePostMethod(Constants.BalanceReceiveHistory, hashMap);
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                Utils.pdialog_dismiss();

                JSONObject jsonObject = null;

                try {
                    // A new list per reply, handed to a new adapter, so old rows are dropped
                    // rather than appended to.
                    receiveHistoryList = new ArrayList<>();

                    jsonObject = new JSONObject(result);

                    // Success requires the flag to equal the string "true". For example, a data
                    // array of two objects shows two rows. Otherwise the server's message is shown
                    // as a long toast and the list keeps its current adapter.
                    if (jsonObject.getString(Constants.flag).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(Constants.data);

                        for (int i = 0; i < jsonArray.length(); i++)
                            receiveHistoryList.add(jsonArray.getJSONObject(i));

                        ReceiveHistoryAdapter receiveHistoryAdapter = new ReceiveHistoryAdapter(getActivity(), receiveHistoryList);
                        lvReceiveHistory.setAdapter(receiveHistoryAdapter);

                    } else
                        Toast.makeText(getActivity(), jsonObject.getString(Constants.message), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    // Malformed JSON or a missing key is logged only, and the dialog has already
                    // been dismissed above.
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Always shows the modal dialog, since this screen has no swipe spinner. onPostExecute
            // dismisses it on every reply.
            Utils.pdialog(getActivity());
        }
    }
}
