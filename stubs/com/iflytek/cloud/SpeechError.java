package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech service, not the service: why a recognition failed.
 */
public class SpeechError extends Exception {
	private final int mErrorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		mErrorCode = errorCode;
	}

	public String getErrorDescription() {
		return getMessage();
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + " (" + mErrorCode + ")" : getMessage();
	}
}
