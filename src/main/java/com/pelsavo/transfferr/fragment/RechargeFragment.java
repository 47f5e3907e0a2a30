/*
 * Lets the user pick a prepaid operator from a row of images built at runtime, enter a mobile
 * number and an amount, and submit a recharge. Each operator image gets its array index as its
 * view id. onClick maps a tapped image back to OperatorList by that id and stores the chosen name
 * in Network. Network, MobileNo and Amount are fields shared between onClick and
 * RechargeOperation, whose worker thread reads them when it builds the POST. A reply with a true
 * flag clears the form, and every reply's message is shown as a toast.
 */
package com.pelsavo.transfferr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.RechargeHistoryActivity;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements View.OnClickListener {

    private EditText etMobileNo, etAmount;
    private Button btnRecharge;
    /**
     * Starts empty, so submitting before tapping any operator image fails the first check in
     * onClick.
     */
    private String Network = "";
    private String MobileNo = "", Amount = "";


    ScrollView scrollRecharge;
    private LinearLayout llytMain;
    private String[] OperatorList;
    /**
     * The currently highlighted operator image, kept so that selecting another one can reset its
     * background to transparent.
     */
    View selectedOperator = null;
    TextView tvHistory, textView;


    /**
     * OperatorList must be loaded here before onCreateView builds the operator images, since both
     * the image count and the resource names come from it.
     */
    private void findViews(View view) {

        llytMain = view.findViewById(R.id.llytMain);
        scrollRecharge = view.findViewById(R.id.scrollRecharge);
        etMobileNo = view.findViewById(R.id.etMobileNo);
        etAmount = view.findViewById(R.id.etAmount);
        btnRecharge = view.findViewById(R.id.btnRecharge);
        tvHistory = view.findViewById(R.id.tv_history);
        tvHistory.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);

        OperatorList = getResources().getStringArray(R.array.selectNetworksPrepaid);

        Utils.setFontStyles1(llytMain);
    }

    private void requestFocus(View view) {
        // Forces the soft keyboard visible only when the field actually took focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Runs for every click, including operator taps and the history link, before any branch is
        // chosen.
        Utils.keyBoardHide(btnRecharge, getActivity());
        if (v == btnRecharge) {

            MobileNo = etMobileNo.getText().toString();
            Amount = etAmount.getText().toString();

            // Checks run in order and stop at the first failure, with a toast and, for text
            // fields, focus moved back to the field. Only length is checked for the number: for
            // example, 9 or 11 characters are rejected and exactly 10 pass.
            if (Network.isEmpty() || Network.equals("Select One")) {
                Utils.ShowToast(getString(R.string.plzSelectNetwork));
                return;
            }

            if (MobileNo.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_mobileno));
                requestFocus(etMobileNo);
                return;
            }

            if (MobileNo.length() != 10) {
                Utils.ShowToast(getString(R.string.enter_mobileno10));
                requestFocus(etMobileNo);
                return;
            }

            if (Amount.isEmpty()) {
                Utils.ShowToast(getString(R.string.enter_amount));
                requestFocus(etAmount);
                return;
            }

            Utils.keyBoardHide(btnRecharge, getActivity());

            // The fields read above stay in MobileNo and Amount, where the worker thread picks
            // them up.
            if (Utils.isNetworkAvailable(getActivity(), true))
                new RechargeOperation().execute();

        } else if (v == tvHistory) {
            startActivity(new Intent(getActivity(), RechargeHistoryActivity.class));
        } else {
            // Operator images were given ids 0 upward in onCreateView, so a matching id i is also
            // the index into OperatorList. For example, tapping the third image (id 2) highlights
            // it, resets the previous selection and sets Network to OperatorList[2].
            for (int i = 0; i < 51; i++) {
                if (v.getId() == i) {
                    if (selectedOperator != null) {
                        selectedOperator.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                    v.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    selectedOperator = v;
                    Network = OperatorList[i];

                    Log.e("----operator",Network);

                }

            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        findViews(view);




        /*
        this code is for get mobile width and height
         */

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen size is stored in shared static Utils fields for use elsewhere, and refreshed
        // every time this view is created.
        Utils.screenWidth = displaymetrics.widthPixels;
        Utils.screenHeight = displaymetrics.heightPixels;

        /*
        this code is dyamic multiline4 code for operator
         */



        LinearLayout linear = view.findViewById(R.id.linear);

        // Cleared first so only the images added below remain in the container.
        linear.removeAllViews();



        /*
        get drawable using String variable name
         */


        for (int i = 0; i < OperatorList.length; i++) {

            ImageView imgOperator = new ImageView(getActivity());


            // The id doubles as the OperatorList index that onClick relies on.
            imgOperator.setId(i);

            imgOperator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            imgOperator.setPadding(20, 20, 20, 20);



            // Each image resource is looked up by name: the operator name lowercased is taken as a
            // mipmap resource in this package. getIdentifier returns 0 when no resource has that
            // name.
            imgOperator.setImageResource(getActivity().getResources().getIdentifier(OperatorList[i].toLowerCase(), "mipmap", getActivity().getPackageName()));


            imgOperator.setScaleType(ImageView.ScaleType.CENTER);

            imgOperator.setOnClickListener(this);


            linear.addView(imgOperator);
        }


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

    private class RechargeOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            HashMap<String, String> hashMap = new HashMap<>();
            // Runs on the worker thread and sends whatever the shared fields hold at that moment.
            hashMap.put(Constants.user_unique_id, Preferences.getUserId());
            hashMap.put(Constants.mobile_number, MobileNo);
            hashMap.put(Constants.amount, Amount);
            hashMap.put(Constants.operator_name, Network);

            return Utils.ResponsePostMethod(Constants.Recharge, hashMap);
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                Utils.pdialog_dismiss();

                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(result);

                    // Only a "true" flag clears the form. The message toast below shows for
                    // success and failure alike.
                    if (jsonObject.getString(Constants.flag).equals("true")) {
                        MobileNo = "";
                        Amount = "";
                        etMobileNo.setText("");
                        etAmount.setText("");
                    }
                    Utils.ShowToast(jsonObject.getString(Constants.message));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the list screens, a reply that is not valid JSON here also shows a
                    // server-error toast.
                    Utils.ShowToast(getString(R.string.server_error));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Always shows the modal dialog. onPostExecute dismisses it before parsing.
            Utils.pdialog(getActivity());
        }
    }
}
