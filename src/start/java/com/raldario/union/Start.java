package com.raldario.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoUserInfo;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.iflytek.cloud.SpeechRecognizer;
import com.raldario.union.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The start: launches MainActivity under Robolectric as Android does, then plays Unity's part and no
 * more. It reads the file of calls named by -Dcalls, one a line (the method's name, then its
 * arguments, split by '|'), invokes each on the activity by name as Unity does, lets the main looper
 * run, and prints what Unity receives and what a player would see. A line "tap|TEXT" is the player's
 * tap on the button with that text of the dialog that is showing. At the end the player leaves the
 * game (or the activity that finished is torn down), and time passes: each alarm still set goes off
 * once. The stand-ins' data, the device's parts and the other apps' answers (camera, album, WeChat)
 * come from the system properties that the README names; -Dactivity launches another activity (a
 * channel's) instead of MainActivity.
 * Run with: mvn -q test -Dtest=Start -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Device.PlaceGeocoder.class, Start.ClipPlayer.class })
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	private Location position;
	private int messages, sdkCalls, specialCalls, toasts;
	private final List<Notification> notificationsSeen = new ArrayList<Notification>();
	private final List<ShadowAlarmManager.ScheduledAlarm> alarmsSeen = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private Dialog dialog;
	private String clip;
	private long vibration;
	private boolean killed;
	private Class<? extends Activity> launched;

	@Test
	public void run() throws Exception {
		setUp();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launched = Class.forName(System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launched, launch.setClass(app, launched)).setup();
		Activity activity = controller.get();
		System.out.println("> (launch)");
		report();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.startsWith("tap|")) {
				tap(line.substring(4));
			} else {
				call(activity, line.split("\\|", -1));
			}
			report();
		}
		if (!killed) {
			System.out.println(activity.isFinishing() ? "> (the activity finishes)" : "> (the player leaves the game)");
			controller.pause().stop().destroy();
			report();
		}
		List<ShadowAlarmManager.ScheduledAlarm> set = new ArrayList<ShadowAlarmManager.ScheduledAlarm>(
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
		set.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
		for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
			System.out.println("> (time passes: the alarm of " + new Date(alarm.triggerAtTime) + " goes off)");
			alarm.operation.send();
			report();
		}
	}

	/** The player taps the button with this text on the dialog that is showing. */
	private void tap(String text) {
		Dialog showing = ShadowDialog.getLatestDialog();
		View button = showing != null && showing.isShowing() ? button(showing.getWindow().getDecorView(), text) : null;
		if (button == null) {
			System.out.println("  no button " + text + " on a dialog that is showing");
		} else {
			button.performClick();
		}
	}

	private static View button(View view, String text) {
		if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The phone's media player: a clip plays for its length (AMR: a 6-byte header, then 32-byte frames of 20 ms); a missing one fails. */
	@Implements(MediaPlayer.class)
	public static class ClipPlayer extends ShadowMediaPlayer {
		@Implementation
		@Override
		protected void setDataSource(String path) throws IOException {
			File clip = new File(path);
			if (!clip.isFile()) {
				throw new FileNotFoundException(path);
			}
			addMediaInfo(DataSource.toDataSource(path), new MediaInfo((int) Math.max(0, (clip.length() - 6) / 32 * 20), 0));
			super.setDataSource(path);
		}
	}

	/** The stand-ins' data and the device's parts, from the system properties. */
	private void setUp() throws Exception {
		String user = System.getProperty("fnsdk.user");
		if (user != null) {
			String[] parts = user.split(",", -1);
			SsjjFNUser account = new SsjjFNUser();
			account.name = parts[0];
			account.uid = parts[1];
			account.ext = parts.length > 2 ? parts[2] : "";
			SsjjFNSDK.getInstance().user = account;
		}
		SsjjFNSDK.getInstance().funcs.addAll(list("fnsdk.funcs"));
		SsjjFNSpecial.getInstance().apis.addAll(list("fnsdk.apis"));
		if (System.getProperty("fnsdk.friends") != null) {
			SsjjFNSpecial.getInstance().friends = new ArrayList<MomoUserInfo>();
			for (String friend : list("fnsdk.friends")) {
				SsjjFNSpecial.getInstance().friends.add(momoUser(friend));
			}
		}
		if (System.getProperty("fnsdk.momoUser") != null) {
			SsjjFNSpecial.getInstance().userInfo = momoUser(System.getProperty("fnsdk.momoUser"));
		}
		if (System.getProperty("voice.pcm") != null) {
			SpeechRecognizer.saidAudio = new File(System.getProperty("voice.pcm"));
			SpeechRecognizer.saidWords = System.getProperty("voice.words", "");
		}
		// the phone's AMR-NB encoder, and its media player (ClipPlayer)
		Device.amrEncoder();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// WeChat, installed with its signature, answering each share with this error code
		if (System.getProperty("wechat") != null) {
			Device.installWeChat(app);
		}
		// the device's position ("lat,lon") and its place ("nation,province,city,address")
		if (System.getProperty("location") != null) {
			shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
			List<String> latLon = list("location");
			position = new Location(LocationManager.GPS_PROVIDER);
			position.setLatitude(Double.parseDouble(latLon.get(0)));
			position.setLongitude(Double.parseDouble(latLon.get(1)));
			String[] place = System.getProperty("location.address", ",,,").split(",", 4);
			Address address = new Address(Locale.CHINA);
			address.setCountryName(place[0]);
			address.setAdminArea(place[1]);
			address.setLocality(place[2]);
			address.setAddressLine(0, place[3]);
			Device.PlaceGeocoder.place = address;
		}
	}

	private static List<String> list(String property) {
		String value = System.getProperty(property, "");
		return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split(","));
	}

	private static MomoUserInfo momoUser(String nameAndId) {
		MomoUserInfo info = new MomoUserInfo();
		info.name = nameAndId.split(":")[0];
		info.userId = nameAndId.split(":")[1];
		return info;
	}

	/** Invokes a public method by name and argument count, as Unity's AndroidJavaObject.Call does. */
	private void call(Activity activity, String[] line) throws Exception {
		String[] args = Arrays.copyOfRange(line, 1, line.length);
		for (Method method : activity.getClass().getMethods()) {
			if (method.getName().equals(line[0]) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = method.getParameterTypes()[i];
					values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
							: type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
				}
				try {
					Object result = method.invoke(activity, values);
					if (method.getReturnType() != void.class) {
						System.out.println("  returns: " + result);
					}
				} catch (InvocationTargetException e) {
					System.out.println("  throws: " + e.getCause());
				}
				return;
			}
		}
		System.out.println("  no public method " + line[0] + " with " + args.length + " arguments");
	}

	/** The activities started since the last look, oldest first. */
	private List<Intent> started() {
		List<Intent> started = new ArrayList<Intent>();
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			started.add(0, next);
		}
		return started;
	}

	/** The camera or the album answers the photo screen with the picture of -Dphoto; with none, the player cancels. */
	private void photo(Activity screen, Intent asked) throws IOException {
		String photo = System.getProperty("photo");
		System.out.println("  asks: " + asked);
		shadowOf(app).getNextStartedActivity();
		if (photo == null) {
			System.out.println("  the player cancels");
			shadowOf(screen).receiveResult(asked, Activity.RESULT_CANCELED, null);
			return;
		}
		Intent answer = new Intent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			answer.putExtra("data", BitmapFactory.decodeFile(photo));
		} else {
			Uri picked = Uri.parse("content://media/external/images/media/1");
			shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
			answer.setData(picked);
		}
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
		Bitmap stored = BitmapFactory.decodeFile(WebViewActivity.UnityStorePath);
		System.out.println("  stored: " + WebViewActivity.UnityStorePath + (stored == null ? " (nothing)" : " " + stored.getWidth() + "x" + stored.getHeight() + " px"));
	}

	/** WeChat takes the share and answers with the error code of -Dwechat, through wxapi.WXEntryActivity. */
	private void weChat(Intent request) {
		SendMessageToWX.Req sent = new SendMessageToWX.Req(request.getExtras());
		WXMediaMessage.IMediaObject media = sent.message.mediaObject;
		System.out.println("  WeChat gets: scene " + sent.scene + ", "
				+ (media instanceof WXImageObject ? "image " + ((WXImageObject) media).imagePath : "url " + ((WXWebpageObject) media).webpageUrl)
				+ ", text " + sent.message.title);
		int code = Integer.parseInt(System.getProperty("wechat"));
		Intent answer = Device.weChatAnswer(app, code);
		System.out.println("  WeChat answers " + code);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
	}

	/** Lets the main looper and the worker threads run, then prints what is new. */
	private void report() throws Exception {
		for (MediaPlayer player : players) {
			if (player.isPlaying()) {
				System.out.println("  plays a clip of " + player.getDuration() + " ms");
			}
		}
		Looper main = Looper.getMainLooper();
		shadowOf(main).runToEndOfTasks();
		Device.awaitWorkers();
		shadowOf(main).runToEndOfTasks();
		if (position != null) {
			LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locationManager).simulateLocation(position);
			shadowOf(main).idle();
		}
		for (List<Intent> startedNow = started(); !startedNow.isEmpty(); startedNow = started()) {
			for (Intent started : startedNow) {
				System.out.println("  started: " + started + " " + started.getExtras());
				// Android starts this app's own screens (the launched activity is already running); the others belong to other apps
				if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())
						&& app.getPackageManager().resolveActivity(started, 0) != null
						&& !launched.getName().equals(started.getComponent().getClassName())) {
					Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
					ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
					// A screen that asks for nothing finds its own start there, which is no request
					if (asked != null && !asked.intent.filterEquals(started)) {
						photo(screen, asked.intent);
					}
				} else if (started.getComponent() != null && "com.tencent.mm".equals(started.getComponent().getPackageName())) {
					weChat(started);
				}
			}
		}
		for (; messages < UnityPlayer.messages.size(); messages++) {
			String[] m = UnityPlayer.messages.get(messages);
			System.out.println("  Unity: " + m[0] + "." + m[1] + "(\"" + (m[2] == null ? null : m[2].replace('\u0001', '\u2401')) + "\")");
		}
		for (; sdkCalls < SsjjFNSDK.getInstance().calls.size(); sdkCalls++) {
			System.out.println("  SDK: " + SsjjFNSDK.getInstance().calls.get(sdkCalls));
		}
		for (; specialCalls < SsjjFNSpecial.getInstance().calls.size(); specialCalls++) {
			System.out.println("  SDK: " + SsjjFNSpecial.getInstance().calls.get(specialCalls));
		}
		List<Toast> shown = shadowOf(app).getShownToasts();
		for (; toasts < shown.size(); toasts++) {
			System.out.println("  toast: " + shadowOf(shown.get(toasts)).getTextOfLatestToast());
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		if (latest != null && latest != dialog) {
			dialog = latest;
			if (latest instanceof AlertDialog) {
				ShadowAlertDialog alert = shadowOf((AlertDialog) latest);
				System.out.println("  dialog: " + alert.getTitle() + " / " + alert.getMessage());
			} else {
				System.out.println("  dialog: " + latest);
			}
		}
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		String text = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
		if (text != null && !text.equals(clip)) {
			clip = text;
			System.out.println("  clipboard: " + text);
		}
		long vibrating = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
		if (vibrating != vibration) {
			vibration = vibrating;
			System.out.println("  vibrates: " + vibrating + " ms");
		}
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (!alarmsSeen.contains(alarm)) {
				alarmsSeen.add(alarm);
				System.out.println("  alarm: " + new Date(alarm.triggerAtTime) + (alarm.interval > 0 ? " every " + alarm.interval / 60000 + " min" : "")
						+ " -> " + shadowOf(alarm.operation).getSavedIntent() + " " + shadowOf(alarm.operation).getSavedIntent().getExtras());
			}
		}
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (notificationsSeen.contains(n)) {
				continue;
			}
			notificationsSeen.add(n);
			System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
			System.out.println("  the process is killed");
			killed = true;
			ShadowProcess.clearKilledProcesses();
		}
	}
}
