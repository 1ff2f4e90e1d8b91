package com.raldario.union;

import com.raldario.utils.MogoMainActivityParent;

/**
 * The smallest channel activity ("Activity --- MogoMainActivityParent --- MogoMainActivity"): the
 * base's abstract members are left empty, and the update check answers that there is no new version.
 * Run it with the start's -Dactivity=com.raldario.union.Channel.
 */
public class Channel extends MogoMainActivityParent {
	protected void sdkInit() {}
	public void login() {}
	public void charge(String p1, int p2, String p3, String p4) {}
	public void charge(String username, int money, String orderId, String accesskey, String extraFee, String charge_cp_id, String url) {}
	public void activityOpenLog() {}
	public void activityBeforeLoginLog() {}
	public void updateVersion() {
		mUpdateCallback.onNotNewVersion();
		mUpdateCallback.onCancelForceUpdate();
	}
	public void enterGameLog(String serverName, String userName) {}
	public void enterGameLog(String logInfo) {}
	public void enterGameLog2(String serverUrl, String port, String actualAccount, String serverName, String userName) {}
	public void switchAccount() {}
	public void showAssistant(String aka) {}
	public void loginGameLog() {}
	public void smallActivate() {}
	public void ShowUserCenterForCW() {}
	public void exitSdk() {}
	public void clean() {}
	public void loginForm() {}
	public boolean isLoginned() { return false; }
	public void gotoGameCenter() {}
	public void createRoleLog(String roleId, String roleLevel) {}
	public void roleLevelLog(String roleId, String roleLevel) {}
	public void sendLoginLog(String ip) {}
}
