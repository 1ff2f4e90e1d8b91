package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: told when the SDK has released its resources.
 */
public interface SsjjFNExitListener {
	void onCompleted();
}
