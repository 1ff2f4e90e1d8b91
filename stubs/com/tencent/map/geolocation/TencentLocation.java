package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

/**
 * Stand-in for the Tencent location SDK, not the SDK: a position that the device reported, with the
 * place that the geocoder found for it ("" where it found none).
 */
public class TencentLocation {
	private final Location mLocation;
	private final Address mAddress;

	TencentLocation(Location location, Address address) {
		mLocation = location;
		mAddress = address;
	}

	public double getLatitude() {
		return mLocation.getLatitude();
	}

	public double getLongitude() {
		return mLocation.getLongitude();
	}

	public String getNation() {
		return mAddress == null ? "" : mAddress.getCountryName();
	}

	public String getProvince() {
		return mAddress == null ? "" : mAddress.getAdminArea();
	}

	public String getCity() {
		return mAddress == null ? "" : mAddress.getLocality();
	}

	public String getAddress() {
		return mAddress == null ? "" : mAddress.getAddressLine(0);
	}
}
