/*
 * Forwards each update outcome to one Unity game object, as a message named after the callback
 * with a capital first letter and an empty argument. The object name is fixed at construction, and
 * setUpdateCallBack in the activity creates a new instance for each call.
 */
package com.raldario.utils;

import com.unity3d.player.UnityPlayer;

public class MogoUpdateCallback implements IUpdateCallBack{

	/**
	 * Receives every message from this instance and never changes after construction.
	 */
	private String mGoName;
	public MogoUpdateCallback(String goName) {
		mGoName = goName;
	}
	
	@Override
	public void onNotNewVersion() {
		// For example, onNotNewVersion sends "OnNotNewVersion" with "" as its argument.
		UnityPlayer.UnitySendMessage(mGoName, "OnNotNewVersion","");
	}

	@Override
	public void onNotSDCard() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNotSDCard","");
	}

	@Override
	public void onCancelNormalUpdate() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCancelNormalUpdate","");
	}

	@Override
	public void onCheckVersionFailure() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCheckVersionFailure","");
	}

	@Override
	public void onForceUpdateLoading() {
		UnityPlayer.UnitySendMessage(mGoName, "OnForceUpdateLoading","");
	}

	@Override
	public void onNormalUpdateLoading() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNormalUpdateLoading","");
	}

	@Override
	public void onNetWorkError() {
		UnityPlayer.UnitySendMessage(mGoName, "OnNetWorkError","");
	}

	@Override
	public void onUpdateException() {
		UnityPlayer.UnitySendMessage(mGoName, "OnUpdateException","");
	}

	@Override
	public void onCancelForceUpdate() {
		UnityPlayer.UnitySendMessage(mGoName, "OnCancelForceUpdate","");
	}

}
