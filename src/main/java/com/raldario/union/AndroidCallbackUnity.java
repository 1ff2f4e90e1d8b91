package com.raldario.union;

import com.unity3d.player.UnityPlayer;

/**
 * MainActivity's one channel to Unity: keeps the GameObject name and sends each callback to it.
 */
public class AndroidCallbackUnity {
	private static AndroidCallbackUnity sInstance;
	private String mGameObjectName;

	public static synchronized AndroidCallbackUnity getInstance() {
		if (sInstance == null) {
			sInstance = new AndroidCallbackUnity();
		}
		return sInstance;
	}

	public void Init(String gameObjectName) {
		mGameObjectName = gameObjectName;
	}

	public String GetGameObjectName() {
		return mGameObjectName;
	}

	public void Callback(String method, String message) {
		UnityPlayer.UnitySendMessage(mGameObjectName, method, message);
	}
}
