/*
 * Abstract Unity activity that sits between the game and native code. Unity calls its public
 * methods for login, sharing, vibration, notifications, voice, restart and install. It answers
 * through UnitySendMessage to the game object registered by init. Channel subclasses supply the
 * SDK-specific abstract methods, and onCreate runs sdkInit and then activityOpenLog. The lifecycle
 * overrides pass pause and resume on to MogoNotificationManager. Sharing goes through a
 * WXSdkManager that exists only after InitWXSdk has been called.
 */
package com.raldario.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.raldario.notification.MogoNotificationManager;

import java.io.File;
import java.util.List;

/**
 * 
 * 此Activity用于Unity和Java交互，管理Unity生命周期
 * Activity --- MogoMainActivityParent --- MogoMainActivity
 *
 */
public abstract class MogoMainActivityParent extends UnityPlayerActivity implements ILoginCallback{
	public static final String DEBUG_TAB = "MainActivity";//调试打印标签
	/**
	 * Name of the Unity object that receives the login and client-id messages. It is static so the
	 * static SyncClientIdToServer can read it, and it stays null until init runs.
	 */
	protected static String mGameobject;
	/**
	 * Returned as is by getWxAppId. InitWXSdk takes its app id as a parameter and does not store
	 * it in this field.
	 */
	public static String Wx_ID = "";//全局变量//请把微信appid放到这个字段下面
	private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	protected MogoUpdateCallback mUpdateCallback;
	protected String mGoUpdateCallBack;
	/**
	 * Created by init. Its constructor also publishes it as UnitiyWxListener.Instance.
	 */
	protected UnitiyWxListener mWxListener;
	/**
	 * Null until InitWXSdk runs. Both share helpers check it before sharing.
	 */
	private WXSdkManager mWXSdkManager;
	private boolean mIsWxSharing = false;
	//语音
	private VoiceTool mVoiceTool;
	
	protected Context mContext;
	//震动
	protected Vibrator mVibrator;
	
	/**
	 * Joins the name of every running app process, putting "%" after each one, then logs the
	 * result and returns it. For example, processes a and b give "a%b%", and an empty list gives
	 * "".
	 */
	public String gethacker(){
		ActivityManager am=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> apps= am.getRunningAppProcesses();
		String names="";
		for (ActivityManager.RunningAppProcessInfo app : apps) {
			names=names+app.processName+"%";
		}
		Log.d(DEBUG_TAB, names);
		return names;
	}
		
	/**
	 * 
	 * @FuncName: onLoginCancel
	 * @Desc: 取消登陆回调接口
	 *
	 */
	@Override
	public void onLoginCancel(String msg) {
		Log.d(DEBUG_TAB, "onLogincancel");
		UnityPlayer.UnitySendMessage(mGameobject, "OnCancel", msg);
	}
	/**
	 * 
	 * @FuncName: onLoginFail
	 * @Desc: 登陆失败回调接口
	 *
	 */
	@Override
	public void onLoginFail(String msg) {
		Log.d(DEBUG_TAB, "onLoginFail");
		// Unity receives failures under "onError", starting lower-case, unlike "OnCancel" and
		// "OnComplete". The receiving method on the game object must match each name exactly.
		UnityPlayer.UnitySendMessage(mGameobject, "onError", msg);
	}
	/**
	 * 
	 * @FuncName: onLoginDone
	 * @Desc: 登陆成功回调接口
	 *
	 */
	@Override
	public void onLoginDone(String msg) {
		Log.d(DEBUG_TAB, "onLoginDone");
		UnityPlayer.UnitySendMessage(mGameobject, "OnComplete", msg);
	}

	
	/**
	 * 发送clientid给U3D
	 * @param id
	 */
	public static void SyncClientIdToServer(String id) {
		Log.d(DEBUG_TAB, "SyncClientIdToServer");
		UnityPlayer.UnitySendMessage(mGameobject, "SyncClientIdToServer", id);
	}
	
	//run when this activity is created
	@SuppressLint("NewApi")
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	    // mContext and mVibrator are set before sdkInit, so a subclass's init can already use
	    // them. activityOpenLog always runs after sdkInit.
	    super.onCreate(savedInstanceState);  
	    mContext = this;
	    mVibrator=(Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE); 
	    
