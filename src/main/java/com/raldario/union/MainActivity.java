/*
 * Bridges a Unity game to a channel SDK, a location service, sharing, local notifications and a
 * few device utilities, all from the activity that hosts the Unity player. Most public methods
 * post their SDK call to the UI thread with runOnUiThread. Results go back to the game as
 * AndroidCallbackUnity.Callback(name, message) pairs, sent to the object set by
 * setAndroidCallbackUnityObjectName or setUpdateCallBack. onCreate starts SDK init, and the user
 * listener is registered only once init succeeds. Notification settings given to setNotification
 * are read by showNearbyNotification, which both exit paths call before the SDK is released and
 * the process is killed.
 */
package com.raldario.union;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.ssjj.fnsdk.platform.FNConfig;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.raldario.notification.MogoNotificationData;
import com.raldario.notification.MogoNotificationManager;
import com.raldario.utils.Config;
import com.raldario.utils.UnitiyWxListener;
import com.raldario.utils.VoiceTool;
import com.raldario.utils.WXSdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the location listener itself, so startLocation registers this activity and
 * onLocationChanged and onStatusUpdate send results straight on to Unity as "Location" callbacks.
 */
public class MainActivity extends UnityPlayerActivity implements
		TencentLocationListener {

	/**
	 * log() writes under this tag and the other Log calls use TAG. Both hold the same value, so
	 * one logcat filter catches both.
	 */
	public static final String DEBUG_TAB = "FNSDKUnity";
	/**
	 * Static and filled lazily by isLowMemory on its first call, then reused by every later call.
	 */
	private static ActivityManager mActivityManager;
	/**
	 * The character with code 1 separates fields in messages built for Unity. Because it is a
	 * control character and not a comma or space, values that hold commas or spaces do not split
	 * fields.
	 */
	private static final String Separator = Character.toString((char) 1);
	private static final String TAG = "FNSDKUnity";
	public static String Wx_ID = "";
	
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	

	/**
	 * Only toast() reads this flag. It starts true, so toasts show until setDebug passes something
	 * other than "true".
	 */
	private Boolean mIsDebug = true;
	private boolean mIsWxSharing = false;
	/**
	 * Stays null unless Config.isVoice was set when onCreate ran. startTalk, stopTalk and
	 * playMusic check for null and do nothing without it.
	 */
	private VoiceTool mVoiceTool;
	protected Vibrator mVibrator; // 手机振动
	protected UnitiyWxListener mWxListener;
	private WXSdkManager mWXSdkManager;
	private String mUid;
	private String momoOtherUid;
	
	/**
	 * Created in onCreate. startLocation, stopLocation and onStop all use it, so it must exist
	 * before the activity can stop.
	 */
	private TencentLocationManager mLocationManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVibrator = (Vibrator)getApplication().getSystemService(VIBRATOR_SERVICE);
		// onCreate runs on the UI thread, so the runOnUiThread inside initFNSDK runs the init at
		// once and does not queue it.
		initFNSDK();
		if(Config.isVoice){
			mVoiceTool = new VoiceTool();
			mVoiceTool.onCreate(this);
		}	
		
		mLocationManager = TencentLocationManager.getInstance(this);
		// Coordinates reported to onLocationChanged use the GCJ-02 system chosen here.
		mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		// Keeps the screen on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	}

	// ---------- 调试接口 ----------
	public void setDebug(String isDebug) {
		// The match ignores case, so "TRUE" and "True" enable toasts and every other string
		// disables them. A null argument throws NullPointerException.
		if (isDebug.equalsIgnoreCase("true")) {
			mIsDebug = true;
		} else {
			mIsDebug = false;
		}
	}

	// 其余接口。。。。。。。。。。。。。。。。。

	public void setAndroidCallbackUnityObjectName(String gameObjectName) {
		// 数据的调用者，将设定好的gameobject传给该类
		AndroidCallbackUnity.getInstance().Init(gameObjectName);
		// The share listener is created here for the same object name. setUpdateCallBack changes
		// only the callback target and leaves this listener alone.
		mWxListener = new UnitiyWxListener(gameObjectName);
	}

	/**
	 * Starts the SDK with the current Unity activity. On success it registers the user listener
	 * and records the platform tag. On failure the game gets "FnSdkInitFailed" with the SDK's
	 * message.
	 */
	public void initFNSDK() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity,
						new SsjjFNInitListener() {

							@Override
							public void onSucceed() {
								// The user listener is registered only from the success path, so
								// the login, switch and logout callbacks below exist only after
								// init succeeded.
								setUserListener();
								// Stores the channel tag from FNConfig into Config.platformName so
								// other code can read which channel is in use.
								Config.platformName = FNConfig.fn_platformTag;//当前第三方平台名
								log("platformName " + Config.platformName);
								log("初始化成功");
							}

							@Override
							public void onFailed(String msg) {
								AndroidCallbackUnity.getInstance().Callback(
										"FnSdkInitFailed", msg);
								log("初始化失败");
							}
						});
			}
		});
	}

	/**
	 * Registers the one listener that turns every SDK account event into a Unity callback:
	 * "OnComplete", "LoginError", "FnSdkSwitchUser" or "LoginOutSuccess".
	 */
	public void setUserListener() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().setUserListener(
						new SsjjFNUserListener() {
							@Override
							public void onLoginSucceed(SsjjFNUser user) {
								// Builds the login message. For name a, uid 7 and ext x it is
								// "name = a", Separator, "uid = 7", Separator, "ext = x", then a
								// blank line and a status line.
								String msg = "";
								msg += "name = " + user.name;
								msg += Separator + "uid = " + user.uid;
								msg += Separator + "ext = " + user.ext;
								msg += "\n\n 正在进行登录验证...";
								mUid = user.uid;
								setMsgText(msg);
								// The user's name, uid and ext are stored in Config before Unity
								// is told, so code run by the callback can already read them.
								Config.SetupConfig(user.name, user.uid,
										user.ext);
								AndroidCallbackUnity.getInstance().Callback(
										"OnComplete", msg);
								log("logincomlete fun OnComplete object name "
										+ AndroidCallbackUnity.getInstance()
												.GetGameObjectName());
								log(msg);
							}

							@Override
							public void onLoginFailed(String msg) {
								// A failed login and a cancelled one both reach Unity as
								// "LoginError". Failure passes the SDK message and cancel passes
								// fixed text.
								AndroidCallbackUnity.getInstance().Callback(
										"LoginError", msg);
								setMsgText("登录失败");
							}

							@Override
							public void onLoginCancel() {
								setMsgText("登录取消");
								AndroidCallbackUnity.getInstance().Callback(
										"LoginError", "登录取消");
								toast("登录取消");
							}

							@Override
							public void onSwitchUser(SsjjFNUser user) {
								log("切换账号成功");
								String msg = "";
								msg += "name = " + user.name;
								// On switch the fields are joined with '@', not Separator, so
								// whoever parses "FnSdkSwitchUser" must split on '@'.
								msg += "@" + "uid = " + user.uid;
								msg += "@" + "ext = " + user.ext;
								msg += "\n\n 正在进行登录验证...";
								mUid = user.uid;
								Config.SetupConfig(user.name, user.uid,
										user.ext);
								
								AndroidCallbackUnity.getInstance().Callback(
										"FnSdkSwitchUser", msg);
								setMsgText(msg);
								log(msg);

							}

							@Override
							public void onLogout() {
								// Logout always sends the same fixed text to Unity under
								// "LoginOutSuccess".
								AndroidCallbackUnity.getInstance().Callback(
										"LoginOutSuccess", "注销成功");
								setMsgText("注销成功");
								toast("注销成功");
							}

							@Override
							public void onLogoutException(String msg) {
								log("注销异常");
							}
						});
			}
		});
	}

	/**
	 * Only starts the SDK's login. The result arrives later through the listener set in
	 * setUserListener.
	 */
	public void login() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * Copies the arguments into one SsjjFNProduct and starts payment on the UI thread. The
	 * runnable captures the parameters directly, which needs them to stay effectively final.
	 */
	public void pay(String uid, String productName, String productDesc,
			String price, String productCount, int rate, String productId,
			String coinName, String serverId, String roleName, String roleId,
			String level, String callbackInfo, String extend) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNProduct info = new SsjjFNProduct();
				info.uid = uid;
				info.productName = productName;
				info.productDesc = productDesc;
				info.price = price;
				info.productCount = productCount;
				info.rate = rate;
				info.productId = productId;
				info.coinName = coinName;
				info.callbackInfo = callbackInfo; // 承载自定义信息
				info.serverId = serverId; // 请使用实际服务器ID传参
				info.roleName = roleName; // 响应角色登录后返回信息
				info.roleId = roleId; // 响应角色登录后返回信息
				info.level = level;
				SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, info,
						new SsjjFNPayListener() {
							@Override
							public void onSucceed() {
								// Success and cancel send back only callbackInfo so the game can
								// match the order. Failure appends a comma and the error, so
								// "ord1" with error "net" gives "ord1,net".
								AndroidCallbackUnity.getInstance().Callback(
										"FnSdkPaySuccess", info.callbackInfo);
							}

							@Override
							public void onFailed(String errorMsg) {
								AndroidCallbackUnity.getInstance().Callback(
										"FnSdkPayFailed",
										info.callbackInfo + "," + errorMsg);
							}

							@Override
							public void onCancel() {
								AndroidCallbackUnity.getInstance().Callback(
										"FnSdkPayCancel", info.callbackInfo);
							}
						});
			}
		});
	}

	/**
	 * Like the other show and hide methods below, this only forwards to the SDK on the UI thread
	 * with the current Unity activity and reports nothing back.
	 */
	public void showUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showUserCenter(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void showBBS() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
			}
		});
	}

	public void showGameCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showGameCenter(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void showFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().showFloatBar(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void hideFloatBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().hideFloatBar(
						UnityPlayer.currentActivity);
			}
		});
	}

	public void logout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 切换账号 如果渠道不支持切换账号，那么先账号注销，然后再登录
	 */
	public void switchUser() {
		// Tries in order: the SDK's own switchUser if supported, else logout then login if logout
		// is supported. If neither is supported it does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSurportFunc(SsjjFNTag.FUNC_switchUser)) {
					SsjjFNSDK.getInstance().switchUser(
							UnityPlayer.currentActivity);
				} else if (isSurportFunc(SsjjFNTag.FUNC_logout)) {
					// Logout and login are called back to back in the same runnable. Neither waits
					// for the other's listener callback.
					SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
					SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * SDK资源释放 退出程序
	 */
	public void releaseSDKAndExitApp() {
		// Asks the SDK to release its resources. The app ends only inside onCompleted, so nothing
		// closes until the SDK reports it is done.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");
						// 游戏中实现SDK资源释放完成后的退出接口
						finish();
						// finish closes the activity, then killProcess ends the whole process,
						// including threads started elsewhere in this class.
						android.os.Process
								.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
	}

	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the channel's own exit dialog when the SDK supports one, else builds a
				// local confirm dialog. Both confirm paths do the same two steps.
				if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
					// 渠道平台退出实现
					SsjjFNSDK.getInstance().showPlatformExitDialog(
							new SsjjFNExitDialogListener() {
								@Override
								public void onExit() {
									// Notifications are scheduled before the release starts, while
									// the process still runs. Cancelling the platform dialog does
									// nothing.
									showNearbyNotification();
									releaseSDKAndExitApp();
								}

								@Override
								public void onCancel() {
								}
							});
				} else {
					// Wraps the Unity activity in R.style.dialog so the local dialog takes that
					// theme.
					ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
							UnityPlayer.currentActivity, R.style.dialog);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							contextThemeWrapper);
					builder.setMessage("确定退出吗？");
					builder.setPositiveButton("退出",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Dismisses first so the dialog is closed before the SDK exit
									// and the process kill that follow.
									dialog.dismiss();
									showNearbyNotification();
									releaseSDKAndExitApp();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
	}

	/**
	 * 检查版本更新
	 */
	public void updateVersion() {
		// Starts the SDK's version check. Every outcome goes to mSsjjFNUpdateListener.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SsjjFNSDK.getInstance().checkAndUpdateVersion(
						UnityPlayer.currentActivity, mSsjjFNUpdateListener);
			}
		});
	}

	/**
	 * Splits update results into three groups. No SD card, network error, exception, failed check
	 * and cancelled forced update all exit the app. No new version and cancelled normal update
	 * send "OnNotNewVersion" so the game goes on. The two loading states only log and toast.
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

		@Override
		public void onNotSDCard() {
			String msg = "未发现SD卡";
			log(msg);
			toast(msg);
			releaseSDKAndExitApp();
		}

		@Override
		public void onNotNewVersion() {
			String msg = "未发现新版本";
			AndroidCallbackUnity.getInstance().Callback("OnNotNewVersion",
					"未发现新版本");
			log(msg + " " + "OnNotNewVersion");
			toast(msg);
		}

		@Override
		public void onNormalUpdateLoading() {
			String msg = "普通更新加载中...";
			log(msg);
			toast(msg);
		}

		@Override
		public void onNetWorkError() {
			String msg = "检查更新网络错误";
			log(msg);
			toast(msg);
			releaseSDKAndExitApp();
		}

		@Override
		public void onForceUpdateLoading() {
			String msg = "强制更新加载中...";
			log(msg);
			toast(msg);
		}

		@Override
		public void onException(String exception) {
			String msg = "更新异常";
			log(msg);
			toast(msg);
			releaseSDKAndExitApp();
		}

		@Override
		public void onCheckVersionFailure() {
			String msg = "检测版本失败";
			log(msg);
			toast(msg);
			releaseSDKAndExitApp();
		}

		@Override
		public void onCancelNormalUpdate() {
			String msg = "用户取消普通更新";
			log(msg);
			toast(msg);
			// Same callback name as the no-update case, so the game treats a skipped normal update
			// like an up-to-date version. Only the message text differs.
			AndroidCallbackUnity.getInstance().Callback("OnNotNewVersion",
					"取消普通更新");
		}

		@Override
		public void onCancelForceUpdate() {
			String msg = "用户取消强制更新";
			// Cancelling a forced update always exits. The log and toast calls still run after the
			// release is requested.
			releaseSDKAndExitApp();
			log(msg);
			toast(msg);
		}
	};

	/**
	 * 生命周期接口
	 */

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each lifecycle override calls super first, then forwards the same event to the SDK,
		// which needs every one of them.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SsjjFNSDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
		// Location updates stop whenever the activity stops. They do not resume by themselves, so
		// startLocation has to be called again.
		mLocationManager.removeUpdates(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SsjjFNSDK.getInstance().onDestroy();
	}

	// 其余接口。。。。。。。。。。。。。。。。。

	public void logLoginFinish(final String uid) {
		// Like the other log* methods below, this forwards a game event to the SDK on the UI
		// thread. The parameters are final so the runnable can capture them.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}

	public void logSelectServer(final String roleLevel,
			final String userName, final String serverId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName,
						serverId);
			}
		});
	}

	public void logCreateRole(final String roleId, final String roleName,
			final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName,
						serverId, serverName);
			}
		});
	}

	public void logEnterGame(final String roleId, final String roleName,
			final String roleLevel, final String serverId, final String serverName) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName,
						roleLevel, serverId, serverName);
			}
		});
	}

	public void logRoleLevel(final String roleLevel, final String serverId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【360】 实名信息查询
	 */
	public void qihooRegRealName() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each of these special calls first asks the SDK whether the current channel
				// supports the API. If not, the method does nothing and reports nothing.
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_qihooRegRealName)) {
					SsjjFNSpecial.getInstance().qihooRegRealName(
							UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.QihooRegRealNameListener() {
								@Override
								public void onCompleted(final String value) {
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【360】 查询防沉迷信息
	 */
	public void qihooQueryAntiAddiction() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_qihooQueryAntiAddiction)) {
					SsjjFNSpecial.getInstance().qihooQueryAntiAddiction(
							UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener() {
								@Override
								public void onCompleted(final String value) {
									// 查询结果暂不处理
									if ("0".equals(value)) {
									} else if ("1".equals(value)) {
									} else if ("2".equals(value)) {
									}
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【UC】 显示VIP俱乐部
	 */
	public void ucShowVipPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_ucShowVipPage)) {
					SsjjFNSpecial.getInstance().ucShowVipPage(
							UnityPlayer.currentActivity,
							new SsjjFNSpecialAdapter.UCShowVipPageListener() {
								@Override
								public void onExitPage() {
									// 退出VIP俱乐部回调
								}

								@Override
								public void onFailed() {
									// 进入VIP俱乐部失败回调
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 获取好友列表
	 */
	public void momoGetFriendList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoGetFriendList)) {
					// The progress dialog is indeterminate and cannot be cancelled by the user, so
					// each listener callback must dismiss it or it stays on screen.
					final ProgressDialog dialog = ProgressDialog.show(
							UnityPlayer.currentActivity, "朋友信息",
							"正在获取朋友信息，请稍后...", true, false);
					// authType 0 is passed to the SDK unchanged.
					int authType = 0;
					SsjjFNSpecial.getInstance().momoGetFriendList(authType,
							new SsjjFNSpecialAdapter.MomoFriendListListener() {
								@Override
								public void onFriendListSuccess(
										ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friendList) {
									StringBuffer sb = new StringBuffer();
									// Puts friend names in the dialog one per line. momoOtherUid
									// ends up holding the last friend's userId, and an empty list
									// leaves its old value.
									for (SsjjFNSpecialAdapter.MomoUserInfo info : friendList) {
										sb.append(info.name).append("\n");
										momoOtherUid = info.userId;
									}
									new AlertDialog.Builder(
											UnityPlayer.currentActivity)
											.setTitle("朋友资料")
											.setMessage(sb.toString()).show();
									dialog.dismiss();
								}

								@Override
								public void onFriendListFailed() {
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 获取个人信息
	 */
	public void momoGetUserInfo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoGetUserInfo)) {
					final ProgressDialog dialog = ProgressDialog.show(
							UnityPlayer.currentActivity, "信息",
							"正在获取信息，请稍后...", true, false);
					/**
					 * 获取登录用户信息。
					 */
					SsjjFNSpecial.getInstance().momoGetUserInfo(
							new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
								@Override
								public void onGetInfoSuccess(
										SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
									new AlertDialog.Builder(
											UnityPlayer.currentActivity)
											.setTitle("个人资料")
											.setMessage(userInfo.toString())
											.show();
									dialog.dismiss();
								}

								@Override
								public void onGetInfoFailed() {
									Toast.makeText(
											UnityPlayer.currentActivity,
											"获取用户信息失败", Toast.LENGTH_SHORT)
											.show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 获取他人信息
	 */
	public void momoGetUserInfo(final String otherUserId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoGetUserInfo)) {
					// A null id gets a toast asking for the friend list first, and no request is
					// sent.
					if (otherUserId == null) {
						Toast.makeText(UnityPlayer.currentActivity,
								"请先获取好友列表资料。", Toast.LENGTH_SHORT).show();
					} else {
						final ProgressDialog dialog = ProgressDialog.show(
								UnityPlayer.currentActivity, "信息",
								"正在获取信息，请稍后...", true, false);
						/*
						 * 获取其他登录用户信息。
						 */
						SsjjFNSpecial.getInstance().momoGetUserInfo(
								otherUserId, new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
									@Override
									public void onGetInfoSuccess(
											SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
										new AlertDialog.Builder(
												UnityPlayer.currentActivity)
												.setTitle("他人资料")
												.setMessage(userInfo.toString())
												.show();
										dialog.dismiss();
									}

									@Override
									public void onGetInfoFailed() {
										Toast.makeText(
												UnityPlayer.currentActivity,
												"获取用户信息失败",
												Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									}
								});
					}
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 带陌陌UI的分享。 调用前请检查内存卡中是否有/mnt/sdcard/test.png，或者调整路径
	 */
	public void momoGetShareWithUiItent() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoGetShareWithUiItent)) {
					final ProgressDialog dialog = ProgressDialog.show(
							UnityPlayer.currentActivity, "分享",
							"正在分享，请稍后...", true, false);
					// The share type, text, image path and callback id are fixed literals, not
					// arguments.
					int type = 2;
					String content = "分享内容";
					String imageUrl = "/mnt/sdcard/test.png";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoGetShareWithUiItent(
							UnityPlayer.currentActivity, type, content,
							imageUrl, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享成功",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享失败",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享取消",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 分享到自己的留言板，不带图片
	 */
	public void momoShareToFeed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoShareToFeed)) {
					final ProgressDialog dialog = ProgressDialog.show(
							UnityPlayer.currentActivity, "分享到留言板", "正在分享，请稍后...",
							true, false);
					String content = "分享内容";
					// A null image file makes this share text only.
					File imageFile = null;
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFeed(
							UnityPlayer.currentActivity, content, imageFile,
							callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享成功",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享失败",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享取消",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 分享到好友的留言板
	 */
	public void momoShareToFriend() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoShareToFriend)) {
					final ProgressDialog dialog = ProgressDialog.show(
							UnityPlayer.currentActivity, "分享到好友",
							"正在分享，请稍后...", true, false);
					// An empty friend id is passed to the SDK as it is.
					String friendId = "";
					String content = "分享内容";
					String callbackId = "U678";
					SsjjFNSpecial.getInstance().momoShareToFriend(
							UnityPlayer.currentActivity, friendId, content,
							callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
								@Override
								public void onShareSuccess() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享成功",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareFailed() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享失败",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

								@Override
								public void onShareCancel() {
									Toast.makeText(
											UnityPlayer.currentActivity, "分享取消",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 显示用户个人中心图标
	 */
	public void momoShowUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoShowUserCenterLogo)) {
					// Position 2 is passed to the SDK unchanged.
					int position = 2;
					SsjjFNSpecial.getInstance().momoShowUserCenterLogo(
							UnityPlayer.currentActivity, position);
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 隐藏个人中心图标
	 */
	public void momoHideUserCenterLogo() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoHideUserCenterLogo)) {
					SsjjFNSpecial.getInstance().momoHideUserCenterLogo(
							UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 显示用户个人中心
	 */
	public void momoShowUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoShowUserCenter)) {
					SsjjFNSpecial.getInstance().momoShowUserCenter(
							UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * SDK特殊功能接口SsjjFNSpecial调用说明：使用前，用isSurportApi判断是否支持
	 *
	 * 【陌陌】 反馈
	 */
	public void momoFeedback() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SsjjFNSpecial.getInstance().isSurportApi(
						SsjjFNTag.API_momoFeedback)) {
					SsjjFNSpecial.getInstance().momoFeedback(
							UnityPlayer.currentActivity);
				}
			}
		});
	}

	/**
	 * Thin wrapper so the channel checks above read the same way.
	 */
	private boolean isSurportFunc(String funcName) {
		return SsjjFNSDK.getInstance().isSurportFunc(funcName);
	}

	public void initSupportFuncCallBackUnity(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Eight function tags are checked. The trailing comma after the last one adds no
				// element.
				String[] arr = {SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showBBS, 
						SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_showGameCenter, SsjjFNTag.FUNC_showPlatformExitDialog
						,SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_switchUser,};
				boolean result;
				String msg = "";
				// Every tag but the last adds "tag Separator result Separator". The last adds no
				// trailing separator, so two tags A (supported) and B (not) give A, Sep, true,
				// Sep, B, Sep, false.
				for (int i = 0; i < arr.length - 1; i++ ){
					result =  SsjjFNSDK.getInstance().isSurportFunc(arr[i]);
					if(result){
						msg += arr[i] + Separator +"true" + Separator;
					}else{
						msg += arr[i] + Separator + "false" + Separator;
					}
					
					
				}
				result =  SsjjFNSDK.getInstance().isSurportFunc(arr[arr.length - 1]);
				if(result){
					msg += arr[arr.length - 1]  + Separator + "true";
				}else{
					msg += arr[arr.length - 1]  + Separator + "false";
				}
				
				// Unity gets the whole list in one "FnSdkInitSupprotFunction" callback, with names
				// alternating with "true" or "false".
				AndroidCallbackUnity.getInstance().Callback("FnSdkInitSupprotFunction", msg);
				log(msg);
			}
		});
	}
	// ---------- tool methods ----------

	public void InitWXSdk(String appId) {
		Log.d(TAG, "InitWXSdk:" + appId);
		// Until this runs, mWXSdkManager is null and both share paths only show a "not enabled"
		// toast.
		mWXSdkManager = new WXSdkManager(this, appId);
	}

	public String getWxAppId() {
		// Returns the static Wx_ID field, which starts as an empty string.
		return Wx_ID;
	}

	public void shareToTimeLineByWebpage(final String text, final String url) {
		Log.d(TAG, "share text:" + text + ",url:" + url);
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The share runs on its own new thread. prepare gives that thread a looper so a
				// Toast can be made there.
				Looper.prepare();

				SharedToTimeLineByWebpageInThread(text, url);

				// loop() keeps the thread dispatching messages so the toast can be shown. It
				// returns once this thread's looper is quit, as after a share sent to WeChat.
				Looper.loop();

			}
		};

		// A new thread is started for each share call and the caller does not wait for it.
		Thread t = new Thread(runnable);
		t.start();
	}

	public void shareToTimeLine(final String path, final String text) {
		Log.d(TAG, "share path:" + path + ",text:" + text);

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Same pattern as the webpage share: a looper on a new thread, then the share,
				// then loop.
				Looper.prepare();

				SharedToTimeLineInThread(path, text);

				Looper.loop();

			}
		};

		Thread t = new Thread(runnable);
		t.start();
	}

	// ---------- private methods ----------

	private void SharedToTimeLineByWebpageInThread(String desp, String url) {
		// Called on the worker thread, so Looper.myLooper() below is the looper prepared by the
		// calling runnable.
		if (null == mWXSdkManager) {
			Toast.makeText(this, "暂未开通", Toast.LENGTH_LONG).show();
		} else {
			mWXSdkManager.shareToFriendsByWebpage(true, desp, url);
			// No toast to show: the looper is quit so the share's thread ends.
			Looper.myLooper().quit();
		}
	}

	private void SharedToTimeLineInThread(String path, String desp) {
		// With no manager it only toasts. The looper is not quit on this branch.
		if (null == mWXSdkManager) {
			Toast.makeText(this, "暂未开通", Toast.LENGTH_LONG).show();

		} else {
			mWXSdkManager.shareToFriends(path, true, desp);
			Looper.myLooper().quit();

		}
	}

	private void log(String msg) {
		// Prefixes every line, so "a\nb" logs as two lines that each start with "fnsdk: [demo]: ".
		// A null message logs as the word null.
		Log.i(DEBUG_TAB, "fnsdk: [demo]: "
				+ (msg == null ? "null" : msg.replace("\n", "\nfnsdk: [demo]: ")));
	}

	private void toast(final String msg) {
		// Posted to the UI thread, so it can be called from SDK callbacks on any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mIsDebug is read when the runnable runs, not when toast() is called.
				if (mIsDebug) {
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}
	// ---------- unity 联调 log事件处理 ----------

	private void setMsgText(final String content) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	private String getCurMsg() {
		return "";
	}

	/**
	 * 
	 * @param name
	 *            ： 绑定回调
	 */

	public void setUpdateCallBack(String name) {
		// Changes only the Unity object that receives callbacks. Unlike
		// setAndroidCallbackUnityObjectName, it makes no share listener.
		AndroidCallbackUnity.getInstance().Init(name);
	}

	/**
	 * 
	 * @param fileName
	 *            ： 安装apk
	 */

	public void InstallApk(final String fileName) {
		
		// Starts this activity again with CLEAR_TOP and an "EXIT" extra, then finishes the current
		// instance, before the installer is started.
		Intent i = new Intent(this, getClass());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("EXIT", true);
		startActivity(i);
		finish();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// A VIEW intent with the file URI and the APK MIME type hands the file to the
				// system installer. NEW_TASK lets that start in its own task.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(fileName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
				// The installer is started: the looper is quit so this thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		Thread t = new Thread(runnable);
		t.start();
	}

	public void gotoNetworkSetting() {
		Log.d(TAG, "gotoNetworkSetting");
		
		// On API 11 or later it opens the main settings screen, on API 10 or lower the wireless
		// settings. So 10 gives wireless and 11 gives general.
		if (Build.VERSION.SDK_INT > 10) {
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}

	
	public void restartGame() {
		Log.d(TAG, "restartGame startActivity");

		// getBaseContext() is used here, so this call skips the logging getPackageName override
		// below.
		String packageName = getBaseContext().getPackageName();
		
		Intent intent = new Intent();
		intent.setClassName(packageName, "com.raldario.union.MainActivity");
		// CLEAR_TOP with NO_ANIMATION brings the relaunched activity up without a transition.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		// Request code 0 with this intent identifies the restart PendingIntent. FLAG_CANCEL_CURRENT
		// drops an earlier one, so a second restartGame call keeps only the newest.
		PendingIntent restartIntent = PendingIntent.getActivity(
				getApplicationContext(), 
				0, 
				intent, 
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The alarm fires the relaunch intent 2000 ms after this call. RTC does not wake a
		// sleeping device, so then it fires on next wake.
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
				restartIntent);
		// Exits right after scheduling. The pending alarm, not this process, starts the game
		// again.
		releaseSDKAndExitApp();
	}

	//配置日常通知
	public void setupDailyNotification(
			String time,
			String type,
			String tag, 
			String title,
			String titleBanner, 
			String content) {
		Log.d(TAG, "setupDailyNotification:" + time);
		// Passes the strings unchanged. Parsing the time and type is left to
		// MogoNotificationManager.
		MogoNotificationManager.setupDailyNotification(
				this,
				time, 
				type, 
				tag, 
				title, 
				titleBanner, 
				content);
	}

	public void addNotification(final long time) {
		// time is passed as a long, unchanged.
		MogoNotificationManager.addEnergyFullNotification(this, time);
	}

	public void onSetupNotificationDone(String data) {
		MogoNotificationManager.onSetupDone(this, data);
	}
	
	public void cancelRecord(int tag) {
		// cancelRecord and addRecord differ only in the value written for the tag: 1 here, 0 in
		// addRecord.
		MogoNotificationManager.updateConfig(this, tag, 1);
	}

	public void addRecord(int tag) {
		MogoNotificationManager.updateConfig(this, tag, 0);
	}
	
	// overrides

	@Override
	public String getPackageName() {
		// Every call is logged, and the package name comes from ApplicationInfo, not from the base
		// context.
		Log.d(TAG, "getPackageName:" + this.getApplicationInfo().packageName);
		return this.getApplicationInfo().packageName;
	}

	public String getProxyIp(String baseIp, int basePort, String actualInfo) {
		return "";
	}

	public void startTalk() {
		// Voice calls are ignored when the voice tool was not created in onCreate.
		if(mVoiceTool != null)
			mVoiceTool.StartToRecordVoice();
	}

	public void stopTalk() {
		if(mVoiceTool != null)
			try {
				mVoiceTool.stopTalk();
			} catch (Exception e) {
				Log.e(TAG, "stok talk Exception");
			}
	}

	public void playMusic(String path) {
		if(mVoiceTool != null)
			mVoiceTool.playMusic(path);
	}

	public void Shake(long milliseconds) {
		// Vibrates for the given number of milliseconds with the vibrator fetched in onCreate.
		// StopShake cancels it early.
		mVibrator.vibrate(milliseconds);
	}

	public void StopShake() {
		mVibrator.cancel();
	}

	public String gethacker(){
		// Gets the running app processes from the ActivityManager and returns their names.
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		
		String names = "";
		
		Iterator<ActivityManager.RunningAppProcessInfo> it = apps.iterator();
		
		while(it.hasNext()){
			ActivityManager.RunningAppProcessInfo app = it.next();
			// Each name is followed by '%', so processes a and b give "a%b%", and an empty list
			// gives "".
			names += app.processName+"%" ;
		}
		
		Log.d(TAG,names);
		
		return names;
	}
	
	public void showLog(String log){
		Log.d(TAG, log);
	}
	
	public void CopyTextToPhone(final String text){
		// The clipboard comes from this instance, even though the runnable is posted through
		// UnityPlayer.currentActivity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            
            @SuppressLint("NewApi")
			@Override
            public void run() {
            	// The copied text replaces the current primary clip, with the label "simple text".
            	ClipboardManager cb = (ClipboardManager)MainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            	ClipData clipData=ClipData.newPlainText("simple text", text);
            	cb.setPrimaryClip(clipData);
            }
        });
	}
	
	
	public void TakePhoto(String type){
		
		// The type string is passed to WebViewActivity as the "type" extra.
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
	
	public void SetImageStorePath(String path){
		// Writes a static field, so every WebViewActivity opened later reads the same path.
		WebViewActivity.UnityStorePath = path;
	}
	
	
	public void startLocation(){
		// Passing the main looper makes location callbacks run on the UI thread.
		Looper looper = Looper.getMainLooper();
		TencentLocationRequest request = TencentLocationRequest.create();
		// Asks for admin-area detail, turns off cached fixes, and repeats every 10000 ms, that is
		// every 10 seconds.
		request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
		request.setAllowCache(false);
		request.setInterval(10000);
		mLocationManager.requestLocationUpdates(request, this, looper);
	}
	
	public void stopLocation(){
		// Same removal as onStop, for when the game stops location while still in the foreground.
		mLocationManager.removeUpdates(this);
	}
	
	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
	      // A non-zero error code means no usable fix, so nothing is sent to Unity.
	      if (error != 0 ) {
	          return;//非0表示有问题
	    }
	    StringBuilder sb = new StringBuilder();
	    // Sends six comma-joined fields: latitude, longitude, nation, province, city and address.
	    // A comma inside the address adds extra fields.
	    sb.append(location.getLatitude()).append(",")
	            .append(location.getLongitude()).append(",")
	            .append(location.getNation()).append(",")
	            .append(location.getProvince()).append(",")
	            .append(location.getCity()).append(",")
	            .append(location.getAddress());
	    String msg = sb.toString();   
	    AndroidCallbackUnity.getInstance().Callback("Location", msg);
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	      // Status 2 sends "0,0" under the same "Location" name, so the game gets coordinates even
	      // without a real fix.
	      if(status==2){// 状态为2时回调默认坐标给unity层
	    	  AndroidCallbackUnity.getInstance().Callback("Location", "0,0");
	      }
	}
	
	public void cancelNearbyNotification(){
		// Cancels both ids used by showNearbyNotification, 666 for chat and 888 for mail.
		MogoNotificationManager.cancelNearbyNotification(this, 666);
		MogoNotificationManager.cancelNearbyNotification(this, 888);
	}
	
	/**
	 * Both kinds stay off until setNotification turns them on.
	 */
	private boolean canPutChat=false;
	private boolean canPutMail=false;
	private long putChatTimeDelta = 0;
	private long putMailTimeDelta = 0;
	private String putChatTitle = "";
	private String putMailTitle = "";
	private String putChatContent = "";
	private String putMailContent = "";
	public void setNotification(
			String canPutChat,
			String canPutMail,
			String putChatTimeDelta,
			String putMailTimeDelta,
			String putChatTitle,
			String putMailTitle,
			String putChatContent,
			String putMailContent){
		
		// parseBoolean gives true only for "true" in any case. Any other text, null included,
		// gives false.
		this.canPutChat=Boolean.parseBoolean(canPutChat);
		this.canPutMail=Boolean.parseBoolean(canPutMail);
		// A non-numeric delta throws NumberFormatException. The two flags are already set by then,
		// but the deltas and texts keep their old values.
		this.putChatTimeDelta =Long.parseLong(putChatTimeDelta);
		this.putMailTimeDelta = Long.parseLong(putMailTimeDelta);
		this.putChatTitle = putChatTitle;
		this.putMailTitle = putMailTitle;
		this.putChatContent = putChatContent;
		this.putMailContent = putMailContent;
	}
	
	public void showNearbyNotification(){
		
		if(canPutChat){
			// Trigger time is now plus the delta, so a delta of 3600000 fires one hour after exit.
			// The title is passed for both title fields.
			MogoNotificationData notifyData=new MogoNotificationData("",0,0,putChatTitle,putChatTitle,
					putChatContent,System.currentTimeMillis()+putChatTimeDelta,666);
			// Id 666 is the same id cancelNearbyNotification cancels for chat.
			MogoNotificationManager.showNearbyNotification(this, notifyData, 666);
		}
		
		if(canPutMail){
			MogoNotificationData notifyData=new MogoNotificationData("",0,0,putMailTitle,putMailTitle,
					putMailContent,System.currentTimeMillis()+putMailTimeDelta,888);
			// Mail uses id 888, so chat and mail notifications do not replace each other.
			MogoNotificationManager.showNearbyNotification(this, notifyData, 888);
		}
	}
	
	
	
	public boolean isLowMemory() {
		if (mActivityManager == null) {
			// Fetched only on the first call. The static field keeps it for every later call,
			// across instances too.
			mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		}

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);

		// Returns the system's lowMemory flag from the MemoryInfo filled on this call.
		return memoryInfo.lowMemory;

	}
}
