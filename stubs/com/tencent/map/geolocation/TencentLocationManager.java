package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK, not the SDK: it hands on to Android's LocationManager for
 * positions and to its Geocoder for nation, province, city and address. Coordinates are passed on as
 * the device reports them.
 */
public class TencentLocationManager {
	public static final int COORDINATE_TYPE_GCJ02 = 1;
	private static final int STATUS_DENIED = 2;

	private final Context mContext;
	private final LocationManager mLocationManager;
	private final Map<TencentLocationListener, LocationListener> mListeners = new HashMap<TencentLocationListener, LocationListener>();

	private TencentLocationManager(Context context) {
		mContext = context.getApplicationContext();
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public static TencentLocationManager getInstance(Context context) {
		return new TencentLocationManager(context);
	}

	/**
	 * The type is ignored, so positions stay in the WGS-84 coordinates that Android's GPS provider
	 * gives; the Tencent SDK converts them to the type set here, such as GCJ-02.
	 */
	public void setCoordinateType(int coordinateType) {
	}

	/** Returns 0 when updates are started, 1 when the location permission is denied. */
	public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
		if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			new Handler(looper).post(() -> listener.onStatusUpdate(LocationManager.GPS_PROVIDER, STATUS_DENIED, "location permission denied"));
			return 1;
		}
		removeUpdates(listener);
		LocationListener forward = location -> listener.onLocationChanged(
				new TencentLocation(location, placeOf(location)), 0, "OK");
		mListeners.put(listener, forward);
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mInterval, 0, forward, looper);
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener forward = mListeners.remove(listener);
		if (forward != null) {
			mLocationManager.removeUpdates(forward);
		}
	}

	private Address placeOf(Location location) {
		try {
			List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null;
		}
	}
}
