/*
 * Receives push messages through the GCM base service and turns each one that carries both a
 * "message" and a "code" extra into a system notification. Registration, unregistration and error
 * callbacks only log. generateNotification chooses the activity to open from whether a user id is
 * stored and from the code string, wraps it in a PendingIntent and posts the notification.
 * onDeletedMessages goes down the same path with the app name as text and code "1".
 */
package com.pelsavo.transfferr;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.pelsavo.transfferr.activity.LoginActivity;
import com.pelsavo.transfferr.activity.MainActivity;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService
{
	private static final String		TAG		= "GCMIntentService";
	
	public GCMIntentService()
	{
		// The base service is built with the app's sender id, which it uses for registration.
		super(Utils.GOOGLE_SENDER_ID);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void generateNotification(Context context, String message, String title)
	{
		// nextInt(8999) yields 0..8998, so ids fall in 1000..9998. Messages therefore usually get
		// distinct ids and stack instead of replacing each other, though two can still collide.
		int notify_id = 1000 + (new Random()).nextInt(8999);
		Intent mainIntent = null;
		try
		{
			// With no stored user id the tap leads to the login screen, whatever the code.
			if (Preferences.getUserId().isEmpty())
			{
				mainIntent = new Intent(getApplicationContext(), LoginActivity.class);
			}
			else
			{
				// The title parameter carries the message's "code" extra. "1" tags the intent with
				// "notification" and "3" with "wallet", so MainActivity can open that section.
				if (title.equals("1"))
				{
					//This is notification
					mainIntent = new Intent(getApplicationContext(), MainActivity.class);
					mainIntent.putExtra("isFromNotification", "notification");
				}
				else if (title.equals("3"))
				{
					//This is wallet
					mainIntent = new Intent(getApplicationContext(), MainActivity.class);
					mainIntent.putExtra("isFromNotification", "wallet");
				}
				else
				{
					// Any other code opens MainActivity on its default section.
					mainIntent = new Intent(getApplicationContext(), MainActivity.class);
				}
			}
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Every notification uses request code 100. FLAG_CANCEL_CURRENT therefore cancels the
		// PendingIntent held by any earlier notification, and only the newest one carries the
		// current extras.
		PendingIntent pIntent = PendingIntent.getActivity(context, 100, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		Resources res = context.getResources();
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentIntent(pIntent)
				.setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher)).setTicker(getString(R.string.app_name))
				.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(getString(R.string.app_name)).setContentText(message);
		
		Notification notification = builder.build();
		// Vibration and sound are OR-ed into defaults after build(), which keeps whatever defaults
		// the builder already set.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		mNotificationManager.notify(notify_id, notification);
	}
	
	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		Log.e(TAG, "Received deleted messages notification");
		generateNotification(context, context.getString(R.string.app_name), "1");
	}
	
	@Override
	protected void onMessage(Context context, Intent data)
	{
		Log.e(TAG, "Received message");
		// A message missing either key is dropped with only the log line above.
		if (data.getExtras().containsKey("message") && data.getExtras().containsKey("code"))
		{
			generateNotification(context, data.getExtras().getString("message"), data.getExtras().getString("code"));
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.e(TAG, "Received Recoverable Error: " + errorId);
		// Returns the base class's decision on whether to retry.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.e(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.e(TAG, "Device unregistered");
	}

	@Override
	public void onError(Context context, String errorId)
	{
		Log.e(TAG, "Received error: " + errorId);
	}
}
