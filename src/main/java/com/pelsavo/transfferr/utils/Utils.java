/*
 * Static helpers shared across the app: JSON POST calls to the backend, a shared progress dialog,
 * alert and toast display, font application, a network check, and loading of banner, interstitial
 * and native ads. Ad unit ids come from a Firebase "Value" node that valueDataList copies into
 * Preferences, and the ad loaders read them back from there. Each opened banner raises a daily
 * click count held in Preferences, and once the count reaches the configured maximum the static
 * blockUser flag stops the banner and interstitial loaders. CurrentDateCheck resets the count and
 * the image show-flags when the day changes, and closing an opened banner writes a record under
 * the user's Earn node through pushData.
 */
package com.pelsavo.transfferr.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelsavo.transfferr.Powerfullbattleship;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.TaskWorkActivity;
import com.pelsavo.transfferr.utils.https.RestClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Utils {

    /**
     * Filled by preparenative and read by loadnative, so preparenative must run first; until then
     * loadnative's NullPointerException is caught and logged.
     */
    public static NativeAdsManager manager;
    /**
     * Replaced on every SpecificBannerAdLoad call that passes the blocked and empty-id checks;
     * only the most recent banner is held.
     */
    private static AdView bannerAd;

    public static com.facebook.ads.AdView adView;
    public static com.facebook.ads.InterstitialAd interstitialAdLiv;
    public static NativeAd nativeAd1;
    public static NativeAd nativeAd;
    /**
     * Single progress dialog for the whole app: pdialog replaces it and pdialog_dismiss closes
     * whatever it holds.
     */
    public static Dialog dialog;
    public static InterstitialAd interstitial;
    public static InterstitialAd interstitialLiv;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    public static volatile Boolean isTaskFlag = false;

    public static volatile String isTaskFalg = "";

    public static volatile Boolean isTaskInstall = false;

    /**
     * Set to true by FinishCurrentClickCheck once the daily click count reaches the maximum; the
     * banner and interstitial loaders check it before requesting an ad.
     */
    public static volatile Boolean blockUser = false;

    public static int screenWidth;
    public static int screenHeight;
    public static String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";
    public static String YoutubeCode = "";
    /**
     * The isFailed flags below are set to true by ad listeners when a load fails, so other code
     * can poll them after starting a load.
     */
    public static Boolean isFailedAds = false;
    public static boolean full;
    /**
     * Raised when a banner is opened and cleared by bannerManageGet, so each opened banner is
     * reported at most once when it closes.
     */
    public static boolean banner;
    public static volatile Boolean checkFullscreen = true;
    /**
     * Toggle read by SpecificBannerAdLoad; it starts false, so the first banner uses the BB1 unit
     * and the next uses BB.
     */
    public static boolean techBenifits;
    public static Boolean isLoadAds = false;
    public static boolean techIntersm;
    public static Boolean isFailedAdsLiv=false;
    public static Boolean isFailedLiv=false;
    public static Boolean isFailedG=false;
    /**
     * App id held in Preferences before valueDataList overwrote it, used to tell whether the id
     * changed.
     */
    public static String aid="";
    /**
     * Native ad view currently shown, kept so loadnative can remove it before adding the next one.
     */
    public static View nativeAdView;

    /**
     * Hides the soft keyboard attached to the window of the given view; keyBoardHide does exactly
     * the same.
     */
    public static void hideKeyBoard(View view, Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The input is a decimal string of epoch milliseconds, and the output uses the device's
     * default time zone and locale.
     */
    public static String getMilliSecondsToDate(String milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException for non-numeric or empty input, and nothing
        // here catches it.
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        return formatter.format(calendar.getTime());
    }

    /**
     * Builds a flat JSON object from the map, POSTs it to Constants.MainUrl plus methodName, and
     * returns the body as a string, or "" if anything throws.
     */
    public static String ResponsePostMethod(String methodName, HashMap<String, String> call) {
        String response = "";
        try {
            // Relaxing StrictMode lets the blocking network call run even on the main thread
            // without a NetworkOnMainThreadException; the relaxed policy stays on the calling
            // thread after the call returns.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            final String url = Constants.MainUrl + methodName;
            JSONStringer data = null;
            try {
                JSONStringer json = new JSONStringer().object();
                // HashMap order is undefined, so the keys may appear in the JSON in any order; a
                // null value makes isEmpty throw, and the catch below then returns "".
                for (String val : call.keySet()) {
                    // entries are skipped only when both key and value are empty
                    if (val.isEmpty() && call.get(val).isEmpty()) {
                        continue;
                    }
                    json.key(val).value(call.get(val));
                }
                data = json.endObject();
                // Errors from the request are only printed, so callers must treat an empty
                // response as a failure.
                response = RestClient.getInstance().sendPostReq(url, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The caller must pass a JSONStringer with an object already open and not yet closed, because
     * endObject is called here; a closed or wrongly nested stringer throws, and the method returns
     * "".
     */
    public static String ResponsePostMethod(String methodName, JSONStringer call) {
        String response = "";
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            final String url = Constants.MainUrl + methodName;
            JSONStringer data = null;
            try {
                Log.e("jsonStringer", ":-" + call);


                data = call.endObject();
                response = RestClient.getInstance().sendPostReq(url, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches the image list off the main thread and parses it in onPostExecute, which runs on the
     * main thread.
     */
    public static class GetImages extends AsyncTask<Object, Object, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Object[] params) {

            return requestImages();
        }

        @SuppressLint("SetTextI18n")
        protected void onPostExecute(String result) {

            parseImages(result);
        }

        /**
         * Sends an empty map, so the request body is the JSON object {}.
         */
        protected String requestImages() {
            HashMap<String, String> call = new HashMap<>();

            return ResponsePostMethod(Constants.ArrayImage, call);
        }

        @SuppressLint("SetTextI18n")
        protected void parseImages(String resp) {
            // Calls AsyncTask's own onPostExecute directly; parseImages is reached only from
            // onPostExecute.
            super.onPostExecute(resp);
            try {
                ArrayList<HashMap<String, String>> quizarray = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(resp);
                // The flag is compared as the string "true", so a JSON boolean true also passes,
                // because getString turns it into "true".
                if (jsonObject.getString(Constants.flag).equals("true")) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray(Constants.data);
                    for (int i = 0; i < dataJsonArray.length(); i++) {
                        JSONObject dataJsonObject = dataJsonArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<>();

                        hashMap.put(Constants.url, dataJsonObject.getString(Constants.url));
                        // Every image starts with show-flag "0"; CurrentDateCheck sets all flags
                        // back to "0" each new day.
                        hashMap.put(Constants.img_show_flag, "0");
                        quizarray.add(hashMap);
                    }

                    // The same list goes into all four quiz slots, so each slot starts with
                    // identical URLs; a missing url key throws, and the catch below skips the save
                    // entirely.
                    Preferences.setArrayQuiz1(quizarray);
                    Preferences.setArrayQuiz2(quizarray);
                    Preferences.setArrayQuiz3(quizarray);
                    Preferences.setArrayQuiz4(quizarray);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the current user id to the NiceWork endpoint; pushData starts it when a record with
     * a non-empty task time has been written.
     */
    public static class NiceWorkRequest extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return requestNiceWork();
        }

        @Override
        protected void onPostExecute(final String result) {

            handleNiceWorkResponse(result);
        }

        protected String requestNiceWork() {
            HashMap<String, String> call = new HashMap<>();

            call.put(Constants.user_unique_id, Preferences.getUserId());

            return ResponsePostMethod(Constants.NiceWork, call);
        }

        /**
         * An empty or non-JSON response and a missing flag key are caught and only logged.
         */
        protected void handleNiceWorkResponse(String resp) {
            super.onPostExecute(resp);

            try {
                JSONObject jsonObject = new JSONObject(resp);
                jsonObject.getBoolean(Constants.flag);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Any dialog that is still showing is dismissed before the static reference is replaced, so
     * only one progress dialog is visible at a time.
     */
    public static void pdialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_custom_progressbar);
            // The dialog cannot be cancelled by the user, so every pdialog call needs a matching
            // pdialog_dismiss.
            dialog.setCancelable(false);
            dialog.show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If pdialog was never called, dialog is null and the NullPointerException is caught by the
     * general catch.
     */
    public static void pdialog_dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the next ad from the shared manager inside LODER1, in place of the ad shown before.
     */
    public static void loadnative(Context context, final LinearLayout LODER1) {
        try {

            // If the manager is null, nativeAd1 keeps its previous value and that ad is rendered
            // again below.
            nativeAd1 = manager.nextNativeAd();
            LODER1.removeViewInLayout(nativeAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // The ad is rendered with the fixed 300-height template from the Facebook ads SDK.
            nativeAdView = NativeAdView.render(context, nativeAd1, NativeAdView.Type.HEIGHT_300);
            LODER1.addView(nativeAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts two loads using the native unit id from Preferences: a manager asking for up to 50
     * ads, and one standalone NativeAd.
     */
    public static void preparenative(final Context context) {
        manager = new NativeAdsManager(context, Preferences.getNN(), 50);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // When the manager finishes, this replaces the standalone nativeAd assigned below,
                // so nativeAd points to whichever object was set last.
                nativeAd = manager.nextNativeAd();
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d("nativeerror", adError.getErrorMessage() + " " + adError.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        manager.loadAds();

        nativeAd = new NativeAd(context, Preferences.getNN());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    public static void setSecond(TextView txt_second, String a) {

        txt_second.setText(a);
    }

    /**
     * Shows a modal alert with one OK button; since it cannot be cancelled, tapping OK is the only
     * way to close it.
     */
    public static void OkAlertDialog(Activity context, String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setTitle(title);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public static void keyBoardHide(View view, Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void seeUnLoad() {
    }


    public static void onDismiss() {
    }


    public static void SpecificFullScreenAdLoad(Context context) {


    }

    /**
     * Loads a Google interstitial into interstitialLiv; typecheck "1" or "2" chooses the FF unit
     * and any other value chooses FF1.
     */
    public static void   SpecificFullScreenAdLiv(String typecheck) {
        try {
        // A new ad object is built on every call, even when the user is blocked and nothing is
        // loaded.
        interstitialLiv = new InterstitialAd(Powerfullbattleship.getAppContext());

        // Running the daily reset first lets a blocked user be checked against today's counts, for
        // example after midnight.
        CurrentDateCheck();
        if (!blockUser) {
            String adUnitId;
            // A null typecheck throws here, and the outer catch logs it.
            if (typecheck.equals("1") || typecheck.equals("2")) {
                adUnitId = Preferences.getFF();
            } else {
                adUnitId = Preferences.getFF1();
            }


            interstitialLiv.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialLiv.loadAd(adRequest);
            interstitialLiv.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("Load", "inte");
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    // The failure is only recorded in isFailedLiv; nothing here retries the load.
                    isFailedLiv = true;
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Closing the ad and leaving the app through it notify TaskWorkActivity
                    // through its two static callbacks.
                    TaskWorkActivity.bannfullreturn();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    TaskWorkActivity.bannfullstouch();

                }
            });
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void FullScreenLoadCod(Context context) {


    }

    public static void AudioFullScreenAdLoad(Context context) {
    }

    /**
     * Facebook counterpart of SpecificFullScreenAdLiv, using the FPFF unit id and filling
     * interstitialAdLiv.
     */
    public static void   AudioFullScreenAdLoadLiv() {
        try {
            {

                CurrentDateCheck();
                if (!blockUser) {


                 String   adUnitId = Preferences.getFPFF();



                    interstitialAdLiv = new com.facebook.ads.InterstitialAd(Powerfullbattleship.getAppContext(), adUnitId);


                    interstitialAdLiv.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            TaskWorkActivity.bannfullreturn();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Load errors only set isFailedAdsLiv, which is not reset anywhere in
                            // this class.
                            isFailedAdsLiv=true;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            TaskWorkActivity.bannfullstouch();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    // Only starts the load; code elsewhere must wait until the ad has loaded
                    // before showing interstitialAdLiv.
                    interstitialAdLiv.loadAd();

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both containers and loads nothing.
     */
    public static void BannerAdLoad(LinearLayout LODER, LinearLayout BANERLYO1, Context context) {
        try {
            LODER.setVisibility(View.GONE);
            BANERLYO1.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void AudioBannerLoad(LinearLayout LODER, Context context) {
    }

    /**
     * Fills LODER with a new Google banner unless there is no banner id or the user is blocked, in
     * which case the container is hidden.
     */
    public static void SpecificBannerAdLoad(final LinearLayout LODER, Context Context_) {

        try {

            CurrentDateCheck();
            if (Preferences.getBB().isEmpty() || blockUser) {
                LODER.setVisibility(View.GONE);
            } else {
                // Old banners are removed so repeated calls do not stack AdViews in the container.
                LODER.removeAllViews();
                AdRequest adRequest1 = new AdRequest.Builder().build();
                bannerAd = new AdView(Context_);
                bannerAd.setAdSize(AdSize.BANNER);
                String adUnitId;
                // alternate between the two banner unit ids on each load
                if (techBenifits) {
                    techBenifits = false;
                    adUnitId = Preferences.getBB();
                } else {
                    techBenifits = true;
                    adUnitId = Preferences.getBB1();
                }


                bannerAd.setAdUnitId(adUnitId);
                if (bannerAd.getAdSize() != null || bannerAd.getAdUnitId() != null) {
                    bannerAd.loadAd(adRequest1);
                }
                LODER.addView(bannerAd);
                // The container starts hidden or keeps its old state; only onAdLoaded makes it
                // visible, so a failed load never leaves an empty slot showing.
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Each banner open counts as one click toward the daily limit.
                        bannerManageAdd(LODER);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Closing the opened banner writes a Firebase record through
                        // bannerManageGet.
                        bannerManageGet();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            LODER.setVisibility(View.GONE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        try {

                            LODER.setVisibility(View.VISIBLE);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onAdLoaded();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interstitial counterpart of bannerManageAdd: marks a full-screen open, counts a click,
     * checks the limit and stamps the time.
     */
    private static void fullscreenManageAdd() {
        seeUnLoad();
        full = true;
        Preferences.setCurrentClick(Preferences.getCurrentClick() + 1);
        FinishCurrentClickCheck();
        Calendar calendar = Calendar.getInstance();
        Preferences.setTimer(calendar.getTimeInMillis());
    }

    private static void fullscreenManageGet() {

        full = false;
        long date = Preferences.getTimer();
        Calendar calendar = Calendar.getInstance();
        long second = 0;

        if (full && date != 0) {
            Firebase.setAndroidContext(Powerfullbattleship.getAppContext());
            second = (calendar.getTimeInMillis() - date) / 1000;


        }
    }

    /**
     * Counts a banner click and records its time; the block check comes before the increment. With
     * a maximum of 5 and a count of 4, this open raises the count to 5 and sets blockUser, so the
     * container is hidden on the next open.
     */
    public static void bannerManageAdd(LinearLayout LODER) {
        banner = true;

        if (blockUser)
            LODER.setVisibility(View.GONE);
        seeUnLoad();

        // The count lives in Preferences, so it survives restarts until CurrentDateCheck resets
        // it.
        Preferences.setCurrentClick(Preferences.getCurrentClick() + 1);
        FinishCurrentClickCheck();
        Calendar calendar = Calendar.getInstance();
        Preferences.setTimer(calendar.getTimeInMillis());
    }

    /**
     * Writes a record only when a banner was opened and a timer was stored; clearing the banner
     * flag stops a second close from writing again.
     */
    public static void bannerManageGet() {
        long date = Preferences.getTimer();
        if (banner && date != 0) {
            banner = false;
            Firebase.setAndroidContext(Powerfullbattleship.getAppContext());

            // Status "0" with an empty task time writes the record without showing a toast or
            // starting NiceWorkRequest.
            pushData("0", "", "", "");

        }

    }

    /**
     * Resets the click count and all image show-flags whenever the stored day string differs from
     * today's.
     */
    public static void CurrentDateCheck() {
        // The letter "a" is appended after the yyyyMMdd date, and the stored value is compared
        // with that exact string.
        String todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "a";
        if (!todayDate.equals(Preferences.getDate())) {
            Preferences.setDate(todayDate);
            Preferences.setCurrentClick(0);
            ArrayList<HashMap<String, String>> quiz1, quiz2, quiz3, quiz4;


            quiz1 = Preferences.getArrayQuiz1();
            quiz2 = Preferences.getArrayQuiz2();
            quiz3 = Preferences.getArrayQuiz3();
            quiz4 = Preferences.getArrayQuiz4();

            QuizeArrayEdit(quiz1, 1);
            QuizeArrayEdit(quiz2, 2);
            QuizeArrayEdit(quiz3, 3);
            QuizeArrayEdit(quiz4, 4);

        }
    }

    /**
     * Sets every entry's show-flag to "0", keeps order and size, and saves the list back to the
     * quiz slot given by type.
     */
    private static void QuizeArrayEdit(ArrayList<HashMap<String, String>> quiz, int type) {
        HashMap<String, String> hashMap;
        if (quiz.size() > 0) {
            for (int i = 0; i < quiz.size(); i++) {
                hashMap = quiz.get(i);
                hashMap.put(Constants.img_show_flag, "0");
                // Removing and re-adding at the same index keeps each entry in its position.
                quiz.remove(i);
                quiz.add(i, hashMap);
            }
        }

        // A type outside 1 to 4 saves nothing; an empty list is still saved.
        if (type == 1) {
            Preferences.setArrayQuiz1(quiz);
        } else if (type == 2) {
            Preferences.setArrayQuiz2(quiz);
        } else if (type == 3) {
            Preferences.setArrayQuiz3(quiz);
        } else if (type == 4) {
            Preferences.setArrayQuiz4(quiz);
        }
    }

    /**
     * Because the test is >=, reaching the maximum is enough: with a maximum of 3, a third click
     * blocks. This only ever sets blockUser to true.
     */
    public static void FinishCurrentClickCheck() {
        if (Preferences.getCurrentClick() >= Preferences.getMaxAdClick()) {
            blockUser = true;
        }
    }

    /**
     * Each call loads the font asset again; FontStyles2 and FontStylesAll load the same file.
     */
    public static Typeface FontStyles2() {
        return Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/DDINExp.otf");
    }

    public static Typeface FontStylesAll() {
        return Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/DDINExp.otf");
    }

    /**
     * Applies the font to every TextView in the tree by walking child groups recursively.
     */
    public static void setFontStyles1(ViewGroup parentView) {
        Typeface typeface = Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/DDINExp.otf");

        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childView = parentView.getChildAt(i);
            // EditText and Button both extend TextView, so this first branch already handles them.
            if (childView instanceof TextView) {
                ((TextView) childView).setTypeface(typeface);
            } else if (childView instanceof EditText) {
                ((EditText) childView).setTypeface(typeface);
            } else if (childView instanceof Button) {
                ((Button) childView).setTypeface(typeface);
            } else if (childView instanceof ViewGroup) {
                setFontStyles1((ViewGroup) childView);
            }
        }
    }


    /**
     * Registers a lasting listener on the "Value" node, so every change there rewrites the ad ids
     * in Preferences.
     */
    public static void valueDataList() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final DatabaseReference dataRef = database.getReference("Value");
        dataRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println(dataSnapshot.getValue());


                String app_id = "";
                String full_ad = "";
                String banner_ad = "";
                String full_ad_1 = "";
                String banner_ad_1 = "";
                String banner_fb="";
                String full_fb="";
                String native_fb="";
                // Only the eight known keys are read; a key missing from the node leaves its local
                // as "", and that "" is stored below.
                for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                    if (snapshot1.getKey().equals("app_id")) {
                        app_id = snapshot1.getValue().toString();
                    } else if (snapshot1.getKey().equals("full")) {
                        full_ad = snapshot1.getValue().toString();
                    } else if (snapshot1.getKey().equals("banner")) {
                        banner_ad = snapshot1.getValue().toString();
                    } else if (snapshot1.getKey().equals("full_1")) {
                        full_ad_1 = snapshot1.getValue().toString();
                    } else if (snapshot1.getKey().equals("banner_1")) {
                        banner_ad_1 = snapshot1.getValue().toString();
                    }
                    else if (snapshot1.getKey().equals("banner_fb")) {
                        banner_fb = snapshot1.getValue().toString();
                    }
                    else if (snapshot1.getKey().equals("full_fb")) {
                        full_fb = snapshot1.getValue().toString();
                    }
                    else if (snapshot1.getKey().equals("native_fb")) {
                        native_fb = snapshot1.getValue().toString();
                    }
                    Log.e("ADIDNATIVE",native_fb);
                }
                try {
                    {
                        // The old app id is saved before it is overwritten so the comparison below
                        // can spot a change.
                        aid = Preferences.getAI();
                        Preferences.setAI(app_id);
                        Preferences.setBB(banner_ad);
                        Preferences.setBB1(banner_ad_1);
                        Preferences.setFF(full_ad);
                        Preferences.setFF1(full_ad_1);
                        Preferences.setNN(native_fb);
                        Preferences.setFP(banner_fb);
                        Preferences.setFPFF(full_fb);
                        Log.e("ADIDNATIVE",Preferences.getNN());
                        // re-initialize ads only when the app id changed
                        if (!aid.equals(Preferences.getAI())) {
                            MobileAds.initialize(Powerfullbattleship.getAppContext(), Preferences.getAI());

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("Error", "fire:-" + error.getMessage());
            }
        });


    }
    /**
     * Adds a new child with a unique push key under Earn/<user id> holding the user id, status
     * flag and task time, plus the two optional fields when they are not empty.
     */
    public static void pushData(String flag, String message, String show_time, String task_time) {

        Firebase.setAndroidContext(Powerfullbattleship.getAppContext());
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // A user id of "" makes the path "Earn/", so records would sit beside those of real users.
        final DatabaseReference dataRef = database.getReference("Earn/" + Preferences.getUserId());


        Map<String, Object> publicUserValue = new HashMap<>();
        publicUserValue.put(Constants.user_unique_id, Preferences.getUserId());
        publicUserValue.put(Constants.status, flag);

        // The message is stored under the impression key and show_time under the package_name key;
        // empty strings leave those keys out.
        if (!message.isEmpty())
            publicUserValue.put(Constants.impression, message);
        if (!show_time.isEmpty())
            publicUserValue.put(Constants.package_name, show_time);

        // The task time is always written, even when it is empty.
        publicUserValue.put(Constants.task, task_time);
        dataRef.push().setValue(publicUserValue);
        // The single read runs after the push has been issued, and its callback decides the user
        // feedback.
        dataRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Flags "0" and "2" both show "Success", but only when a task time was given;
                // other flags show nothing.
                if (flag.equals("0")) {
                    if (!task_time.isEmpty()) {
                        ShowToast("Success");

                    }

                }
                if (flag.equals("2")) {


                    if (!task_time.isEmpty()) {
                        ShowToast("Success");

                    }

                }

                // A non-empty task time starts NiceWorkRequest for any flag, including flags other
                // than "0" and "2".
                if (!task_time.isEmpty()) {

                    new Utils.NiceWorkRequest().execute();
                }

            }


            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }
        });
    }
    /**
     * Shows msg in a custom layout at the bottom of the screen, using the application context so
     * it works without an Activity.
     */
    public static void ShowToast(String msg) {
        Context context = Powerfullbattleship.getAppContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.my_custom_toast, null);
        TextView tvToast = view.findViewById(R.id.tvToast);
        tvToast.setText(msg);
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the toast is cancelled after 1000 ms, well before
        // LENGTH_LONG would end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1_000);
    }
    /**
     * Returns true when the mobile or wifi network is connected or connecting; when status is true
     * and neither is, an alert tells the user there is no connection.
     */
    public static boolean isNetworkAvailable(Activity context, boolean status) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        // A null context returns false without showing the alert.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                boolean isMobileAvail = mobNetInfo != null && mobNetInfo.isAvailable();
                boolean isWifiUnavail = wifiNetInfo == null || !wifiNetInfo.isAvailable();
                // Connection state is read only when at least one of the two networks reports
                // itself available, so both haves stay false otherwise.
                if (isWifiUnavail && !isMobileAvail) {
                    // neither mobile nor wifi network is available
                } else {
                    if (mobNetInfo != null) {
                        haveConnectedMobile = mobNetInfo.isConnectedOrConnecting();
                    }

                    if (wifiNetInfo != null) {
                        haveConnectedWifi = wifiNetInfo.isConnectedOrConnecting();
                    }
                }


            }
            if (!(haveConnectedWifi || haveConnectedMobile) && status) {
                if (context instanceof Activity) {
                    OkAlertDialog(context,context.getString(R.string.app_name), context.getString(R.string.intertnet_not_connected));
                }
            }
        }
        // The result depends only on mobile and wifi; other network types such as ethernet are not
        // checked.
        return haveConnectedWifi || haveConnectedMobile;
    }
}
