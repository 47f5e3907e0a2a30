/*
 * Loads and lists the signed-in user's earlier help requests. onCreate starts HelpHistoryOperation
 * when the network check passes, before onCreateView has built the views. The request posts only
 * the user id. onPostExecute, which runs later on the main thread, rebuilds helpHistoryList from
 * the response's data array and attaches a new HelpHistoryAdapter to gvHelpHistory. It therefore
 * depends on onCreateView having already assigned that list view. A non-"true" flag shows the
 * server message, and unparsable JSON shows the server-error toast.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.HelpHistoryAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpHistoryFragment extends Fragment implements View.OnClickListener{

    private ListView gvHelpHistory;
    LinearLayout helpHistoryLayout;
    /**
     * Replaced wholesale on each response rather than appended to.
     */
    private ArrayList<JSONObject> helpHistoryList;

    private void findViews(View view) {

        // Starts empty here; the background task swaps in a filled list when its response arrives.
        helpHistoryList = new ArrayList<>();
        gvHelpHistory = view.findViewById(R.id.gvHelpHistory);
        helpHistoryLayout = view.findViewById(R.id.help_his_liner);
        Utils.setFontStyles1(helpHistoryLayout);



    }



    public HelpHistoryFragment() {
        // Required empty public constructor
    }


    private class HelpHistoryOperation extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Utils.pdialog(getActivity());


        }

        @Override
        protected String doInBackground(Void... params)
        {
            HashMap<String, String> params1 = new HashMap<>();
            // The only parameter sent is the stored user id.
            params1.put(Constants.user_unique_id, Preferences.getUserId());

          String Response=Utils.ResponsePostMethod(Constants.HelpHostory, params1);
            // Logs the raw response body before it is returned for parsing.
            Log.e("ResponseHelp",Response);

            return Response;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
                Utils.pdialog_dismiss();

                try {
                    // A fresh list per response keeps a repeated load from duplicating rows.
                    helpHistoryList = new ArrayList<>();
                    JSONObject jobj = new JSONObject(result);
                    // Only the exact string "true" counts as success; anything else shows the
                    // server's message instead of changing the list.
                    if(jobj.getString(Constants.flag).equals("true"))
                    {
                        JSONArray jsonArray = jobj.getJSONArray(Constants.data);

                        // Copies entries in server order. For example, a data array of 3 objects
                        // yields a 3-element list and 3 rows in the adapter.
                        for(int i =0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            helpHistoryList.add(jsonObject);
                        }

                        // A new adapter is built for each load instead of updating the existing
                        // one.
                        HelpHistoryAdapter helpHistory = new HelpHistoryAdapter(getActivity(), helpHistoryList);
                        gvHelpHistory.setAdapter(helpHistory);
                    }
                    else
                    {
                        Utils.ShowToast(jobj.getString(Constants.message));
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a missing flag, data or message key, ends here with the
                    // server-error toast.
                    e.printStackTrace();
                    Utils.ShowToast(getString(R.string.server_error));
                }


            } catch (Exception e) {
                // Other exceptions are printed only, so the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(Utils.isNetworkAvailable(getActivity(), true))
        {
            // Started from onCreate, so the request is in flight while the view is still being
            // inflated.
            new HelpHistoryOperation().execute();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help_history, container, false);
        findViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared fullscreen flag set in onResume.
        Utils.checkFullscreen=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen=true;
    }

}
