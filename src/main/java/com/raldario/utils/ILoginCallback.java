/*
 * Callbacks for login outcomes and for a game-entry log, each taking a single string.
 */
package com.raldario.utils;

public interface ILoginCallback {
	public void onLoginCancel(String msg);
	public void onLoginFail(String msg);
	public void onLoginDone(String msg);
	public void enterGameLog(String logInfo);
}
