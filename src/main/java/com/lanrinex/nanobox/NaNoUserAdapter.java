/*
 * Base for the channel user plugin that NaNoPlatform drives; the default methods do nothing, and
 * isSupportMethod("exit") decides whether exitSDK calls exit.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;

/** 渠道用户插件的基类，渠道覆盖它支持的方法 */
public abstract class NaNoUserAdapter {

	public abstract boolean isSupportMethod(String methodString);

	public void login() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData userExtraData) {
	}

	public void showAccountCenter() {
	}
}
