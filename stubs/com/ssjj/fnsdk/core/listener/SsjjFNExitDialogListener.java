package com.ssjj.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK (a channel sign-in and billing service), not the SDK: the player's answer to the channel's exit dialog.
 */
public interface SsjjFNExitDialogListener {
	void onExit();

	void onCancel();
}
