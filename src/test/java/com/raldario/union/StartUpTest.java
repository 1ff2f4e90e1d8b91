package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;

import com.raldario.utils.Config;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.platform.FNConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Start-up, supported functions, the device's parts and the lifecycle. */
public class StartUpTest extends GameTestBase {
	@Test
	public void startUpInitsTheSdkAndKeepsTheScreenOn() {
		assertEquals(FNConfig.fn_platformTag, Config.platformName);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		sdk.user = user("Ann", "1001", "vip");
		activity.login();
		assertTrue(unity().get(0).startsWith("Hero.OnComplete:name = Ann"));

		sdk.initFailure = "no network";
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Hero.FnSdkInitFailed:no network", unity().get(1));
	}

	@Test
	public void updateCallBackNamesTheGameObjectAndDebugOffHidesToasts() {
		activity.setUpdateCallBack("Updater");
		activity.setDebug("FALSE");
		activity.updateVersion();
		assertEquals(Arrays.asList("Updater.OnNotNewVersion:未发现新版本"), unity());
		assertNull(ShadowToast.getLatestToast());
		activity.setDebug("true");
		activity.updateVersion();
		unity();
		assertEquals("未发现新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supportedFunctionsReachUnityAsNameFlagPairs() {
		sdk.funcs.addAll(Arrays.asList(SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_switchUser));
		activity.initSupportFuncCallBackUnity();
		String sep = "\u0001";
		assertEquals(Arrays.asList("Hero.FnSdkInitSupprotFunction:hideFloatBar" + sep + "false" + sep + "logout" + sep + "true"
				+ sep + "showBBS" + sep + "false" + sep + "showFloatBar" + sep + "false" + sep + "showGameCenter" + sep + "false"
				+ sep + "showPlatformExitDialog" + sep + "false" + sep + "showUserCenter" + sep + "false" + sep + "switchUser" + sep + "true"),
				unity());
	}

	@Test
	public void deviceParts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		activity.Shake(300);
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		activity.StopShake();
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isCancelled());

		activity.CopyTextToPhone("hello");
		unity();
		assertEquals("hello", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

		activity.gotoNetworkSetting();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo a = new ActivityManager.RunningAppProcessInfo();
		a.processName = "a";
		ActivityManager.RunningAppProcessInfo b = new ActivityManager.RunningAppProcessInfo();
		b.processName = "b";
		shadowOf(am).setProcesses(Arrays.asList(a, b));
		assertEquals("a%b%", activity.gethacker());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.lowMemory = true;
		shadowOf(am).setMemoryInfo(memory);
		assertTrue(activity.isLowMemory());
		assertEquals("com.raldario.union", activity.getPackageName());
		assertEquals("", activity.getProxyIp("1.2.3.4", 80, "x"));

		activity.InstallApk("/sdcard/game.apk");
		unity();
		Intent install = shadowOf(app).getNextStartedActivity();
		Intent exit = shadowOf(app).getNextStartedActivity();
		assertTrue(exit.getBooleanExtra("EXIT", false));
		assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/sdcard/game.apk", install.getData().getPath());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restartSetsAnAlarmForMainActivityThenExits() {
		long now = System.currentTimeMillis();
		activity.restartGame();
		unity();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= now + 2000 && alarm.triggerAtTime < now + 3000);
		assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(sdk.calls.contains("exit"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		activity.onNewIntent(new Intent("x"));
		controller.pause().stop().restart().resume();
		shadowOf(activity).callOnActivityResult(7, MainActivity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("init", "onStart", "onResume", "onNewIntent", "onPause", "onStop", "onRestart", "onStart",
				"onResume", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), sdk.calls);
	}
}
