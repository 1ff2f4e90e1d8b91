/*
 * Checks that, once permission is granted, MainActivity sends each position to Unity as
 * "latitude,longitude,country,admin area,locality,address line". Updates end after stopLocation
 * and after the activity stops. Without permission, a single "0,0" is sent. Device.PlaceGeocoder
 * is installed as the Geocoder shadow, so every position resolves to the Address the test sets.
 */
package com.raldario.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/** Positions reach Unity with their place until location stops. */
@Config(shadows = Device.PlaceGeocoder.class)
public class LocationTest extends GameTestBase {
	/**
	 * Feeds one GPS fix, stamped with the current elapsed time, then advances the main looper 10 s
	 * so that any listener delivery posted there has run.
	 */
	private void move(double latitude, double longitude) {
		Location position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(latitude);
		position.setLongitude(longitude);
		position.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		ShadowLocationManager device = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		device.simulateLocation(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void positionsReachUnityUntilStopLocationOrOnStop() {
		// Granted before startLocation; the other test leaves it denied.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Address place = new Address(Locale.CHINA);
		place.setCountryName("中国");
		place.setAdminArea("上海市");
		place.setLocality("上海市");
		place.setAddressLine(0, "人民大道200号");
		// Static field that PlaceGeocoder returns for any coordinates; GameTestBase clears it
		// before each test.
		Device.PlaceGeocoder.place = place;
		activity.startLocation();
		move(31.23, 121.47);
		move(31.24, 121.48);
		// The fix at 31.25 comes after stopLocation and must not appear. The fix at 31.26 comes
		// after a restart and then pause().stop(), so onStop also ends updates.
		activity.stopLocation();
		move(31.25, 121.49);
		activity.startLocation();
		controller.pause().stop();
		move(31.26, 121.5);
		assertEquals(Arrays.asList("Hero.Location:31.23,121.47,中国,上海市,上海市,人民大道200号",
				"Hero.Location:31.24,121.48,中国,上海市,上海市,人民大道200号"), unity());
	}

	@Test
	public void deniedPermissionGivesTheDefaultPosition() {
		// With no permission, only the default position is reported, with no place fields.
		activity.startLocation();
		assertEquals(Arrays.asList("Hero.Location:0,0"), unity());
	}
}
