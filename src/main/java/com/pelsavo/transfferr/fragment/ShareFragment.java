/*
 * Shows the user's name, mobile number and referral code, read from the JSON that
 * Preferences.getDataStore returns, and offers three actions on them. Two share buttons each
 * re-read the stored JSON to build a text message with the referral code and a store link to this
 * app's package. One sends it through a chooser aimed only at the WhatsApp package; the other
 * sends it to any app that accepts plain text. The copy button puts the displayed referral code on
 * the clipboard.
 */
package com.pelsavo.transfferr.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFragment extends Fragment implements View.OnClickListener {

    TextView tvUserName, tvMobileNumber, tvReferralCode;
    ImageView ivWhatsapp, ivShare, btnCopy;
    View rootView;

    private void findViews(View view) {

        tvUserName = view.findViewById(R.id.tv_userName);
        tvMobileNumber = view.findViewById(R.id.tv_mobilenumber);
        tvReferralCode = view.findViewById(R.id.tv_referalcode);

        ivWhatsapp = view.findViewById(R.id.iv_whatsapp);
        ivShare = view.findViewById(R.id.iv_share);
        btnCopy = view.findViewById(R.id.ibtnCopy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_share, container, false);
        findViews(rootView);


        // getDataStore declares ClassNotFoundException and IOException as well as JSON errors. Any
        // failure is logged and leaves the text views at their layout defaults.
        try {
            JSONObject jsonObject = new JSONObject(Preferences.getDataStore());

            tvUserName.setText(jsonObject.getString(Constants.user_name));
            tvMobileNumber.setText(jsonObject.getString(Constants.mobile_no));
            tvReferralCode.setText(jsonObject.getString(Constants.refrell_code));


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Listeners are set after the fields are filled, and even if reading the stored data
        // failed.
        ivWhatsapp.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {


        // The referral code is read again from storage, not from tvReferralCode. If that read
        // fails, the code stays empty and the share still goes out.
        if (v == ivWhatsapp) {


            String refralcode = "";
            try {
                JSONObject jsonObject = new JSONObject(Preferences.getDataStore());
                // A newline is appended, so the code sits on its own line before the link.
                refralcode = jsonObject.getString(Constants.refrell_code) + "\n";

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String appname = "Hii Friends..\nYour friend come to new app " + getString(R.string.app_name) + "\nGet lost of paytm,freecharge,mobikwik and recharge." ;

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Setting the package limits the chooser to that one app, unlike the generic share
            // branch below, which omits it.
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, appname
                    + "\nRefer Code :-" + refralcode
                    + "\nLink :- " + "https://play.google.com/store/apps/details?id="
                    + getActivity().getPackageName());


            // Wrapped in a chooser titled for the share, so the user picks the target activity.
            startActivity(Intent.createChooser(share, "Share App Link"));

        } else if (v == ivShare) {
            // Same flow as the WhatsApp branch, with a shorter message and no target package.
            String refralcode = "";
            try {
                JSONObject jsonObject = new JSONObject(Preferences.getDataStore());
                refralcode = jsonObject.getString(Constants.refrell_code) + "\n";

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String appname = "Hii Friends..\nYour friend come to new app " + getString(R.string.app_name) + "\nGet lost of paytm money.";

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            share.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, appname
                    + "\nRefer Code :-" + refralcode
                    + "\nLink :- " + "https://play.google.com/store/apps/details?id="
                    + getActivity().getPackageName());
            startActivity(Intent.createChooser(share, "Share App Link"));
        } else if (v == btnCopy) {
            // Copies the text shown on screen, which is whatever onCreateView loaded. After a
            // failed load, that is the layout's default text.
            String text = tvReferralCode.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Utils.ShowToast("Copy to Chipboard.");
        }
    }

}
