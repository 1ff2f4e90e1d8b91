package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech service, not the service: told when a recognizer is ready (code 0).
 */
public interface InitListener {
	void onInit(int code);
}
