package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK. What stands for the
 * player's choice or the service's data is set by the caller; with nothing set, login fails, pay is
 * unpaid, no optional function is supported, the channel's exit dialog is cancelled and there is no
 * new version. Every call is kept in {@link #calls}.
 */
public class SsjjFNSDK {
	private static final SsjjFNSDK sInstance = new SsjjFNSDK();

	/** The account that signs in; null: login fails. */
	public SsjjFNUser user;
	/** Set to make init fail with this message. */
	public String initFailure;
	/** The supported functions, SsjjFNTag.FUNC_*. */
	public final Set<String> funcs = new HashSet<String>();
	public Consumer<SsjjFNPayListener> payAnswer = l -> l.onFailed("未支付");
	public Consumer<SsjjFNExitDialogListener> exitDialogAnswer = SsjjFNExitDialogListener::onCancel;
	public Consumer<SsjjFNUpdateListener> updateAnswer = SsjjFNUpdateListener::onNotNewVersion;
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private SsjjFNUserListener mUserListener;

	public static SsjjFNSDK getInstance() {
		return sInstance;
	}

	private void keep(String call) {
		Log.d("SsjjFNSDK", call);
		calls.add(call);
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		keep("init");
		if (initFailure == null) {
			listener.onSucceed();
		} else {
			listener.onFailed(initFailure);
		}
	}

	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	public boolean isSurportFunc(String funcName) {
		return funcs.contains(funcName);
	}

	public void login(Activity activity) {
		keep("login");
		if (user == null) {
			mUserListener.onLoginFailed("未登录");
		} else {
			mUserListener.onLoginSucceed(user);
		}
	}

	public void logout(Activity activity) {
		keep("logout");
		mUserListener.onLogout();
	}

	public void switchUser(Activity activity) {
		keep("switchUser");
		if (user == null) {
			mUserListener.onLoginFailed("未登录");
		} else {
			mUserListener.onSwitchUser(user);
		}
	}

	public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
		keep("pay " + product.productName + " " + product.price);
		payAnswer.accept(listener);
	}

	public void exit(SsjjFNExitListener listener) {
		keep("exit");
		listener.onCompleted();
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		keep("showPlatformExitDialog");
		exitDialogAnswer.accept(listener);
	}

	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		keep("checkAndUpdateVersion");
		updateAnswer.accept(listener);
	}

	public void showUserCenter(Activity activity) {
		keep("showUserCenter");
	}

	public void showBBS(Activity activity) {
		keep("showBBS");
	}

	public void showGameCenter(Activity activity) {
		keep("showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		keep("showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		keep("hideFloatBar");
	}

	public void logLoginFinish(String uid) {
		keep("logLoginFinish " + uid);
	}

	public void logSelectServer(String roleLevel, String userName, String serverId) {
		keep("logSelectServer " + roleLevel + " " + userName + " " + serverId);
	}

	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		keep("logCreateRole " + roleId + " " + roleName + " " + serverId + " " + serverName);
	}

	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		keep("logEnterGame " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " " + serverName);
	}

	public void logRoleLevel(String roleLevel, String serverId) {
		keep("logRoleLevel " + roleLevel + " " + serverId);
	}

	public void onNewIntent(Intent intent) {
		keep("onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		keep("onActivityResult " + requestCode + " " + resultCode);
	}

	public void onStart() {
		keep("onStart");
	}

	public void onResume() {
		keep("onResume");
	}

	public void onStop() {
		keep("onStop");
	}

	public void onRestart() {
		keep("onRestart");
	}

	public void onPause() {
		keep("onPause");
	}

	public void onDestroy() {
		keep("onDestroy");
	}
}
