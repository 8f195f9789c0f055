/* Stand-in for the QuickSDK channel SDK, which no registry serves: only what this project, its tests and example call. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * The channel's account. The player signs in at the stand-in with {@link #signIn}; login()
 * answers for that account, or waits, as an open login screen, until the player signs in.
 */
public class User {

	private static final User instance = new User();

	private UserInfo signedIn;
	private boolean loggedIn;
	private boolean loginOpen;
	private GameRoleInfo roleInfo;
	private boolean roleCreated;

	public static User getInstance() {
		return instance;
	}

	/** Stand-in call: the player signs in at the channel under this account. */
	public void signIn(String account) {
		boolean switched = loggedIn && !account.equals(signedIn.getUID());
		signedIn = new UserInfo(account, UUID.randomUUID().toString(), account);
		if (loginOpen) {
			answerLogin();
		} else if (switched) {
			QuickSDK.getInstance().switchAccountNotifier.onSuccess(signedIn);
		}
	}

	public void login(Activity activity) {
		if (signedIn == null) {
			loginOpen = true;
		} else {
			answerLogin();
		}
	}

	private void answerLogin() {
		loginOpen = false;
		loggedIn = true;
		QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
	}

	/** Signs out; answers only when an account was logged in. */
	public void logout(Activity activity) {
		boolean wasLoggedIn = loggedIn;
		signedIn = null;
		loggedIn = false;
		loginOpen = false;
		if (wasLoggedIn) {
			QuickSDK.getInstance().logoutNotifier.onSuccess();
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		this.roleInfo = roleInfo;
		this.roleCreated = isCreate;
	}

	/** Stand-in call: the last role reported. */
	public GameRoleInfo getGameRoleInfo() {
		return roleInfo;
	}

	/** Stand-in call: whether the last role was reported as a creation. */
	public boolean isRoleCreated() {
		return roleCreated;
	}
}
