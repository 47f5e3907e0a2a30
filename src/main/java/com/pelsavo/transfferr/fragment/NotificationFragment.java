/*
 * Shows the user's notifications in a pull-to-refresh list. Each fetch is a background POST whose
 * JSON reply becomes the list rows. The first fetch starts in onCreate, before onCreateView has
 * looked up the views, and every later one starts from a swipe. Both paths run
 * NotificationOperation, which posts on a worker thread and then, on the main thread, stops the
 * spinner, dismisses the shared progress dialog and installs a new adapter. The static
 * Utils.checkFullscreen flag is set on each resume and cleared on destroy.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.NotificationAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    private ListView lvNotification;
    LinearLayout notificationLayout;
    /**
     * Replaced with a fresh list on every reply, so rows from an earlier fetch never mix with new
     * ones.
     */
    private ArrayList<JSONObject> notificationList;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private void findViews(View view) {


        notificationList = new ArrayList<>();

        lvNotification = view.findViewById(R.id.lvNotification);

        notificationLayout = view.findViewById(R.id.nitificationliner);

        Utils.setFontStyles1(notificationLayout);


        /*
        swipe refresh layout methods
         */

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        // A swipe fetches only when the network check passes. Otherwise the spinner is stopped
        // here at once, because no task will run to stop it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity(), true))
                    new NotificationOperation().execute();
                else
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3,
                R.color.refresh_progress_4, R.color.refresh_progress_5,
                R.color.refresh_progress_6);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before onCreateView, so mSwipeRefreshLayout is still null when this first
        // task's onPreExecute runs. That is what makes the first load show the progress dialog.
        if (Utils.isNetworkAvailable(getActivity(), true))
            new NotificationOperation().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        findViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when the fragment is destroyed, mirroring onResume, so the shared flag is set
        // only while this screen has been resumed and not yet destroyed.
        Utils.checkFullscreen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen = true;
    }

    private class NotificationOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("", "");

            // Runs on the worker thread. The raw response string goes unchanged to onPostExecute
            // on the main thread.
            return Utils.ResponsePostMethod(Constants.userNotification, hashMap);
        }

        @Override
        protected void onPostExecute(String result) {

            try {


                super.onPostExecute(result);

                // A swipe turns the spinner on before the fetch, so this turns it off again. A
                // load started from onCreate never started it.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Called on every reply, whether or not onPreExecute showed the dialog.
                Utils.pdialog_dismiss();
                JSONObject jsonObject;

                try {
                    notificationList = new ArrayList<>();

                    jsonObject = new JSONObject(result);

                    // The flag is compared as the string "true". For example,
                    // {"flag":"true","data":[{...},{...}]} gives a two-row list. Any other flag
                    // leaves the old adapter in place and shows the server's message instead. A
                    // missing key throws JSONException, which is only logged.
                    if (jsonObject.getString(Constants.flag).equals("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray(Constants.data);

                        for (int i = 0; i < jsonArray.length(); i++)
                            notificationList.add(jsonArray.getJSONObject(i));

                        NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity(), notificationList);
                        lvNotification.setAdapter(notificationAdapter);

                    } else
                        Toast.makeText(getActivity(), jsonObject.getString(Constants.message), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Null only before onCreateView has run, so only the task started from onCreate shows
            // the modal dialog. Swipe fetches show the spinner instead.
            if (mSwipeRefreshLayout == null)
                Utils.pdialog(getActivity());
        }
    }
}
