/*
 * Entry point the game calls. init sets up NaNoSDK and then builds the single channel user plugin.
 * Later calls go through that plugin, except pay, which goes straight to the channel SDK
 * singleton. init must come first, because userPlugin stays null until then.
 */
package com.lanrinex.nanobox.platform;

import android.app.Activity;

import com.lanrinex.nanobox.JiuShiQuickSDK;
import com.lanrinex.nanobox.JiuShiQuickUser;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.NaNoUserAdapter;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;

/** 游戏调用的SDK入口 */
public class NaNoPlatform {

	private static NaNoPlatform instance = null;
	private NaNoUserAdapter userPlugin;

	private NaNoPlatform() {

	}

	public static NaNoPlatform getInstance() {
		if (instance == null) {
			instance = new NaNoPlatform();
		}
		return instance;
	}

	/** 先读参数，再创建渠道插件（它会检查权限并初始化渠道SDK） */
	public void init(Activity activity, NaNoInitListener listener) {
		NaNoSDK.getInstance().init(activity, listener);
		userPlugin = new JiuShiQuickUser(activity);
	}

	public void login(Activity activity) {
		userPlugin.login();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void submitExtraData(UserExtraData data) {
		userPlugin.submitExtraData(data);
	}

	public void exitSDK(NaNoExitListener listener) {
		// The plugin decides; without exit support, the game's listener has to close the game
		// itself.
		if (userPlugin.isSupportMethod("exit")) {
			userPlugin.exit();
		} else {
			listener.onGameExit();
		}
	}

	public void pay(Activity activity, PayParams params) {
		JiuShiQuickSDK.getInstance().pay(activity, params);
	}

	public void showAccountCenter() {
		userPlugin.showAccountCenter();
	}
}
