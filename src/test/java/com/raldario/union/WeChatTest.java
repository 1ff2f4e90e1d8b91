package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.raldario.union.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Sharing to WeChat's timeline, and WeChat's answer back to Unity. */
public class WeChatTest extends GameTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void notOpenedBeforeInitAndWeChatMissingAfter() {
		activity.shareToTimeLineByWebpage("look", "http://example.com");
		unity();
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		activity.InitWXSdk("wxapp");
		activity.shareToTimeLineByWebpage("look", "http://example.com");
		assertEquals(Arrays.asList("Hero.onWxNotInstalledOrNotSupport:"), unity());
	}

	@Test
	public void sharesAreSentToWeChatsTimeline() throws Exception {
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		shadowOf(app.getPackageManager()).installPackage(weChat);
		activity.InitWXSdk("wxapp");

		activity.shareToTimeLineByWebpage("look", "http://example.com");
		unity();
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("http://example.com", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("look", sent.getStringExtra("_wxobject_description"));

		File picture = new File(app.getFilesDir(), "shot.png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		activity.shareToTimeLine(picture.getPath(), "mine");
		unity();
		sent = shadowOf(app).getNextStartedActivity();
		assertEquals(picture.getPath(), sent.getStringExtra("_wximageobject_imagePath"));
		assertEquals("mine", sent.getStringExtra("_wxobject_title"));
	}

	@Test
	public void weChatsAnswerReachesUnity() {
		for (int code : new int[] { BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED }) {
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = code;
			MMessageActV2.Args args = new MMessageActV2.Args();
			args.targetPkgName = app.getPackageName();
			args.content = "weixin://sendresp";
			args.bundle = new android.os.Bundle();
			resp.toBundle(args.bundle);
			MMessageActV2.send(app, args);
			Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
			Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		}
		assertEquals(Arrays.asList("Hero.OnWxDone:", "Hero.OnWxCancel:", "Hero.OnWxDenied:", "Hero.OnWxUnknow:"), unity());
	}
}
