/*
 * Signs a user in by mobile number and password. Each time the screen resumes, it makes sure a
 * cloud-messaging registration id exists, taking it from Preferences or registering one in the
 * background, and reads the device's one or two IMEI values, asking for the phone-state permission
 * when that read fails. Tapping login checks the fields, then LoginOperation posts the number,
 * password, IMEIs and messaging id to the authentication endpoint off the UI thread. On a "true"
 * flag, loginAuth signs into Firebase with the returned account, stores the user's data and ids,
 * and opens MainActivity. The fields imei1, imei2 and gcm_id are shared state: resume-time calls
 * fill them and the login request reads them later.
 */
package com.pelsavo.transfferr.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TypefaceSpan;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen is
   * alive.
   */
  public static LoginActivity loginActivity;

  LinearLayout llytMain;
  Button loginButton;
  TextView signupText;
  private GoogleCloudMessaging gcm;
  private String gcm_id = "";
  /**
   * imei2 stays empty on a single-SIM device, and that empty value is what the login request
   * sends.
   */
  private String MobileNo = "", Password = "", imei1 = "", imei2 = "";
  private EditText etMobileNo;
  private EditText etPassword;
  /**
   * Null until imeiNumberGetMethod runs. Every path through that method assigns it before the
   * unboxing read at its end.
   */
  private Boolean isPermission;
  /** Set when the user denies the phone permission; this screen then does not ask again. */
  private boolean permissionDenied;

  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  private FirebaseAuth firebaseAuth;

  private void BackCode() {
    finish();
  }

  /**
   * Returns false whenever Play services is unavailable, whether or not a resolution dialog could
   * be shown, and getGcmId then skips registration entirely.
   */
  private boolean checkPlayServices() {
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
        GooglePlayServicesUtil.getErrorDialog(resultCode, this,
            PLAY_SERVICES_RESOLUTION_REQUEST).show();
      }
      return false;
    }
    return true;
  }

  /**
   * Must run after setContentView. Both clickable views route to onClick, which tells them apart
   * by identity.
   */
  private void findViews() {
    etMobileNo = findViewById(R.id.etMobileNo);
    etPassword = findViewById(R.id.etPassword);
    loginButton = findViewById(R.id.btnLogin);
    signupText = findViewById(R.id.btnSignup);
    llytMain = findViewById(R.id.llytMain);

    loginButton.setOnClickListener(this);
    signupText.setOnClickListener(this);

    Utils.setFontStyles1(llytMain);
  }

  /**
   * Two stages. The legacy getDeviceId call fills imei1, and its success or failure decides
   * isPermission. The per-slot stage runs when either value is empty, which is always the case on
   * the first call because imei2 starts empty. For example, on a dual-SIM phone slot 0 overwrites
   * imei1 and slot 1 fills imei2. The Error catches cover platforms that lack the per-slot calls.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private void imeiNumberGetMethod() {
    try {
      try {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei1 = telephonyManager.getDeviceId();
        isPermission = true;
      } catch (Exception e) {
        e.printStackTrace();
        isPermission = false;
      }

      if (TextUtils.isEmpty(imei1) || TextUtils.isEmpty(imei2)) {
        try {
          TelephonyManager telephonyInfo = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

          Log.e("Mobile", "Single or Dula Sim " + telephonyInfo.getPhoneCount());

          try {
            if (telephonyInfo.getPhoneCount() == 2) {
              imei1 = telephonyInfo.getDeviceId(0);
              imei2 = telephonyInfo.getDeviceId(1);
            } else {
              imei1 = telephonyInfo.getDeviceId(0);
            }

            Log.e("Mobile imei", "Single 1 " + imei1);
            Log.e("Mobile imei", "Single 2 " + imei2);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (NoClassDefFoundError e) {
          e.printStackTrace();
        } catch (NoSuchMethodError e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      isPermission = false;
      e.printStackTrace();
    }

    // Only a failure in the first stage triggers the request. The permission dialog pauses and
    // resumes the activity, which calls this method again, so permissionDenied is what stops a
    // denial from re-prompting on every resume.
    if (!isPermission && !permissionDenied) {
      marshmallowPermission();
    }
  }

  /**
   * Signing out first makes the new sign-in replace any cached Firebase user. The value stored
   * under applicationgmail is passed as both the email and the password. The listener is tied to
   * this activity and runs on the UI thread.
   */
  private void loginAuth(final JSONObject jsonObject) {
    try {
      firebaseAuth.signOut();

      firebaseAuth.signInWithEmailAndPassword(jsonObject.getString(Constants.applicationgmail), jsonObject.getString(Constants.applicationgmail))
          .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                  if (!task.isSuccessful()) {
                    Utils.ShowToast("" + task.getException());
                  } else {
                    try {
                      // block_status and max_click are optional and are only applied when present.
                      // The data object, its unique_id and gcm_id are required, and a missing one
                      // ends in the server-error toast. The gcm_id from the response overwrites
                      // any locally registered id.
                      Preferences.setDataStore(jsonObject.getJSONObject(Constants.data).toString());

                      if (jsonObject.has(Constants.block_status)) {
                        Utils.blockUser = jsonObject.getBoolean(Constants.block_status);
                      }
                      if (jsonObject.has(Constants.max_click)) {
                        Preferences.setMaxAdClick(Integer.valueOf(jsonObject.getString(Constants.max_click)));
                      }

                      Preferences.setUserId(jsonObject.getJSONObject(Constants.data).getString(Constants.unique_id));
                      Preferences.setGCMID(jsonObject.getString(Constants.gcm_id));

                      Intent i = new Intent(getApplicationContext(), MainActivity.class);
                      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      i.putExtra("isFromNotification", "");
                      startActivity(i);
                      // Finishing here keeps Back from returning to the login screen after
                      // MainActivity opens.
                      finish();
                    } catch (JSONException e) {
                      e.printStackTrace();
                      Utils.ShowToast(getString(R.string.server_error));
                    }
                  }
                }
              }
          );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registration is a network call, so it runs off the UI thread. An id is stored only when it is
   * non-empty and not the literal text "null". On IOException, msg is built but discarded, and the
   * stored id is left as it was.
   */
  private void registerInBackground() {
    new AsyncTask() {
      @Override
      protected void onPostExecute(Object msg) {
      }

      @Override
      protected Object doInBackground(Object[] objects) {
        String msg = "";
        try {
          if (gcm == null) {
            gcm = GoogleCloudMessaging.getInstance(LoginActivity.this);
          }
          gcm_id = gcm.register(Utils.GOOGLE_SENDER_ID);
          if (!gcm_id.isEmpty() && !gcm_id.equals("null")) {
            Preferences.setGCMID(gcm_id);
          }
        } catch (IOException ex) {
          msg = "Error :" + ex.getMessage();
        }
        return null;
      }
    }.execute(null, null, null);
  }

  /**
   * Registers only when Preferences holds no id, so an id stored earlier is reused without a
   * network call.
   */
  public void getGcmId() {
    if (checkPlayServices()) {
      gcm = GoogleCloudMessaging.getInstance(this);
      gcm_id = Preferences.getGCMID();

      if (gcm_id.isEmpty()) {
        registerInBackground();
      }
    }
  }

  /**
   * Request code 100 must match the case in onRequestPermissionsResult, or the answer is ignored.
   */
  public void marshmallowPermission() {
    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 100);
  }

  @Override
  public void onBackPressed() {
    BackCode();
  }

  @Override
  public void onClick(View v) {
    // Checks run in order: empty number, then a number under 10 characters (for example "98765",
    // length 5, gets the enter_mobileno10 toast), then empty password. The number is trimmed but
    // the password is sent exactly as typed.
    if (v == loginButton) {
      MobileNo = etMobileNo.getText().toString().trim();
      Password = etPassword.getText().toString();

      if (MobileNo.isEmpty()) {
        Utils.ShowToast(getString(R.string.enter_mobileno));
      } else if (MobileNo.length() < 10) {
        Utils.ShowToast(getString(R.string.enter_mobileno10));
      } else if (Password.isEmpty()) {
        Utils.ShowToast(getString(R.string.enter_password));
      } else {
        if (Utils.isNetworkAvailable(LoginActivity.this, true))
          new LoginOperation().execute();
      }
    } else if (v == signupText) {
      Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before findViews and the banner lookup use it.
    setContentView(R.layout.activity_login);
    loginActivity = this;

    Utils.AudioBannerLoad(findViewById(R.id.banner), getApplicationContext());

    // firebaseAuth must be ready here because loginAuth uses it.
    firebaseAuth = FirebaseAuth.getInstance();

    findViews();

    setTitle(getString(R.string.Login));
    SpannableString s = new SpannableString(getString(R.string.Login));
    s.setSpan(new TypefaceSpan(LoginActivity.this, "DDINExp.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The second setTitle replaces the plain title with the same text rendered in the custom
    // typeface.
    setTitle(s);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        BackCode();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
                                         int[] grantResults) {
    switch (requestCode) {
      case 100:
        // An empty grantResults array counts as a denial. On a grant the IMEI read runs again
        // right away instead of waiting for the next resume.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          isPermission = true;
          imeiNumberGetMethod();
        } else {
          isPermission = false;
          permissionDenied = true;
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    loginActivity = null;
  }

  @Override
  protected void onResume() {
    // Both run on every resume, including the one after the permission dialog closes, so the IMEI
    // fields and messaging id are refreshed before a login can be sent.
    getGcmId();
    imeiNumberGetMethod();

    super.onResume();
  }

  /**
   * The progress dialog opens in onPreExecute and is dismissed in onPostExecute before the
   * response is parsed, so a parse failure still removes it.
   */
  private class LoginOperation extends AsyncTask<Void, Void, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      Utils.pdialog(LoginActivity.this);
    }

    @Override
    protected void onPostExecute(String response) {
      super.onPostExecute(response);
      Utils.pdialog_dismiss();
      try {
        JSONObject object = new JSONObject(response);

        // The flag is compared as the string "true". A success hands the whole response to
        // loginAuth, while any other value shows the server's message.
        if (object.getString(Constants.flag).equals("true")) {
          loginAuth(object);
        } else {
          Utils.ShowToast(object.getString(Constants.message));
        }
      } catch (JSONException e) {
        e.printStackTrace();
        Utils.ShowToast(getString(R.string.server_error));
      }
    }

    @Override
    protected String doInBackground(Void... params) {
      // The fields are read at send time, so the request carries whatever the latest resume-time
      // reads and registration stored.
      HashMap<String, String> pairs = new HashMap<>();
      pairs.put(Constants.mob_imei, imei1);
      pairs.put(Constants.mob_imei2, imei2);
      pairs.put(Constants.user_password, Password);
      pairs.put(Constants.mobile_no, MobileNo);
      pairs.put(Constants.gcm_id, gcm_id);

      String url = Constants.authentication;
      return Utils.ResponsePostMethod(url, pairs);
    }
  }
}
