/*
 * Checks WeChat timeline sharing and WeChat's answers, both through the messages recorded for
 * Unity. Before InitWXSdk a share only shows a toast. After it, Unity hears
 * onWxNotInstalledOrNotSupport when WeChat is absent; once Device.installWeChat has run, the share
 * becomes an activity start into WeChat whose extras carry the scene, URL, text or image. Each
 * answer code given to WXEntryActivity becomes one Hero message.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raldario.union.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Sharing to WeChat's timeline, and WeChat's answer back to Unity. */
public class WeChatTest extends GameTestBase {
	/**
	 * The application whose started activities the shadow records and whose files directory holds
	 * the shared picture.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void notOpenedBeforeInitAndWeChatMissingAfter() {
		// Before InitWXSdk the share ends in a toast.
		activity.shareToTimeLineByWebpage("look", "http://example.com");
		unity();
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		// Once initialised, but with WeChat not installed, Unity gets one notice with an empty
		// message.
		activity.InitWXSdk("wxapp");
		activity.shareToTimeLineByWebpage("look", "http://example.com");
		assertEquals(Arrays.asList("Hero.onWxNotInstalledOrNotSupport:"), unity());
	}

	@Test
	public void sharesAreSentToWeChatsTimeline() throws Exception {
		Device.installWeChat(app);
		activity.InitWXSdk("wxapp");

		activity.shareToTimeLineByWebpage("look", "http://example.com");
		unity();
		// The shadow hands back started activities in order, so each share's intent is read right
		// after that share.
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		// These extras use the WeChat open SDK's bundle keys, and the scene must be the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("http://example.com", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("look", sent.getStringExtra("_wxobject_description"));

		File picture = new File(app.getFilesDir(), "shot.png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// The picture is passed by its file path, and the second argument becomes the title.
		activity.shareToTimeLine(picture.getPath(), "mine");
		unity();
		sent = shadowOf(app).getNextStartedActivity();
		assertEquals(picture.getPath(), sent.getStringExtra("_wximageobject_imagePath"));
		assertEquals("mine", sent.getStringExtra("_wxobject_title"));
	}

	@Test
	public void weChatsAnswerReachesUnity() {
		// Each answer intent launches WXEntryActivity once; the four codes give four messages in
		// this order, and ERR_SENT_FAILED lands on OnWxUnknow.
		for (int code : new int[] { BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED }) {
			Intent answer = Device.weChatAnswer(app, code);
			Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		}
		assertEquals(Arrays.asList("Hero.OnWxDone:", "Hero.OnWxCancel:", "Hero.OnWxDenied:", "Hero.OnWxUnknow:"), unity());
	}
}
