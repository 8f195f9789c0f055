/*
 * Callback that NaNoPlatform.exitSDK uses when the plugin reports no exit support.
 */
package com.lanrinex.nanobox.platform;

public interface NaNoExitListener {

	/** 渠道没有退出界面时，由游戏自己退出 */
	void onGameExit();
}
