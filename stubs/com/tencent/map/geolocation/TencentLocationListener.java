package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK, not the SDK: told of each position and of the state of the
 * location source (status 2: the location permission is denied).
 */
public interface TencentLocationListener {
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
