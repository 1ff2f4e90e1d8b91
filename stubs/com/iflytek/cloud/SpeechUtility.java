package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek speech service, not the service: its set-up, which here needs nothing.
 */
public class SpeechUtility {
	private static SpeechUtility sUtility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (sUtility == null) {
			sUtility = new SpeechUtility();
		}
		return sUtility;
	}
}
