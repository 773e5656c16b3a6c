/*
 * Each time a broadcast arrives, builds and posts a notification with the app's name as title and
 * a study reminder as text; tapping it opens MainActivity and dismisses it.
 */
package com.zenvador.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrinor.zenvador.MainActivity;
import com.talrinor.zenvador.R;

/**
 * Receives the daily alarm set by MainActivity.setAlarm and posts a reminder to study that opens
 * the app.
 */
public class AlaramReceiver extends BroadcastReceiver {
	/**
	 * One fixed id, so a reminder posted while the last one is still shown replaces it instead of
	 * adding a second.
	 */
	public static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT makes each reminder reuse one pending intent,
		// updated in place.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_main_book)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("It's time to study Japanese!")
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
