package com.ssjj.fnsdk.core.entity;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: an order to pay.
 */
public class SsjjFNProduct {
	public String uid;
	public String productName;
	public String productDesc;
	public String price;
	public String productCount;
	public int rate;
	public String productId;
	public String coinName;
	public String callbackInfo;
	public String serverId;
	public String roleName;
	public String roleId;
	public String level;
}
