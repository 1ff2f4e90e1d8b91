/*
 * Covers the three alarms MainActivity sets: a one-shot nearby notification after a delay, a daily
 * reminder at a clock time, and an energy reminder at an absolute time. Each test reads the alarm
 * from the AlarmManager shadow, fires it, and inspects what the NotificationManager then holds.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

/** Nearby, daily and energy-full notifications: their alarms, and what shows when one fires. */
public class NotificationTest extends GameTestBase {
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * send() delivers the alarm's PendingIntent; idling the main looper lets its handler post the
	 * notification before the manager is read.
	 */
	private ShadowNotificationManager fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void nearbyNotificationFiresOnceUnderItsIdUntilCancelled() throws Exception {
		long now = System.currentTimeMillis();
		// "60000" is the delay in ms. The window checked below, now+60000 to now+61000, leaves a
		// second for the test's own run time. An interval of 0 means one-shot.
		activity.setNotification("true", "false", "60000", "0", "Chat", "Mail", "New message", "New mail");
		activity.showNearbyNotification();
		assertEquals(1, alarms().getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= now + 60000 && alarm.triggerAtTime < now + 61000);
		assertEquals(0, alarm.interval);
		ShadowNotificationManager notifications = fire(alarm);
		// The nearby notification is posted under id 666.
		Notification shown = notifications.getNotification(666);
		assertEquals("Chat", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New message", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Chat", shown.tickerText.toString());
		// Cancelling removes both the pending alarm and the notification already shown.
		activity.cancelNearbyNotification();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNull(notifications.getNotification(666));
	}

	@Test
	public void dailyReminderIsArmedOnSetupDoneAndSkippedWhileItsTypeIsCancelled() throws Exception {
		// Nothing is armed until onSetupNotificationDone is called.
		activity.setupDailyNotification("20:30", "1", "tag", "Title", "Banner", "Body");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		activity.onSetupNotificationDone("player1");
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The trigger is the next 20:30 strictly ahead. For example, at 21:00 it is tomorrow's
		// 20:30, 23.5 h away, which is within one day.
		long ahead = alarm.triggerAtTime - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);

		// With type 1 cancelled, the alarm still fires but shows nothing; addRecord(1) makes the
		// next firing show the reminder again.
		activity.cancelRecord(1);
		assertEquals(0, fire(alarm).size());
		activity.addRecord(1);
		assertEquals("Title", fire(alarm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void energyReminderComesAtTheTasksFinishTime() throws Exception {
		// An absolute time one hour ahead; the alarm must trigger at exactly this millisecond.
		long done = System.currentTimeMillis() + 3600000;
		activity.addNotification(done);
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(done, alarm.triggerAtTime);
		assertEquals(activity.getString(R.string.energy_full_title),
				fire(alarm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
