/*
 * Immutable user id handed to the game after a login or an account switch.
 */
package com.lanrinex.nanobox.verify;

/** 交给游戏的登录结果 */
public class LoginResult {

	private final String userId;

	public LoginResult(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
