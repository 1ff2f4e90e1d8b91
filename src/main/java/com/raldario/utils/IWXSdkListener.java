/*
 * Four argument-less outcome callbacks for a WX SDK request: success, cancel, denied and unknown.
 */
package com.raldario.utils;

public interface IWXSdkListener {
	public void onWXSuccess();
	public void onWXCancel();
	public void onWXDenied();
	public void onWXunknown();
}
