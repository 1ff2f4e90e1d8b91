package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the answer to the version check.
 */
public interface SsjjFNUpdateListener {
	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String exception);

	void onCheckVersionFailure();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}
