package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK, not the SDK: how often positions are wanted. Each one comes
 * with its place (nation, province, city, address), as at the admin-area level.
 */
public class TencentLocationRequest {
	public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

	long mInterval = 10000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		return this;
	}

	/** Positions are always fresh from the device here: nothing is cached. */
	public TencentLocationRequest setAllowCache(boolean allowCache) {
		return this;
	}

	public TencentLocationRequest setInterval(long interval) {
		mInterval = interval;
		return this;
	}
}
