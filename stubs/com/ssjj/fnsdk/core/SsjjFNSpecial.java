package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.util.Log;

import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoFriendListListener;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoGetUserInfoListener;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoShareListener;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the channels' own
 * APIs. What the service knows (the supported APIs, Momo's friends and user, a share's answer) is set
 * by the caller; with nothing set no API is supported, the look-ups fail and shares fail. Every call
 * is kept in {@link #calls}.
 */
public class SsjjFNSpecial {
	private static final SsjjFNSpecial sInstance = new SsjjFNSpecial();

	/** The supported APIs, SsjjFNTag.API_*. */
	public final Set<String> apis = new HashSet<String>();
	/** Momo's friends of the signed-in user; null: the look-up fails. */
	public ArrayList<MomoUserInfo> friends;
	/** Momo's signed-in user; null: the look-up fails. */
	public MomoUserInfo userInfo;
	public Consumer<MomoShareListener> shareAnswer = MomoShareListener::onShareFailed;
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static SsjjFNSpecial getInstance() {
		return sInstance;
	}

	private void keep(String call) {
		Log.d("SsjjFNSpecial", call);
		calls.add(call);
	}

	public boolean isSurportApi(String apiName) {
		return apis.contains(apiName);
	}

	public void qihooRegRealName(Activity activity, SsjjFNSpecialAdapter.QihooRegRealNameListener listener) {
		keep("qihooRegRealName");
	}

	public void qihooQueryAntiAddiction(Activity activity, SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener listener) {
		keep("qihooQueryAntiAddiction");
	}

	public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
		keep("ucShowVipPage");
	}

	public void momoGetFriendList(int authType, MomoFriendListListener listener) {
		keep("momoGetFriendList " + authType);
		if (friends == null) {
			listener.onFriendListFailed();
		} else {
			listener.onFriendListSuccess(new ArrayList<MomoUserInfo>(friends));
		}
	}

	public void momoGetUserInfo(MomoGetUserInfoListener listener) {
		keep("momoGetUserInfo");
		answer(userInfo, listener);
	}

	public void momoGetUserInfo(String otherUserId, MomoGetUserInfoListener listener) {
		keep("momoGetUserInfo " + otherUserId);
		MomoUserInfo found = null;
		if (friends != null) {
			for (MomoUserInfo info : friends) {
				if (info.userId.equals(otherUserId)) {
					found = info;
				}
			}
		}
		answer(found, listener);
	}

	private void answer(MomoUserInfo info, MomoGetUserInfoListener listener) {
		if (info == null) {
			listener.onGetInfoFailed();
		} else {
			listener.onGetInfoSuccess(info);
		}
	}

	public void momoGetShareWithUiItent(Activity activity, int type, String content, String imageUrl,
			String callbackId, MomoShareListener listener) {
		keep("momoGetShareWithUiItent " + type + " " + content + " " + imageUrl);
		shareAnswer.accept(listener);
	}

	public void momoShareToFeed(Activity activity, String content, File imageFile, String callbackId,
			MomoShareListener listener) {
		keep("momoShareToFeed " + content);
		shareAnswer.accept(listener);
	}

	public void momoShareToFriend(Activity activity, String friendId, String content, String callbackId,
			MomoShareListener listener) {
		keep("momoShareToFriend " + friendId + " " + content);
		shareAnswer.accept(listener);
	}

	public void momoShowUserCenterLogo(Activity activity, int position) {
		keep("momoShowUserCenterLogo " + position);
	}

	public void momoHideUserCenterLogo(Activity activity) {
		keep("momoHideUserCenterLogo");
	}

	public void momoShowUserCenter(Activity activity) {
		keep("momoShowUserCenter");
	}

	public void momoFeedback(Activity activity) {
		keep("momoFeedback");
	}
}
