/*
 * Schedules local notifications with AlarmManager; each alarm carries title, ticker, content, type
 * and id as extras for MogoNotificationReceiver. The daily and energy-full reminders are saved as
 * JSON in the "mogo_notification" preferences under "record_" plus their id. onSetupDone arms
 * every saved record and stopNotification cancels their alarms, so daily reminders go off only
 * after onSetupDone, while the energy-full one is armed as soon as it is added. The per-type
 * "cancelled_" flags in the same preferences are read by the receiver when an alarm fires.
 */
package com.raldario.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.raldario.union.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Local notifications through AlarmManager and MogoNotificationReceiver. The daily and energy-full
 * reminders that are set up are kept in SharedPreferences: they are armed when setup is done and
 * stopped while the game is in front. A cancelled type is kept there too, and does not show until it
 * is added back.
 */
public class MogoNotificationManager {
	private static final String TAG = "MogoNotification";
	/**
	 * Package-visible because MogoNotificationReceiver reads the flag stored under this prefix.
	 */
	static final String CANCELLED = "cancelled_";
	private static final String RECORD = "record_";
	private static final int ENERGY_TYPE = 100;
	private static final int ENERGY_ID = 100;
	/**
	 * A daily reminder's id is this plus its type, e.g. type "3" gives 1003, so each type keeps
	 * one record and one alarm.
	 */
	private static final int DAILY_ID = 1000;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mogo_notification", Context.MODE_PRIVATE);
	}

	/** A reminder at time ("20:30") each day, armed by onSetupDone. */
	public static void setupDailyNotification(Context context, String time, String type, String tag,
			String title, String titleBanner, String content) {
		// time must be "HH:mm", or parsing throws here; the calendar keeps today's date, so the
		// stored time may already be past, and arm moves it forward.
		String[] hourMinute = time.split(":");
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0].trim()));
		at.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1].trim()));
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		int typeId = Integer.parseInt(type.trim());
		save(context, new MogoNotificationData(tag, typeId, 1, title, titleBanner, content,
				at.getTimeInMillis(), DAILY_ID + typeId));
	}

	/** A reminder at taskTime (milliseconds since the epoch), when the energy is full again. */
	public static void addEnergyFullNotification(Context context, long taskTime) {
		String title = context.getString(R.string.energy_full_title);
		// The fixed id means a new energy reminder overwrites the saved record and replaces the
		// pending alarm.
		MogoNotificationData data = new MogoNotificationData("energy", ENERGY_TYPE, 0, title, title,
				context.getString(R.string.energy_full_content), taskTime, ENERGY_ID);
		save(context, data);
		arm(context, data, data.id);
	}

	public static void onSetupDone(Context context, String account) {
		Log.d(TAG, "onSetupDone " + account);
		for (MogoNotificationData data : records(context)) {
			arm(context, data, data.id);
		}
	}

	public static void stopNotification(Context context) {
		for (MogoNotificationData data : records(context)) {
			// Rebuilt with the same id, the PendingIntent matches the armed one; the saved records
			// stay for the next onSetupDone.
			alarmManager(context).cancel(pendingIntent(context, data, data.id));
		}
	}

	/** flag 1 cancels the type, 0 adds it back. */
	public static void updateConfig(Context context, int type, int flag) {
		// Read only when an alarm fires, so the flag also silences alarms that are already set.
		prefs(context).edit().putInt(CANCELLED + type, flag).commit();
	}

	/** Shows data once at its time under id. */
	public static void showNearbyNotification(Context context, MogoNotificationData data, int id) {
		arm(context, data, id);
	}

	public static void cancelNearbyNotification(Context context, int id) {
		// PendingIntents match by request code and intent filter, not extras, so this bare intent
		// finds the alarm armed under id; the receiver posts under the same id, so its
		// notification is removed as well.
		alarmManager(context).cancel(PendingIntent.getBroadcast(context, id,
				new Intent(context, MogoNotificationReceiver.class), 0));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent pendingIntent(Context context, MogoNotificationData data, int id) {
		Intent intent = new Intent(context, MogoNotificationReceiver.class);
		intent.putExtra("type", data.type);
		intent.putExtra("id", id);
		intent.putExtra("title", data.title);
		intent.putExtra("titleBanner", data.titleBanner);
		intent.putExtra("content", data.content);
		// FLAG_UPDATE_CURRENT puts these extras into an existing PendingIntent with this id, so
		// re-arming shows the newest text.
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static void arm(Context context, MogoNotificationData data, int id) {
		PendingIntent operation = pendingIntent(context, data, id);
		if (data.daily == 1) {
			long at = data.time;
			// Moves the first trigger past now in whole days: saved Monday 20:30 and armed
			// Thursday 10:00, three steps give Thursday 20:30.
			while (at <= System.currentTimeMillis()) {
				at += AlarmManager.INTERVAL_DAY;
			}
			alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, operation);
		} else {
			alarmManager(context).set(AlarmManager.RTC_WAKEUP, data.time, operation);
		}
	}

	private static void save(Context context, MogoNotificationData data) {
		try {
			JSONObject record = new JSONObject().put("tag", data.tag).put("type", data.type)
					.put("daily", data.daily).put("title", data.title).put("titleBanner", data.titleBanner)
					.put("content", data.content).put("time", data.time).put("id", data.id);
			prefs(context).edit().putString(RECORD + data.id, record.toString()).commit();
		} catch (JSONException e) {
			Log.e(TAG, "save " + e);
		}
	}

	private static List<MogoNotificationData> records(Context context) {
		List<MogoNotificationData> list = new ArrayList<MogoNotificationData>();
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			// Only record keys are read, which skips the cancelled_ ints; a record that fails to
			// parse is logged and left out.
			if (entry.getKey().startsWith(RECORD)) {
				try {
					JSONObject r = new JSONObject((String) entry.getValue());
					list.add(new MogoNotificationData(r.getString("tag"), r.getInt("type"), r.getInt("daily"),
							r.getString("title"), r.getString("titleBanner"), r.getString("content"),
							r.getLong("time"), r.getInt("id")));
				} catch (JSONException e) {
					Log.e(TAG, "record " + entry.getKey() + " " + e);
				}
			}
		}
		return list;
	}
}
