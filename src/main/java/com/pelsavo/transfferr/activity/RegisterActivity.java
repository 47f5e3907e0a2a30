/*
 * Validates the sign-up form and posts it, together with the device id and the stored GCM id, to
 * the register endpoint on a background AsyncTask. onCreate wires the views, reads the device id
 * once and sets a title in the DDINExp font. onClick copies the inputs into this activity's string
 * fields, which doInBackground then reads, so the request carries the values as they were at the
 * tap. onPostExecute toasts the server's message and closes the screen only when its flag is
 * "true".
 */
package com.pelsavo.transfferr.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen opened from the login screen. A successful registration shows the server's
 * message and returns to login, which stays underneath.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
  LinearLayout llytMain;
  Button registerButton;
  private EditText etName;
  private EditText etMobileNo;
  private EditText etPassword;
  private EditText etReferralCode;
  /**
   * Snapshot of the inputs, written by onClick on the main thread and read by
   * RegisterOperation.doInBackground; imei1 keeps "" unless a device id is read.
   */
  private String Name = "", MobileNo = "", Password = "", ReferralCode = "", imei1 = "";

  private void findViews() {
    etName = findViewById(R.id.etName);
    etMobileNo = findViewById(R.id.etMobileNo);
    etPassword = findViewById(R.id.etPassword);
    etReferralCode = findViewById(R.id.etReferralCode);
    registerButton = findViewById(R.id.btnRegister);
    llytMain = findViewById(R.id.llytMain);

    registerButton.setOnClickListener(this);

    Utils.setFontStyles1(llytMain);
  }

  /**
   * Without the phone-state permission the id stays "", as LoginActivity sends it then.
   */
  private void imeiNumberGetMethod() {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      String id = telephonyManager.getDeviceId();
      // A device without telephony can return null here, which also leaves imei1 as "".
      if (id != null) {
        imei1 = id;
      }
    } catch (Exception e) {
      // Any failure, including a missing permission, is only logged and registration still goes
      // ahead.
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (v == registerButton) {
      Name = etName.getText().toString().trim();
      MobileNo = etMobileNo.getText().toString().trim();
      // The password is not trimmed, so leading or trailing spaces become part of it.
      Password = etPassword.getText().toString();
      // The referral code is optional and is sent empty when not given.
      ReferralCode = etReferralCode.getText().toString().trim();

      // The checks run in order and only the first failure is toasted: with an empty name and a
      // five-digit number, only enter_name is shown.
      if (Name.isEmpty()) {
        Utils.ShowToast(getString(R.string.enter_name));
      } else if (MobileNo.isEmpty()) {
        Utils.ShowToast(getString(R.string.enter_mobileno));
      } else if (MobileNo.length() < 10) {
        Utils.ShowToast(getString(R.string.enter_mobileno10));
      } else if (Password.isEmpty()) {
        Utils.ShowToast(getString(R.string.enter_password));
      } else {
        // Each tap that passes validation starts a new RegisterOperation; without a network
        // nothing is sent.
        if (Utils.isNetworkAvailable(RegisterActivity.this, true))
          new RegisterOperation().execute();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);

    findViews();
    // The id is read once, before any tap can start a request, so every request sends the same
    // value.
    imeiNumberGetMethod();

    SpannableString s = new SpannableString(getString(R.string.Register));
    // The span covers the whole title, from 0 to its length.
    s.setSpan(new TypefaceSpan(RegisterActivity.this, "DDINExp.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    setTitle(s);
  }

  private class RegisterOperation extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      Utils.pdialog(RegisterActivity.this);
    }

    @Override
    protected void onPostExecute(String response) {
      super.onPostExecute(response);
      Utils.pdialog_dismiss();
      try {
        // A reply that is not a JSON object, or that lacks message or flag, throws JSONException,
        // which is only logged; the dialog is already dismissed and the form stays open.
        JSONObject object = new JSONObject(response);

        Utils.ShowToast(object.getString(Constants.message));
        // getString turns a JSON boolean true into "true", so a boolean flag and a string flag
        // both match; any other flag keeps the form open for another try.
        if (object.getString(Constants.flag).equals("true")) {
          finish();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    @Override
    protected String doInBackground(Void... params) {
      HashMap<String, String> pairs = new HashMap<>();
      pairs.put(Constants.user_name, Name);
      pairs.put(Constants.mobile_no, MobileNo);
      pairs.put(Constants.user_password, Password);
      pairs.put(Constants.refrell_code, ReferralCode);
      pairs.put(Constants.mob_imei, imei1);
      // The GCM id is read when the request is sent, not when the screen opens.
      pairs.put(Constants.gcm_id, Preferences.getGCMID());

      // Runs on the worker thread; the returned text is handed to onPostExecute on the main
      // thread.
      return Utils.ResponsePostMethod(Constants.register, pairs);
    }
  }
}
