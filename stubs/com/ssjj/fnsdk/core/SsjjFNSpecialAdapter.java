package com.ssjj.fnsdk.core;

import java.util.ArrayList;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the answers of the
 * channels' own APIs.
 */
public class SsjjFNSpecialAdapter {
	public interface QihooRegRealNameListener {
		void onCompleted(String value);
	}

	public interface QihooQueryAntiAddictionListener {
		void onCompleted(String value);
	}

	public interface UCShowVipPageListener {
		void onExitPage();

		void onFailed();
	}

	public interface MomoFriendListListener {
		void onFriendListSuccess(ArrayList<MomoUserInfo> friendList);

		void onFriendListFailed();
	}

	public interface MomoGetUserInfoListener {
		void onGetInfoSuccess(MomoUserInfo userInfo);

		void onGetInfoFailed();
	}

	public interface MomoShareListener {
		void onShareSuccess();

		void onShareFailed();

		void onShareCancel();
	}

	public static class MomoUserInfo {
		public String name;
		public String userId;

		@Override
		public String toString() {
			return "name = " + name + "\nuserId = " + userId;
		}
	}
}