		Log.d(DEBUG_TAB, "start init");
		sdkInit();
		Log.d(DEBUG_TAB, "init done");
		activityOpenLog();
		// VoiceTool exists only when Config.isVoice is true. startTalk and playMusic check for
		// null and otherwise do nothing.
		if(Config.isVoice){
			mVoiceTool = new VoiceTool();
			mVoiceTool.onCreate(this);
		}
		// The returned string is discarded; the call here only logs the process list.
		gethacker();
	}  
	
	
	/**
	 * 微信的初始化方法(设置APPID的方法)
	 * @param appId
	 */
	public void InitWXSdk(String appId) {  
	    Log.d(DEBUG_TAB, "InitWXSdk:"+appId);
	    // Each call replaces the previous manager. Until the first call, both share paths show a
	    // toast instead of sharing.
	    mWXSdkManager = new WXSdkManager(this, appId);
	} 
	
	public void init(String gameobject) {  
	    Log.d(DEBUG_TAB, "init");
	    // A later call redirects all login and client-id messages to the new object. The WX
	    // listener is rebuilt for it too.
	    mGameobject = gameobject;
	    
	    //注册微信监听事件
	    mWxListener = new UnitiyWxListener(gameobject);
	}  
	
	/**
	 * 返回微信appid
	 * @return
	 */
	public String getWxAppId() {
		return Wx_ID;
	}

	public void setUpdateCallBack(String gameobject) {  
	    Log.d(DEBUG_TAB, "init");
	    // Each call replaces the previous update receiver with one that targets the given object.
	    mUpdateCallback = new MogoUpdateCallback(gameobject);
	}
	
	/*************震动***************/
	public void Shake(long milliseconds) {

		// Vibrates once for the given number of milliseconds, using the vibrator obtained in
		// onCreate.
		mVibrator.vibrate(milliseconds);
	}
	
	public void StopShake() {
		mVibrator.cancel();
	}
	
	/**
	 * 转到网络设置页
	 */
	public void gotoNetworkSetting() {
		Log.d(DEBUG_TAB, "gotoNetworkSetting");
		// SDK_INT above 10 (API 11 and later) opens the general settings screen. Older releases
		// open the wireless settings screen directly.
		if (android.os.Build.VERSION.SDK_INT > 10) {  
			// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面  
			startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));  
		} else {  
			startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));  
		}  
	}

	/**
	 * 重启游戏
	 * 使App从新启动
	 */
	public void restartGame(){
		Log.d(DEBUG_TAB, "restartGame");
		// The relaunch target is the class named MainActivity in the app's own package; for
		// example, package com.x gives com.x.MainActivity.
		String packageName = getBaseContext().getPackageName();
		Intent intent = new Intent();
		intent.setClassName(packageName,packageName+ ".MainActivity");
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Request code 0 with FLAG_CANCEL_CURRENT drops any earlier pending restart before this
		// one is created.
		PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC schedules the relaunch 2000 ms after the current wall-clock time, without waking the
		// device. The alarm still fires after this activity finishes.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
				restartIntent); 
		// exitSdk runs before finish, so the channel SDK is shut down while the activity still
		// exists.
		exitSdk();
		finish();
	}

	public void showLog(String log) {
		Log.d(DEBUG_TAB, log);
	}

	/**
	 * 关闭当前界面并安装指定的apk文件
	 * @param fileName apk文件路径
	 */
	public void InstallApk(final String fileName) {
		// Relaunches this channel's own activity class with CLEAR_TOP and an "EXIT" extra and then
		// finishes. The install intent is sent afterwards from a separate thread.
		Intent i = new Intent(this, getClass());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("EXIT", true);
		startActivity(i);
		finish();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// The worker thread gets its own Looper. It is quit once the installer is started,
				// so Looper.loop() returns and the thread ends.
				Looper.prepare();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
				MogoMainActivityParent.this.startActivity(intent);
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}

	/*****    子类继承重载   ****/
	protected abstract void sdkInit();
	/**
	 * 登录界面
	 */
	public abstract void login();
	/**
	 * 用户充值
	 * @param p1
	 * @param p2
	 * @param p3
	 * @param p4
	 */
	public abstract void charge(String p1, int p2, String p3, String p4);
	/**
	 * 用户充值
	 * @param username
	 * @param money
	 * @param orderId
	 * @param accesskey
	 * @param extraFee
	 * @param charge_cp_id
	 * @param charge_cp_welfare_callback_url
	 */
	public abstract void charge(String username, int money, String orderId, String accesskey, String extraFee, String charge_cp_id,String charge_cp_welfare_callback_url);
	/**
	 * 游戏的生命周期的开始
	 */
	public abstract void activityOpenLog();
	/**
	 * 尚未登录的SDK信息
	 */
	public abstract void activityBeforeLoginLog();
	/**
	 * 更新版本
	 */
	public abstract void updateVersion();
	/**
	 * 进入游戏消息
	 */
	public abstract void enterGameLog(String serverName, String userName);
	/**
	 * 在进入游戏的时候打印的信息
	 * @param serverUrl
	 * @param port
	 * @param actualAccount
	 * @param serverName
	 */
	public abstract void enterGameLog2(String serverUrl, String port, String actualAccount, String serverName, String userName);
	/**
	 * 切换账号
	 */
	public abstract void switchAccount();
	/**
	 * 显示悬浮窗
	 * @param aka
	 */
	public abstract void showAssistant(String aka);
	/**
	 * 选择服务器打印信息
	 */
	public abstract void loginGameLog();
	public abstract void smallActivate();
	public abstract void ShowUserCenterForCW();
	/**
	 * 退出SDK
	 */
	public abstract void exitSdk();
		
	public abstract void clean();
	public abstract void loginForm();
	public abstract boolean isLoginned();
	public abstract void gotoGameCenter();
	public abstract void createRoleLog(String roleId, String roleLevel);
	public abstract void roleLevelLog(String roleId, String roleLevel);
	public abstract void sendLoginLog(String ip);

	//启动时调用
	@Override  
	protected void onStart() { 
		Log.d(DEBUG_TAB, "onStart");
		super.onStart();  
	}
	//退出后再次进入
	@Override  
	protected void onRestart() {  
		Log.d(DEBUG_TAB, "onRestart");
	    super.onRestart();  
	}
	//退出游戏时候调用
	@Override  
	protected void onPause() {  	
		Log.d(DEBUG_TAB, "onPause");
		// Pairs with onResume: pausing calls onSetupDone with an empty account, and resuming calls
		// stopNotification.
		MogoNotificationManager.onSetupDone(MogoMainActivityParent.this, "");
	    super.onPause();  
	}
	/**
	 * 游戏调用本方法启动一个指定时间的按日提醒.
	 * 
	 * @param time
	 *            时间参数
	 * @param type
	 *            通知类型
	 * @param Tag
	 *            标签参数,每条通知的属性,本参数为拓展参数.
	 * @param title
	 *            标题
	 * @param titleBanner
	 *            滚动通知
	 * @param content
	 *            内容
	 */
	public void setupDailyNotification(String time, String type, String Tag, String title, String titleBanner, String content){
		Log.d(DEBUG_TAB, "setupDailyNotification:"+time);
		// time, type, Tag and the texts are passed to the notification manager unchanged.
		MogoNotificationManager.setupDailyNotification(this, time, type, Tag, title, titleBanner, content);
	}
	
	/**
	 * 添加精力满,体力满通知
	 * 
	 * @param taskTime
	 *            任务完成时间
	 */
	public void addNotification(long taskTime){
		// taskTime is passed unchanged to addEnergyFullNotification.
		MogoNotificationManager.addEnergyFullNotification(this, taskTime);
	}
	
	/**
	 * 数据同步完成后调用此方法
	 */
	public void onSetupNotificationDone(String account){
		// Unlike onPause, which passes an empty string, this passes the real account.
		MogoNotificationManager.onSetupDone(MogoMainActivityParent.this, account);
	}

	//退出游戏时候调用
	@Override  
	protected void onStop() { 
		Log.d(DEBUG_TAB, "onStop"); 
		super.onStop();  
	}
	//进入游戏时候调用
	@Override  
	protected void onResume() {  
		Log.d(DEBUG_TAB, "onResume"); 
		MogoNotificationManager.stopNotification(MogoMainActivityParent.this);
	    super.onResume();  
	}
	//退出游戏时候调用
	@Override  
	protected void onDestroy() { 
		Log.d(DEBUG_TAB, "onDestroy"); 
	    super.onDestroy();  
	}  
	
	/**
	 * 取消某一项通知
	 * @param type
	 */
	public void cancelRecord(int type){
		// cancelRecord and addRecord differ only in the flag given for the type: 1 here and 0 in
		// addRecord.
		MogoNotificationManager.updateConfig(this, type, 1);
	}
	/**
	 * 添加某一项通知
	 * @param type
	 */
	public void addRecord(int type){
		MogoNotificationManager.updateConfig(this, type, 0);
	}
	
	/***************分享相关*********************/
	
	/**
	 * 返回应用包名
	 */
	@Override
	public String getPackageName() {
		// Reads the name from ApplicationInfo rather than from the superclass, and logs every
		// call.
		Log.d(DEBUG_TAB, "getPackageName:" + getApplicationInfo().packageName);
		return getApplicationInfo().packageName;
	}

	/**
	 * 以网页形式分享到朋友圈
	 * text 是分享的信息，url 是网页地址
	 */
	public void shareToTimeLineByWebpage(final String text, final String url) {
		Log.d(DEBUG_TAB, "share text:"+text+",url:"+url);
		// Sharing runs on a new thread that has its own Looper. The in-thread helper quits that
		// Looper after a share so loop() can return.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// prepare gives this thread a Looper, which the Toast shown on the not-initialised
				// path needs.
				Looper.prepare();
				SharedToTimeLineByWebpageInThread(text, url);
				// loop() returns only after the helper quits this thread's Looper.
				Looper.loop();
			}

		};
		Thread t = new Thread(runnable);
		t.start();
	}

	/**
	 * 分享到朋友圈；path 传绝对路径；
	 * text 是分享的信息
	 * @param path
	 */
	public void shareToTimeLine(final String path, final String text) {
		Log.d(DEBUG_TAB, "share path:"+path+",text:"+text);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				SharedToTimeLineInThread(path, text);
				Looper.loop();
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void hideAssistant() {
	}

	private void SharedToTimeLineByWebpageInThread(final String text, final String url) {
		// A null manager means InitWXSdk has not been called, so the user sees a long toast
		// instead.
		if (mWXSdkManager == null)
			Toast.makeText(this, "暂未开通", Toast.LENGTH_LONG).show();
		else {
			mWXSdkManager.shareToFriendsByWebpage(true, text, url);
			// No toast to show: the looper is quit so the share's thread ends.
			Looper.myLooper().quit();
		}
	}
	
	private void SharedToTimeLineInThread(String path, String text) {
		if (mWXSdkManager == null)
			Toast.makeText(this, "暂未开通", Toast.LENGTH_LONG).show();
		else {
			// Quitting the Looper after the share lets loop() in shareToTimeLine return.
			mWXSdkManager.shareToFriends(path, true, text);
			Looper.myLooper().quit();
		}
	}
	
	/**
	 * 返回代理ip
	 * @param baseip
	 * @param baseport
	 * @param serverIp
	 * @return
	 */
	public String getProxyIp(String baseip, int baseport, String serverIp) {
		return "";
	}
	
	public void startTalk() {
		// Does nothing when voice was off at creation.
		if(mVoiceTool != null){
			mVoiceTool.StartToRecordVoice();
		}
	}
	
	public void playMusic(String mp3) {
		if(mVoiceTool != null){
			// mp3 is appended to VoiceTool's voice directory, so it should look like "/audio.amr",
			// the path that EndTalk reports.
			mVoiceTool.playMusic(mp3);
		}
	}
	
	private static native boolean nativeScreenShot(String path, int x, int y,int w,int h);
}
