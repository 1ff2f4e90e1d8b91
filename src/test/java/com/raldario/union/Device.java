package com.raldario.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaFormat;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The phone's parts that Robolectric leaves out, and WeChat on it, as a device supplies them. */
public class Device {
	/** An AMR-NB encoder: each 320-byte PCM frame becomes one 32-byte AMR frame. */
	public static void amrEncoder() {
		MediaFormat amr = new MediaFormat();
		amr.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.amrnb.encoder").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(amr).setIsEncoder(true).build())
				.build());
		ShadowMediaCodec.addEncoder("device.amrnb.encoder", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
			if (in.hasRemaining()) {
				in.position(in.limit());
				out.put((byte) 0x3C);
				out.put(new byte[31]);
			}
		}));
	}

	/** WeChat, installed with the signature that the OpenSDK checks. */
	public static void installWeChat(Application app) throws ReflectiveOperationException {
		Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		signature.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] { new Signature((String) signature.get(null)) };
		shadowOf(app.getPackageManager()).installPackage(weChat);
	}

	/** WeChat's answer to a share with this error code: the intent it starts for the app's wxapi.WXEntryActivity. */
	public static Intent weChatAnswer(Application app, int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.content = "weixin://sendresp";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(app, args);
		return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
	}

	/** Waits, up to 5 s, until each worker thread that the game started rests in its looper or has ended. */
	public static void awaitWorkers() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		for (Thread worker : Thread.getAllStackTraces().keySet()) {
			while (worker.getName().startsWith("Thread-") && worker.getState() == Thread.State.RUNNABLE && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
		}
	}

	/** The geocoding service: it answers one place for every position. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		public static Address place;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return place == null ? new ArrayList<Address>() : Collections.singletonList(place);
		}
	}
}
