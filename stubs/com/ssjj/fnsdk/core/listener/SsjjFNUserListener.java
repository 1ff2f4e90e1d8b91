package com.ssjj.fnsdk.core.listener;

import com.ssjj.fnsdk.core.entity.SsjjFNUser;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the answers about the player's account.
 */
public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();

	void onSwitchUser(SsjjFNUser user);

	void onLogout();

	void onLogoutException(String msg);
}
