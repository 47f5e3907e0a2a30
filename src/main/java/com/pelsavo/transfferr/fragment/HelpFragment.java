/*
 * Collects a free-text help request and posts it for the signed-in user. findViews wires the text
 * box and the OK button. onClick reads the text and rejects an empty entry with a toast, moving
 * focus back to the box. Otherwise, if the network check passes, it starts HelpOperation.
 * HelpOperation shows a progress dialog and posts the user id and the captured text from a worker
 * thread. It then dismisses the dialog and shows the server's message, clearing the box only when
 * the flag field reads "true".
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment implements View.OnClickListener{

    private EditText etHelp;
    private Button ivOk;
    /**
     * Holds the text captured in onClick. doInBackground reads it on the worker thread, so it must
     * be assigned before execute() is called.
     */
    private String Help="";
    LinearLayout helpLayout,nativeLayout;


    private void findViews(View view) {

        nativeLayout = view.findViewById(R.id.llnative);
        etHelp = view.findViewById(R.id.etHelp);
        ivOk = view.findViewById(R.id.ivOk);
        helpLayout = view.findViewById(R.id.helpliner);

        // Styles every view under helpLayout, so it has to run after helpLayout has been looked
        // up.
        Utils.setFontStyles1(helpLayout);
        ivOk.setOnClickListener(this);

    }

    private void requestFocus(View view) {
        // The window is asked to keep the soft keyboard visible only when the view actually
        // accepted focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


@Override
public void onClick(View v) {
    Utils.keyBoardHide(ivOk, getActivity());
    if (v == ivOk) {
        Help = etHelp.getText().toString();
        // Only a zero-length string is rejected; text such as "  " passes the check and is sent as
        // typed.
        if (Help.isEmpty()) {
            Utils.ShowToast(getString(R.string.enter_help));
            requestFocus(etHelp);
        } else {
            Utils.keyBoardHide(ivOk, getActivity());
            // The request starts only when the network check returns true.
            if (Utils.isNetworkAvailable(getActivity(), true)) {
                new HelpOperation().execute();
            }
        }
    }

}

    public HelpFragment() {
        // Required empty public constructor
    }


    private class HelpOperation extends AsyncTask<Void, Void, String>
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
            // The body is a form map of two entries, the stored user id and the description text.
            params1.put(Constants.user_unique_id, Preferences.getUserId());
            params1.put(Constants.description, Help);

            return Utils.ResponsePostMethod(Constants.HelpAdd, params1);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
                // Dismissing before parsing means the dialog closes even when the response cannot
                // be parsed.
                Utils.pdialog_dismiss();

                    try {
                        JSONObject jobj = new JSONObject(result);
                        // The flag is compared as the exact string "true", so any other value goes
                        // to the else branch. A missing flag or message key throws JSONException
                        // and shows the server-error toast.
                        if(jobj.getString(Constants.flag).equals("true"))
                        {
                            etHelp.setText("");
                            Utils.ShowToast(jobj.getString(Constants.message));
                        }
                        else
                        {
                            Utils.ShowToast(jobj.getString(Constants.message));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.ShowToast(getString(R.string.server_error));
                    }


            } catch (Exception e) {
                // Any non-JSON exception from this block is only printed, with no toast shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        findViews(view);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared fullscreen flag that onResume sets.
        Utils.checkFullscreen=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen=true;
    }

}
