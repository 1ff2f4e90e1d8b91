/*
 * Drives the smallest channel activity, Channel, through MogoMainActivityParent in one test.
 * Login, client-id and update callbacks are read back from UnityPlayer.messages. A daily
 * notification holds an alarm only while the activity is paused. Installing an APK ends with a
 * fresh start of Channel.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.raldario.utils.MogoMainActivityParent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** MogoMainActivityParent through the smallest channel activity, the start's Channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBaseTest {
	@Test
	public void loginUpdateAndClientIdReachUnityAndNotificationsFollowTheGame() throws InterruptedException {
		// UnityPlayer.messages is static, so messages left by earlier tests would shift the
		// expected list.
		UnityPlayer.messages.clear();
		ActivityController<Channel> controller = Robolectric.buildActivity(Channel.class).setup();
		Channel channel = controller.get();
		// init names "Login" as the Unity object for the three login callbacks and for the static
		// SyncClientIdToServer.
		channel.init("Login");
		channel.onLoginCancel("c");
		channel.onLoginFail("f");
		channel.onLoginDone("d");
		MogoMainActivityParent.SyncClientIdToServer("cid");
		// Update callbacks go to "Update". One updateVersion yields two messages with empty text:
		// OnNotNewVersion, then OnCancelForceUpdate.
		channel.setUpdateCallBack("Update");
		channel.updateVersion();
		List<String> got = new ArrayList<String>();
		// Each message is [object, method, text], joined as "object.method:text" to match the
		// expected strings.
		for (String[] m : UnityPlayer.messages) {
			got.add(m[0] + "." + m[1] + ":" + m[2]);
		}
		assertEquals(List.of("Login.OnCancel:c", "Login.onError:f", "Login.OnComplete:d", "Login.SyncClientIdToServer:cid",
				"Update.OnNotNewVersion:", "Update.OnCancelForceUpdate:"), got);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) channel.getSystemService(Context.ALARM_SERVICE));
		channel.setupDailyNotification("08:00", "2", "tag", "Morning", "Morning", "Good morning");
		// Pausing arms exactly one alarm and resuming removes it, so the reminder exists only
		// while the game is not in front.
		controller.pause();
		assertEquals(1, alarms.getScheduledAlarms().size());
		controller.resume();
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		channel.InstallApk("/sdcard/game.apk");
		// InstallApk finishes its work off the main thread, so the test waits for that thread
		// before reading started activities.
		Device.awaitWorkers();
		// The first started activity is dropped; only the second is checked, and it must relaunch
		// Channel.
		shadowOf(channel.getApplication()).getNextStartedActivity();
		assertEquals(Channel.class.getName(), shadowOf(channel.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
