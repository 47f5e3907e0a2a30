package com.pelsavo.transfferr.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the home key through the system's "close system dialogs" broadcast. Its "reason"
 * extra is "homekey" for a home press and "recentapps" for a long press (recent apps).
 */
public class HomeWatcher {
    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private OnHomePressedListener mListener;
    private HomeReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /**
     * Registers the receiver on the given context. It stays registered until stopWatch.
     */
    public void startWatch() {
        mReceiver = new HomeReceiver();
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(REASON);
            // Other reasons (e.g. a dialog closed by the system) are ignored.
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals(REASON_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(REASON_RECENT_APPS)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
