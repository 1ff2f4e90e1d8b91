/*
 * Sets up each MainActivity test from a known state. The shared SDK singletons the tests change
 * are put back to the answers captured at class load, and their recorded calls and messages are
 * cleared. MainActivity is then launched with "Hero" as its Unity object. Subclasses adjust sdk
 * and special, call activity methods, and read the outcome through unity(), which first lets
 * pending main-looper and worker-thread work finish.
 */
package com.raldario.union;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Launches MainActivity as Android does, after the stand-ins are back to their plain answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Read once, when the class loads and before any test replaces an answer; restoring them
	 * before each test keeps one test's answer out of the next.
	 */
	private static final Consumer<SsjjFNPayListener> PAY = SsjjFNSDK.getInstance().payAnswer;
	private static final Consumer<SsjjFNUpdateListener> UPDATE = SsjjFNSDK.getInstance().updateAnswer;
	private static final Consumer<SsjjFNExitDialogListener> EXIT = SsjjFNSDK.getInstance().exitDialogAnswer;
	private static final Consumer<SsjjFNSpecialAdapter.MomoShareListener> SHARE = SsjjFNSpecial.getInstance().shareAnswer;

	/**
	 * Singletons shared by every test and by the activity, which is why their state is reset
	 * before each launch.
	 */
	protected final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
	protected final SsjjFNSpecial special = SsjjFNSpecial.getInstance();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void plainStandIns() {
		// The resets must come before launch(), because launching already calls into the SDK
		// ("init" is the first recorded call).
		UnityPlayer.messages.clear();
		sdk.calls.clear();
		sdk.funcs.clear();
		sdk.user = null;
		sdk.initFailure = null;
		sdk.payAnswer = PAY;
		sdk.updateAnswer = UPDATE;
		sdk.exitDialogAnswer = EXIT;
		special.calls.clear();
		special.apis.clear();
		special.friends = null;
		special.userInfo = null;
		special.shareAnswer = SHARE;
		// Static fields outlive a test; a null place makes PlaceGeocoder return an empty list.
		SpeechRecognizer.saidAudio = null;
		Device.PlaceGeocoder.place = null;
		launch();
	}

	protected void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Every expected message in the subclasses starts with this object name, "Hero".
		activity.setAndroidCallbackUnityObjectName("Hero");
	}

	/**
	 * Builds the user the SDK hands back on login; tests put it in sdk.user.
	 */
	protected static SsjjFNUser user(String name, String uid, String ext) {
		SsjjFNUser user = new SsjjFNUser();
		user.name = name;
		user.uid = uid;
		user.ext = ext;
		return user;
	}

	/** Runs the main looper and waits for the worker threads; then what Unity got, as "object.method:message". */
	protected static List<String> unity() {
		// The looper is idled both before and after the wait: main-thread work may start workers,
		// and workers may post results back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Device.awaitWorkers();
		} catch (InterruptedException e) {
			// Rethrown unchecked so that test methods need not declare InterruptedException.
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
		List<String> got = new ArrayList<String>();
		// Iterates over a copy, so a message added during the loop does not disturb the iteration.
		for (String[] m : new ArrayList<String[]>(UnityPlayer.messages)) {
			got.add(m[0] + "." + m[1] + ":" + m[2]);
		}
		return got;
	}
}
