/*
 * Shows the user's help conversation in a RecyclerView and lets them post a new message to it.
 * onCreateView sets up the views and, if the network check passes, runs GetHelpList in mode "1",
 * which opens a progress dialog. Tapping the send button stores the typed text in HelpText and
 * runs SubmitHelp, which posts the user id and that text. On a "true" flag, SubmitHelp clears the
 * box and reruns GetHelpList in mode "0" to refresh the list without opening another dialog. Each
 * load replaces HelpList and builds a fresh adapter.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.HelpListRecyclerViewAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class HelpandSupportNew extends Fragment implements View.OnClickListener{
    /**
     * Written by onClick and read by SubmitHelp on the worker thread, so it holds the text as it
     * was at tap time.
     */
    private String HelpText="";
    private LinearLayout llRoot;
    private ArrayList<JSONObject> HelpList;
    private RecyclerView rv_help_list;
    private EditText edt_help_text;
    private ImageButton ibSendHelp;
    /**
     * Rebuilt on every successful load and assigned to rv_help_list.
     */
    private HelpListRecyclerViewAdapter mAdapter = null;
    private RecyclerView.LayoutManager mLayoutManager;
    public HelpandSupportNew() {
        // Required empty public constructor
    }

    private void InitializeViews(View v) {
        llRoot = v.findViewById(R.id.llRoot);
        HelpList = new ArrayList<>();
        rv_help_list = v.findViewById(R.id.rv_help_list);
        edt_help_text = v.findViewById(R.id.edt_help_text);
        ibSendHelp = v.findViewById(R.id.ibSendHelp);

        // A vertical manager that is not reversed, so rows appear in the order the server returns
        // them.
        mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        // use a linear layout manager
        rv_help_list.setLayoutManager(mLayoutManager);

        // Only the send button is registered, which is why onClick switches on that single id.
        ibSendHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ibSendHelp:
                HelpText = edt_help_text.getText().toString();

                // Only a zero-length string is rejected. Unlike the initial load, this path starts
                // the request without a network check.
                if (HelpText.isEmpty())
                {
                    Utils.ShowToast("type your question..");
                }
                else
                {
                    // Each tap creates a new task, because an AsyncTask instance can execute only
                    // once.
                    new SubmitHelp().execute();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =   inflater.inflate(R.layout.fragment_helpand_support_new, container, false);
        InitializeViews(v);

        if(Utils.isNetworkAvailable(getActivity(), true))
        {
            new GetHelpList("1").execute();
        }
        return v;
    }



    private class SubmitHelp extends AsyncTask<Void,Void,String>
    {

        @Override
        protected String doInBackground(Void... params)
        {
            HashMap<String, String> params1 = new HashMap<>();
            // This endpoint uses the u_id and msg keys, not the user_unique_id and description
            // keys used by the other help form.
            params1.put(Constants.u_id, Preferences.getUserId());
            params1.put(Constants.msg,HelpText);
            return Utils.ResponsePostMethod(Constants.SubmitNewHelp, params1);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // Closes the dialog opened in onPreExecute before any follow-up request starts.
            Utils.pdialog_dismiss();
            try {

            JSONObject jobj = new JSONObject(result);
            if (jobj.getString(Constants.flag).equals("true"))
            {
                edt_help_text.setText("");
                // Mode "0" refreshes the list without opening a progress dialog.
                new GetHelpList("0").execute();

            }
            else
            {
                Utils.ShowToast(jobj.getString(Constants.message));
            }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable JSON, or a missing flag or message key, shows the server-error toast.
                Utils.ShowToast(getString(R.string.server_error));
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the dialog that onPostExecute dismisses.
            Utils.pdialog(getActivity());
        }
    }

    /**
     * Fetches the conversation and rebuilds the adapter. The constructor's mode string only
     * decides whether onPreExecute opens a dialog.
     */
    private class GetHelpList extends AsyncTask<Void,Void,String>
    {
        // "1" shows the progress dialog while loading
        String mode="";

        public GetHelpList(String Mode)
        {
            this.mode = Mode;
        }
        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // Opens a JSON object holding just the user id. The stringer is passed to the
                // ResponsePostMethod overload instead of a form map.
                JSONStringer userJson = new JSONStringer().object();

                userJson.key(Constants.u_id).value(Preferences.getUserId());

                return  Utils.ResponsePostMethod(Constants.helpList, userJson);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // If building the JSON throws, the empty string reaches onPostExecute. There new
            // JSONObject("") throws JSONException, which is only printed.
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Dismisses in both modes, including "0", where this task opened no dialog.
            Utils.pdialog_dismiss();
            super.onPostExecute(result);
            try {
                try {
                    // A fresh list keeps a refresh from duplicating earlier rows.
                    HelpList = new ArrayList<>();
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getString(Constants.flag).equals("true"))
                    {
                        JSONArray jsonArray = jobj.getJSONArray(Constants.data);

                        // Copies rows in server order. For example, 5 messages in data give 5 list
                        // entries and 5 rows.
                        for(int i =0;i<jsonArray.length();i++)
                        {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            HelpList.add(jobject);
                        }

                        mAdapter = new HelpListRecyclerViewAdapter(getActivity(),HelpList);
                        rv_help_list.setAdapter(mAdapter);
                    }
                    else
                    {
                        Utils.ShowToast(jobj.getString(Constants.message));
                    }
                } catch (JSONException e) {
                    // Unlike SubmitHelp, a JSON error here is only printed, so a failed refresh
                    // leaves the previous adapter showing with no message.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute()
        {
            // Only the exact string "1" opens the dialog; "0" or any other value skips it.
            if (mode.equals("1"))
            {
                Utils.pdialog(getActivity());
            }
            super.onPreExecute();
        }
    }
}
