/*
 * Lets the user send an amount to a mobile number through a chosen application. onCreate starts
 * AppnameList, which fetches the application names and fills the spinner after a placeholder
 * entry; picking an item sets selectedApp. Pressing OK checks the selection, number and amount,
 * then runs EarningTransfer to post them to the BalanceTransfer endpoint, which clears the inputs
 * when the server reports success. The history button opens EarningTransferhistory.
 */
package com.pelsavo.transfferr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.EarningTransferhistory;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class EarningTransferFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener
{

    Button btnOk,btnTransferHistory;

    Spinner spinnerApp;
    private String[] OperatorList;
    private ArrayList<String> AppList;
    /**
     * Starts as the same placeholder that AppnameList puts at index 0 of AppList, so an untouched
     * spinner, or one set back to its first item, fails the check in onClick.
     */
    String selectedApp = "Select Application";

    EditText etMobileNo,etAmount;

    /**
     * Captured in onClick and read later by EarningTransfer on its background thread, so the
     * request carries the values that were checked when OK was pressed.
     */
    private String Amount = "";
    private String MobileNo = "";

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        if (Utils.isNetworkAvailable(getActivity(),true))
        {
            new AppnameList().execute();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_earning_transfer, container, false);

		OperatorList = getResources().getStringArray(R.array.select);


        findViews(view);

		return view;
	}

    @SuppressWarnings("deprecation")
    private void findViews(View view)
    {
        btnOk  = view.findViewById(R.id.btn_ok);
        btnTransferHistory  = view.findViewById(R.id.btn_transferhistory);

        etMobileNo  = view.findViewById(R.id.et_mobileno);
        etAmount = view.findViewById(R.id.et_amount);

        btnOk.setOnClickListener(this);
        btnTransferHistory.setOnClickListener(this);

          spinnerApp = view.findViewById(R.id.spinner_app);
          spinnerApp.setOnItemSelectedListener(this);

    }

    @Override
	public void onClick(View v)
	{
		// Hides the keyboard for either button, before any check runs.
		Utils.keyBoardHide(btnOk, getActivity());
		
		if (v==btnOk)
		{
            MobileNo = etMobileNo.getText().toString().trim();
            Amount = etAmount.getText().toString().trim();

            // The checks run in order and stop at the first failure: application chosen, number
            // present, number exactly 10 characters, amount present. For example "98765" passes
            // the first two and fails the length check. The amount only has to be non-empty.
            if(selectedApp.equals("Select Application"))
            {
                Toast.makeText(getActivity(),"please select any one application",Toast.LENGTH_LONG).show();
            }

			else if (MobileNo.isEmpty())
			{
                Utils.ShowToast(getString(R.string.enter_mobileno));
				requestFocus(etMobileNo);

			}
			else if (MobileNo.length()!=10)
			{
				Utils.ShowToast(getString(R.string.enter_mobileno10));
                requestFocus(etMobileNo);
			}
			else if (Amount.isEmpty())
			{
				Utils.ShowToast(getString(R.string.enter_amount));
                requestFocus(etAmount);
			}
			else
            {
                Utils.keyBoardHide(btnOk, getActivity());
                // When no network is available, no request is made and the fields stay as typed.
                if (Utils.isNetworkAvailable(getActivity(), true))
                {
                    new EarningTransfer().execute();
                }
            }

		}
        else if (v==btnTransferHistory)
        {
       startActivity(new Intent(getActivity(),EarningTransferhistory.class));
        }

	}

    private void requestFocus(View view)
    {
        // The soft-input mode changes only if the view actually took focus, which forces the
        // keyboard open on the field that needs correcting.
        if (view.requestFocus())
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        // AppList exists by the time a selection is reported because the spinner gets its adapter
        // only after the list is built; position 0 yields the placeholder.
        selectedApp = AppList.get(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    private class AppnameList extends AsyncTask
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
            String json = "";

            try
            {
                JSONStringer jStr = new JSONStringer().object();
                // Posts an empty JSON object. If building it throws, json stays "" and parsing it
                // in onPostExecute raises JSONException.
                json = Utils.ResponsePostMethod(Constants.GetAppName,jStr);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            return json;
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
                    // The list is rebuilt on each response with the placeholder at index 0, so
                    // server names start at index 1; for example, two apps give a three-item
                    // spinner.
                    AppList = new ArrayList<String>();

                    AppList.add("Select Application");

                    JSONObject jsonob = new JSONObject(result.toString());
                    String flag = jsonob.getString(Constants.flag);
                    // flag is compared as text; a JSON boolean true also reads as "true" through
                    // getString.
                    if (flag.equals("true"))
                    {
                        JSONArray jarr = jsonob.getJSONArray(Constants.data);
                        for (int i=0; i<jarr.length(); i++)
                        {
                            JSONObject object = jarr.getJSONObject(i);
                            AppList.add(object.getString(Constants.app_name));
                        }
                        // On a false flag no adapter is set, so selectedApp stays the placeholder
                        // and OK is refused.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_title_layout,AppList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerApp.setAdapter(adapter);
                    }
                    else
                    {
                        Utils.ShowToast(jsonob.getString(Constants.message));
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

    }



    private class EarningTransfer extends AsyncTask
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
            map.put(Constants.user_unique_id, Preferences.getUserId());
            // The application name, number and amount are sent as the trimmed text, under
            // application_name, mobile_no and balance.
            map.put(Constants.application_name,selectedApp);
            map.put(Constants.mobile_no,MobileNo);
            map.put(Constants.balance,Amount);
            return Utils.ResponsePostMethod(Constants.BalanceTransfer,map);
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
                    JSONObject jsonob = new JSONObject(result.toString());
                    String flag = jsonob.getString(Constants.flag);
                    // The server message is shown for both outcomes, but only success clears the
                    // number and amount, so a failed transfer can be sent again without retyping.
                    if (flag.equals("true"))
                    {
                        etMobileNo.setText("");
                        etAmount.setText("");
                    }

                    Utils.ShowToast(jsonob.getString(Constants.message));

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    // A response that is not valid JSON, or that lacks flag or message, is
                    // reported with the generic server_error text.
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
