/*
 * Exposes the QuickSDK channel to NaNoSDK as a user adapter. The constructor starts initialization
 * with NaNoSDK's parameters, and each supported call goes to the JiuShiQuickSDK singleton with the
 * activity given at construction.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;
import com.quicksdk.QuickSDK;

public class JiuShiQuickUser extends NaNoUserAdapter {
	private String[] supportMethodStrings = { "login", "logout", "exit",
			"submitExtraData" };
	private Activity mActivity;

	public JiuShiQuickUser(Activity activity) {
		this.mActivity = activity;
		// 初始化JiuShiQuick sdk
		JiuShiQuickSDK.getInstance().initSDK(
				NaNoSDK.getInstance().getSDKParams());
	}

	/** 是否支持method */
	@Override
	public boolean isSupportMethod(String methodString) {
		// Index 2 is "exit"; it is reported unsupported when QuickSDK shows no exit dialog, which
		// matches exitSDK doing nothing in that case.
		boolean needJudge = methodString.equals(supportMethodStrings[2]);
		if (needJudge && !QuickSDK.getInstance().isShowExitDialog()) {
			return false;
		}
		for (String supportMethod : supportMethodStrings) {
			if (supportMethod.equals(methodString)) {
				return true;
			}
		}
		return false;
	}

	/** 登录 */
	@Override
	public void login() {
		JiuShiQuickSDK.getInstance().login(mActivity);
	}

	/** 注销 */
	@Override
	public void logout() {
		JiuShiQuickSDK.getInstance().logout(mActivity);
	}

	/** 退出 */
	@Override
	public void exit() {
		JiuShiQuickSDK.getInstance().exitSDK(mActivity);
	}

	/** 提交玩家信息 */
	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		JiuShiQuickSDK.getInstance().submitExtraData(mActivity, userExtraData);
	}
}
