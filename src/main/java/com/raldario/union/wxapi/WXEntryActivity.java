/*
 * WeChat opens this activity with its answer; handle passes the intent to the OpenSDK, which calls
 * onReq or onResp on this activity, and the activity then finishes at once without showing
 * anything.
 */
package com.raldario.union.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldario.union.MainActivity;
import com.raldario.utils.UnitiyWxListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a share here; the answer goes on to Unity through UnitiyWxListener.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest answer when the activity is reused.
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		WXAPIFactory.createWXAPI(this, MainActivity.Wx_ID, false).handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Nobody to tell when the game is not running
		if (UnitiyWxListener.Instance == null) {
			return;
		}
		// Success, user cancel and auth denied each go to their own listener callback; any other
		// code goes to onUnknow.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			UnitiyWxListener.Instance.onDone();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			UnitiyWxListener.Instance.onCancel();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			UnitiyWxListener.Instance.onDenied();
			break;
		default:
			UnitiyWxListener.Instance.onUnknow();
			break;
		}
	}
}
