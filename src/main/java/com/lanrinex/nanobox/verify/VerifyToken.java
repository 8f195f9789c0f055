/*
 * Mutable credential from a channel login; NaNoSDK reads only its user id, to build a LoginResult.
 */
package com.lanrinex.nanobox.verify;

/** 渠道登录返回的凭证 */
public class VerifyToken {

	private String userId;
	private String accessToken;
	private String extraData;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
