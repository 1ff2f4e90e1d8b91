/*
 * Builds a WeChat media message from an image path or a web URL and sends it through the OpenSDK
 * to a chat or to the timeline. The constructor must run first, since it registers appId with
 * WeChat. When WeChat is not installed, UnitiyWxListener is told and nothing is sent; otherwise
 * the outcome arrives later in WXEntryActivity.
 */
package com.raldario.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat through its OpenSDK. WeChat's answer comes back through wxapi.WXEntryActivity.
 */
public class WXSdkManager {
	private static final String TAG = "WXSdkManager";
	private IWXAPI mApi;

	public WXSdkManager(Context context, String appId) {
		mApi = WXAPIFactory.createWXAPI(context, appId, true);
		mApi.registerApp(appId);
	}

	/**
	 * 分享图片；path 传绝对路径
	 * @param isTimeLine true 分享到朋友圈，false 分享给好友
	 */
	public void shareToFriends(String path, boolean isTimeLine, String text) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = path;
		send("img", imageObject, isTimeLine, text);
	}

	/**
	 * 以网页形式分享
	 * @param isTimeLine true 分享到朋友圈，false 分享给好友
	 */
	public void shareToFriendsByWebpage(boolean isTimeLine, String text, String url) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = url;
		send("webpage", webpageObject, isTimeLine, text);
	}

	private void send(String type, WXMediaMessage.IMediaObject mediaObject, boolean isTimeLine, String text) {
		if (!mApi.isWXAppInstalled()) {
			Log.d(TAG, "WeChat is not installed");
			if (UnitiyWxListener.Instance != null) {
				UnitiyWxListener.Instance.onWxNotInstalledOrNotSupport();
			}
			return;
		}
		WXMediaMessage message = new WXMediaMessage(mediaObject);
		// The same text serves as title and description.
		message.title = text;
		message.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A tag such as "img" followed by the current milliseconds marks the request and tells
		// image and webpage shares apart.
		req.transaction = type + System.currentTimeMillis();
		req.message = message;
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq returns only whether the request was handed to WeChat, not the share's outcome.
		Log.d(TAG, "sendReq " + mApi.sendReq(req));
	}
}
