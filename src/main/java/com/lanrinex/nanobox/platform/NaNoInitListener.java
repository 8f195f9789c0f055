/*
 * Game-side receiver for the outcomes NaNoSDK relays: init, login, logout, account switch and pay,
 * each with its numeric code.
 */
package com.lanrinex.nanobox.platform;

import com.lanrinex.nanobox.verify.LoginResult;

public interface NaNoInitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, LoginResult result);

	void onLogout();

	void onSwitchAccount(LoginResult result);

	void onPayResult(int code, String msg);

	void onRequestPermissionSuccess(int code, String msg);
}
