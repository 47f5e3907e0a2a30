/*
 * Lists the records that the UnderJoining endpoint returns for the current user in a ListView
 * through GroupAdapter. GroupOperation starts from onCreate when a network is available, shows a
 * progress dialog and posts the stored user id. On a true flag it copies each element of data into
 * a fresh groupList and sets a new adapter. On a false flag it shows the server message, and the
 * earlier rows stay on screen. Resume sets Utils.checkFullscreen and destroy clears it.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.adapter.GroupAdapter;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFragment extends Fragment
{


    private ListView gvGroup;
    private ArrayList<JSONObject> groupList;

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        if (Utils.isNetworkAvailable(getActivity(),true))
        {
            new GroupOperation().execute();
        }

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_group, container, false);

        findViews(view);

		return view;
	}

    @SuppressWarnings("deprecation")
    private void findViews(View view)
    {
        // Starts empty and is replaced by a new list when the response arrives. A view rebuilt
        // later (onCreate does not run again) shows the list already loaded.
        if (groupList == null)
            groupList = new ArrayList<JSONObject>();
        gvGroup  = view.findViewById(R.id.gvGroup);
        // An adapter is set at once so the list has one before the response arrives, at first over
        // an empty list.
        gvGroup.setAdapter(new GroupAdapter(getActivity(),groupList));

    }


	@Override
	public void onResume() {
		super.onResume();
		Utils.checkFullscreen=true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utils.checkFullscreen=false;
	}


    private class GroupOperation extends AsyncTask
    {

        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();
            Utils.pdialog(getActivity());
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            HashMap<String,String> map = new HashMap<String,String>();
            map.put(Constants.user_unique_id,Preferences.getUserId());
            return Utils.ResponsePostMethod(Constants.UnderJoining,map);
        }

        @Override
        protected void onPostExecute(Object result)
        {

            try
            {
                super.onPostExecute(result);



                Utils.pdialog_dismiss();
                try
                {
                    // A new list is made for every response, and the adapter set in findViews
                    // still holds the old one. The screen updates only because a new adapter is
                    // set below on success.
                    groupList = new ArrayList<>();

                    JSONObject jsonob = new JSONObject(result.toString());
                    String flag = jsonob.getString(Constants.flag);
                    // flag is compared as text, as in the other request tasks.
                    if (flag.equals("true"))
                    {
                        JSONArray jarr = jsonob.getJSONArray(Constants.data);
                        for (int i=0; i<jarr.length(); i++)
                        {
                            JSONObject object = jarr.getJSONObject(i);
                            // Each element is stored as its whole JSONObject for GroupAdapter to
                            // read.
                            groupList.add(object);
                        }

                        GroupAdapter adapter = new GroupAdapter(getActivity(),groupList);
                        gvGroup.setAdapter(adapter);

                    }
                    else
                    {
                        Toast.makeText(getActivity(),jsonob.getString(Constants.message),Toast.LENGTH_LONG).show();
                    }


                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Invalid JSON, or a missing flag, data or message key, shows the generic
                    // server_error text.
                    Utils.ShowToast(getString(R.string.server_error));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }

}
