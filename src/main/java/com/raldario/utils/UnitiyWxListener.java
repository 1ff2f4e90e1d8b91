/*
 * Relays share outcomes to a Unity game object, one message per outcome, each with an empty
 * argument. Every construction overwrites the static Instance, so it points to the listener
 * created most recently by MogoMainActivityParent.init.
 */
package com.raldario.utils;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnitiyWxListener {
	/**
	 * Null until the first listener is constructed.
	 */
	public static UnitiyWxListener Instance;
	private String mGoName;
	public UnitiyWxListener(String name){
		mGoName = name;
		Instance = this;
	}
	/**
	 * 分享成功回调函数
	 */
	public void onDone(){
		Log.d("UnitiyWxListener", "onDone");
		UnityPlayer.UnitySendMessage(mGoName, "OnWxDone","");
	}
	/**
	 * 没有安装微信回调函数
	 */
	public void onNotFoundWx(){
		Log.d("UnitiyWxListener", "onNotFoundWx");
		// The callback is named onNotFoundWx, but Unity receives "OnWxNotFound".
		UnityPlayer.UnitySendMessage(mGoName, "OnWxNotFound","");
	}
	/**
	 * 分享取消回调函数
	 */
	public void onCancel() {
		Log.d("UnitiyWxListener", "OnWxCancel");
		UnityPlayer.UnitySendMessage(mGoName, "OnWxCancel", "");
	}
	/**
	 * 分享拒绝回调函数
	 */
	public void onDenied() {
		Log.d("UnitiyWxListener", "OnWxDenied");
		UnityPlayer.UnitySendMessage(mGoName, "OnWxDenied", "");
	}
	
	/**
	 * 分享不明回调函数
	 */
	public void onUnknow() {
		Log.d("UnitiyWxListener", "OnWxUnknow");
		UnityPlayer.UnitySendMessage(mGoName, "OnWxUnknow", "");
	}
	
	/**
	 * 微信没有安装或版本不支持回调函数
	 */
	public void onWxNotInstalledOrNotSupport(){
		Log.d("UnitiyWxListener", "onWxNotInstalledOrNotSupport");
		// This message name starts lower-case, unlike the "OnWx..." names above. The Unity method
		// must match it exactly.
		UnityPlayer.UnitySendMessage(mGoName, "onWxNotInstalledOrNotSupport", "");
	}
}
