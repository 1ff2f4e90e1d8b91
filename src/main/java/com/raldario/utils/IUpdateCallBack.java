/*
 * Callbacks for each outcome of a version check or update download. MogoUpdateCallback forwards
 * each one to Unity.
 */
package com.raldario.utils;

public interface IUpdateCallBack {
	public void onNotNewVersion();
	public void onNotSDCard();
	public void onCancelNormalUpdate();
	public void onCheckVersionFailure();
	public void onForceUpdateLoading();
	public void onNormalUpdateLoading();
	public void onNetWorkError();
	public void onUpdateException();
	public void onCancelForceUpdate();
}
