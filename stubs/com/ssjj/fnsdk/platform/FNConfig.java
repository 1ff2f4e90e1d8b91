package com.ssjj.fnsdk.platform;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the channel's settings.
 */
public class FNConfig {
	/** The channel's platform name. */
	public static String fn_platformTag = "stub";
}
