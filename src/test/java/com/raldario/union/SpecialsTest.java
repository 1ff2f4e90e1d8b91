/*
 * Checks that MainActivity calls a channel-specific SsjjFNSpecial API only when its tag is in
 * special.apis. Each call is recorded as a string in special.calls. Momo friend-list and user-info
 * answers appear as alert dialogs; failed lookups and share results appear as toasts.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The channels' own APIs run only where the channel supports them. */
public class SpecialsTest extends GameTestBase {
	@Test
	public void unsupportedApisAreNotCalled() {
		// With special.apis empty, none of these calls reaches special, and no dialog is shown,
		// not even an empty friend list.
		activity.qihooRegRealName();
		activity.qihooQueryAntiAddiction();
		activity.ucShowVipPage();
		activity.momoGetFriendList();
		activity.momoFeedback();
		assertTrue(special.calls.isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Once the tags are supported, the same calls are recorded in order;
		// momoShowUserCenterLogo passes the argument 2.
		special.apis.addAll(Arrays.asList(SsjjFNTag.API_qihooRegRealName, SsjjFNTag.API_ucShowVipPage, SsjjFNTag.API_momoShowUserCenterLogo,
				SsjjFNTag.API_momoHideUserCenterLogo, SsjjFNTag.API_momoShowUserCenter, SsjjFNTag.API_momoFeedback));
		activity.qihooRegRealName();
		activity.ucShowVipPage();
		activity.momoShowUserCenterLogo();
		activity.momoHideUserCenterLogo();
		activity.momoShowUserCenter();
		activity.momoFeedback();
		assertEquals(Arrays.asList("qihooRegRealName", "ucShowVipPage", "momoShowUserCenterLogo 2", "momoHideUserCenterLogo",
				"momoShowUserCenter", "momoFeedback"), special.calls);
	}

	@Test
	public void momoFriendsAndUserInfo() {
		special.apis.addAll(Arrays.asList(SsjjFNTag.API_momoGetFriendList, SsjjFNTag.API_momoGetUserInfo));
		// The dialog message is each friend's name followed by a newline, in list order:
		// "Bob\nCid\n".
		special.friends = new ArrayList<SsjjFNSpecialAdapter.MomoUserInfo>();
		special.friends.add(momo("Bob", "11"));
		special.friends.add(momo("Cid", "12"));
		activity.momoGetFriendList();
		assertEquals("Bob\nCid\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// "12" matches Cid from the friend list set above and shows other-user details. "99"
		// matches none and gives a failure toast. A null id gives a toast asking for the friend
		// list first.
		activity.momoGetUserInfo("12");
		assertEquals("他人资料", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("name = Cid\nuserId = 12", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		activity.momoGetUserInfo("99");
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
		activity.momoGetUserInfo((String) null);
		assertEquals("请先获取好友列表资料。", ShadowToast.getTextOfLatestToast());
		// The no-argument form shows special.userInfo under a different title from other users'
		// details.
		special.userInfo = momo("Ann", "10");
		activity.momoGetUserInfo();
		assertEquals("个人资料", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private static SsjjFNSpecialAdapter.MomoUserInfo momo(String name, String userId) {
		SsjjFNSpecialAdapter.MomoUserInfo info = new SsjjFNSpecialAdapter.MomoUserInfo();
		info.name = name;
		info.userId = userId;
		return info;
	}

	@Test
	public void momoSharesToastTheirAnswer() {
		// The default shareAnswer, restored by GameTestBase, gives the failure toast. Each answer
		// swap changes the next toast, and each share is recorded once, for three calls.
		special.apis.addAll(Arrays.asList(SsjjFNTag.API_momoGetShareWithUiItent, SsjjFNTag.API_momoShareToFeed, SsjjFNTag.API_momoShareToFriend));
		activity.momoShareToFeed();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		special.shareAnswer = SsjjFNSpecialAdapter.MomoShareListener::onShareSuccess;
		activity.momoGetShareWithUiItent();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		special.shareAnswer = SsjjFNSpecialAdapter.MomoShareListener::onShareCancel;
		activity.momoShareToFriend();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		assertEquals(3, special.calls.size());
	}
}
