package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech service, not the service: the words recognized, as JSON.
 */
public class RecognizerResult {
	private final String mResultString;

	public RecognizerResult(String resultString) {
		mResultString = resultString;
	}

	public String getResultString() {
		return mResultString;
	}
}
