package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import com.raldario.utils.Config;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** Account, pay, the SDK's pages and data logs, the update check and the exit. */
public class AccountTest extends GameTestBase {
	private static final String CHECKING = "\n\n 正在进行登录验证...";

	@Test
	public void loginLogoutAndSwitch() {
		activity.login();
		sdk.user = user("Ann", "1001", "vip");
		activity.login();
		activity.logout();
		assertEquals(Arrays.asList("Hero.LoginError:未登录", "Hero.OnComplete:name = Ann\u0001uid = 1001\u0001ext = vip" + CHECKING,
				"Hero.LoginOutSuccess:注销成功"), unity());
		assertEquals("Ann", Config.username);
		assertEquals("1001", Config.suid);
		assertEquals("vip", Config.sext);
	}

	@Test
	public void switchUserUsesTheChannelsSwitchOrLogsOutAndIn() {
		sdk.user = user("Bob", "2002", "");
		activity.switchUser();
		assertTrue(unity().isEmpty());
		sdk.funcs.add(SsjjFNTag.FUNC_logout);
		activity.switchUser();
		assertEquals(Arrays.asList("Hero.LoginOutSuccess:注销成功", "Hero.OnComplete:name = Bob\u0001uid = 2002\u0001ext = " + CHECKING), unity());
		UnityPlayer.messages.clear();
		sdk.funcs.add(SsjjFNTag.FUNC_switchUser);
		activity.switchUser();
		assertEquals(Arrays.asList("Hero.FnSdkSwitchUser:name = Bob@uid = 2002@ext = " + CHECKING), unity());
	}

	@Test
	public void payAnswersCarryTheOrdersCallbackInfo() {
		pay();
		sdk.payAnswer = SsjjFNPayListener::onSucceed;
		pay();
		sdk.payAnswer = SsjjFNPayListener::onCancel;
		pay();
		assertEquals(Arrays.asList("Hero.FnSdkPayFailed:order-42,未支付", "Hero.FnSdkPaySuccess:order-42", "Hero.FnSdkPayCancel:order-42"), unity());
		assertTrue(sdk.calls.contains("pay Gold 6"));
	}

	private void pay() {
		activity.pay("u1", "Gold", "100 gold", "6", "1", 10, "p1", "gold", "s1", "Role", "r1", "5", "order-42", "ext");
	}

	@Test
	public void pagesAndDataLogsReachTheSdk() {
		activity.showUserCenter();
		activity.showBBS();
		activity.showGameCenter();
		activity.showFloatBar();
		activity.hideFloatBar();
		activity.logLoginFinish("u1");
		activity.logSelectServer("5", "Ann", "s1");
		activity.logCreateRole("r1", "Role", "s1", "One");
		activity.logEnterGame("r1", "Role", "5", "s1", "One");
		activity.logRoleLevel("6", "s1");
		assertEquals(Arrays.asList("showUserCenter", "showBBS", "showGameCenter", "showFloatBar", "hideFloatBar", "logLoginFinish u1",
				"logSelectServer 5 Ann s1", "logCreateRole r1 Role s1 One", "logEnterGame r1 Role 5 s1 One", "logRoleLevel 6 s1"),
				sdk.calls.subList(3, sdk.calls.size()));
	}

	@Test
	public void updateCheckGoesOnOrExits() {
		activity.updateVersion();
		sdk.updateAnswer = SsjjFNUpdateListener::onCancelNormalUpdate;
		activity.updateVersion();
		assertEquals(Arrays.asList("Hero.OnNotNewVersion:未发现新版本", "Hero.OnNotNewVersion:取消普通更新"), unity());
		assertFalse(activity.isFinishing());
		sdk.updateAnswer = SsjjFNUpdateListener::onNetWorkError;
		activity.updateVersion();
		assertExited();
	}

	private void assertExited() {
		unity();
		assertTrue(sdk.calls.contains("exit"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void gamesExitDialogSchedulesNearbyNotificationsThenExits() {
		activity.setNotification("true", "false", "60000", "0", "Chat", "Mail", "New message", "New mail");
		activity.showExitDialog();
		unity();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		unity();
		assertFalse(sdk.calls.contains("exit"));
		activity.showExitDialog();
		unity();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertExited();
		assertEquals(1, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void channelsExitDialogIsUsedWhereSupported() {
		sdk.funcs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
		activity.showExitDialog();
		assertFalse(sdk.calls.contains("exit"));
		sdk.exitDialogAnswer = SsjjFNExitDialogListener::onExit;
		activity.showExitDialog();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertExited();
	}
}
