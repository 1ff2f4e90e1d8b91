/*
 * Posts the notification that an alarm from MogoNotificationManager delivers, built from its
 * title, ticker and content extras, unless that type's "cancelled_" flag is 1.
 */
package com.raldario.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a notification when its alarm fires, unless its type has been cancelled.
 */
public class MogoNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("type", 0);
		// A missing type extra reads as 0, and a type never flagged also reads 0, so it shows.
		if (MogoNotificationManager.prefs(context).getInt(MogoNotificationManager.CANCELLED + type, 0) == 1) {
			return;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra("title"))
				.setTicker(intent.getStringExtra("titleBanner"))
				.setContentText(intent.getStringExtra("content"))
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted under the alarm's id, so cancelNearbyNotification can remove it; a tap opens the
		// launch activity and auto-cancel dismisses it.
		manager.notify(intent.getIntExtra("id", 0), notification);
	}
}
