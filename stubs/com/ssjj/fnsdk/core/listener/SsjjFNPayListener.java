package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the answer to a payment.
 */
public interface SsjjFNPayListener {
	void onSucceed();

	void onFailed(String errorMsg);

	void onCancel();
}
