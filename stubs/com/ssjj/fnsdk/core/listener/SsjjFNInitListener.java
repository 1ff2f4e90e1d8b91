package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the answer to init.
 */
public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String msg);
}
