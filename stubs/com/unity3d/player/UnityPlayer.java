package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (not the engine): it keeps the activity that Unity runs in
 * and every message sent to a GameObject, in order, so that a run can print them and a test can read them.
 */
public class UnityPlayer {
	public static Activity currentActivity;
	/** Each message as {gameObject, method, message}. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("Unity", gameObject + "." + method + "(" + message + ")");
		messages.add(new String[] { gameObject, method, message });
	}
}
