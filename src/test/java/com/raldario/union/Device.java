package com.raldario.union;

import android.location.Address;
import android.location.Geocoder;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The phone's parts that Robolectric leaves out, as a device supplies them. */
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
