package com.ssjj.fnsdk.core.entity;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: a signed-in account.
 */
public class SsjjFNUser {
	public String name;
	public String uid;
	public String ext;
}
