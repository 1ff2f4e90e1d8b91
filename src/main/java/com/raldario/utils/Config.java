/*
 * Holds static state that the whole bridge shares: the channel login identity, a proxy endpoint,
 * channel feature flags, and switches for push and voice. Either SetupConfig overload fills the
 * identity fields, but only the Bundle overload marks login as done.
 */
package com.raldario.utils;

import android.os.Bundle;

public class Config {
	public static String suid;//渠道uid
	public static String token;//渠道token
	public static String username;//渠道uname
	public static String createTime;
	/**
	 * Starts as an empty string, whereas the identity fields above start as null.
	 */
	public static String actualUsername = "";
	public static String signStr;
	public static String timestamp;
	public static String sessionId;
	public static String activeTime;
	public static String comeFrom;
	public static String targetServerId;
	public static String p1;
	public static String p2;
	public static String p3;
	public static String p4;
	public static String p5;
	public static String p6;
	public static String p7;
	public static String p8;
	public static String p9;
	public static String p10;
	public static String sext = "";//渠道参数
	
	//是否使用弹出登陆窗口
	public static boolean bLoginUi = true;
	public static boolean isLoginDone = false;
	
	//代理ip和port
	public static String ip = "0";
	public static String port = "0";
	
	//渠道参数
	public static boolean isCommonPlatform = false;
	public static String platformName = "";
	public static boolean isShowLoginFirst = false;
	public static boolean isHideSwitchAccount = false;
	public static boolean isGetUidFromServer = false;
	public static boolean isLoginGameLog = false;
	public static boolean isEnterGameLog2 = false;
	
	//GeTui
	public static String clientId = "0";
	public static boolean isGeTui = true;
	
	/**
	 * Read once in MogoMainActivityParent.onCreate. A change made after that has no effect on
	 * whether the voice tool exists.
	 */
	public static boolean isVoice = true;
	
	/**
	 * Copies the login result out of the bundle, taking the token from the "verifyToken" key. Any
	 * key that is absent leaves its field null, and isLoginDone is still set to true.
	 */
	public static void SetupConfig(Bundle bundle){
		username = bundle.getString("username");
		suid = bundle.getString("suid");
		targetServerId = bundle.getString("targetServerId");
		comeFrom = bundle.getString("comeFrom");
		token = bundle.getString("verifyToken");
		isLoginDone = true;
	}
	/**
	 * Sets only the name, uid and channel params. It leaves token, targetServerId and isLoginDone
	 * as they were.
	 */
	public static void SetupConfig(String username,String suid,String sext){
		Config.username = username;
		Config.suid = suid;
		Config.sext = sext;
	}
}
