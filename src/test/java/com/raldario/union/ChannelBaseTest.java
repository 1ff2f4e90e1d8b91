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

/** MogoMainActivityParent through the smallest channel activity. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBaseTest {
	public static class Channel extends MogoMainActivityParent {
		protected void sdkInit() {}
		public void login() {}
		public void charge(String p1, int p2, String p3, String p4) {}
		public void charge(String username, int money, String orderId, String accesskey, String extraFee, String charge_cp_id, String url) {}
		public void activityOpenLog() {}
		public void activityBeforeLoginLog() {}
		public void updateVersion() {
			mUpdateCallback.onNotNewVersion();
			mUpdateCallback.onCancelForceUpdate();
		}
		public void enterGameLog(String serverName, String userName) {}
		public void enterGameLog(String logInfo) {}
		public void enterGameLog2(String serverUrl, String port, String actualAccount, String serverName, String userName) {}
		public void switchAccount() {}
		public void showAssistant(String aka) {}
		public void loginGameLog() {}
		public void smallActivate() {}
		public void ShowUserCenterForCW() {}
		public void exitSdk() {}
		public void clean() {}
		public void loginForm() {}
		public boolean isLoginned() { return false; }
		public void gotoGameCenter() {}
		public void createRoleLog(String roleId, String roleLevel) {}
		public void roleLevelLog(String roleId, String roleLevel) {}
		public void sendLoginLog(String ip) {}
	}

	@Test
	public void loginUpdateAndClientIdReachUnityAndNotificationsFollowTheGame() {
		UnityPlayer.messages.clear();
		ActivityController<Channel> controller = Robolectric.buildActivity(Channel.class).setup();
		Channel channel = controller.get();
		channel.init("Login");
		channel.onLoginCancel("c");
		channel.onLoginFail("f");
		channel.onLoginDone("d");
		MogoMainActivityParent.SyncClientIdToServer("cid");
		channel.setUpdateCallBack("Update");
		channel.updateVersion();
		List<String> got = new ArrayList<String>();
		for (String[] m : UnityPlayer.messages) {
			got.add(m[0] + "." + m[1] + ":" + m[2]);
		}
		assertEquals(List.of("Login.OnCancel:c", "Login.onError:f", "Login.OnComplete:d", "Login.SyncClientIdToServer:cid",
				"Update.OnNotNewVersion:", "Update.OnCancelForceUpdate:"), got);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) channel.getSystemService(Context.ALARM_SERVICE));
		channel.setupDailyNotification("08:00", "2", "tag", "Morning", "Morning", "Good morning");
		controller.pause();
		assertEquals(1, alarms.getScheduledAlarms().size());
		controller.resume();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
