/*
 * Holds the state the SDK layer shares. One lazily made instance keeps the game's Activity, the
 * SDK parameters read from assets and the game's NaNoInitListener, and init sets all three.
 * Activity events reach the optional ActivityCallbackAdapter through null-checked forwarders.
 * Channel outcomes arrive through onResult, onLoginResult, onSwitchAccount and onLogout, and each
 * becomes a listener call. init must run before any of these result methods, because they call the
 * listener without a null check.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.VerifyToken;

import java.io.InputStream;
import java.util.Properties;

/** SDK层的中心：保存当前界面、参数和监听，把渠道结果转给游戏。 */
public class NaNoSDK {

	/** assets 里的SDK参数文件 */
	private static final String CONFIG_FILE = "nanobox_config.properties";
	/**
	 * Created on the first getInstance call and never replaced, so every caller shares the same
	 * fields.
	 */
	private static NaNoSDK instance = null;

	private Activity activity;
	private SDKParams sdkParams;
	private NaNoInitListener listener;
	private ActivityCallbackAdapter activityCallback;

	private NaNoSDK() {

	}

	public static NaNoSDK getInstance() {
		if (instance == null) {
			instance = new NaNoSDK();
		}
		return instance;
	}

	/** 保存界面和监听，读取SDK参数 */
	public void init(Activity activity, NaNoInitListener listener) {
		this.activity = activity;
		this.listener = listener;
		Properties properties = new Properties();
		// try-with-resources closes the stream; a missing file or a failed read is only logged,
		// and properties stays empty.
		try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(e));
		}
		// Built even after a failed read, so getAppId and getPkgMark return null instead of
		// throwing.
		sdkParams = new SDKParams(properties);
	}

	public Activity getActivity() {
		return activity;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getAppId() {
		return sdkParams.getString("NaNo_AppId");
	}

	public String getPkgMark() {
		return sdkParams.getString("NaNo_PkgMark");
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	/**
	 * Events that arrive before setActivityCallback are dropped, not queued.
	 */
	public void onStart() {
		if (activityCallback != null) activityCallback.onStart();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	/** 渠道结果：1、2 初始化；5 登录失败；10、11、33、34 支付；其余只记日志 */
	public void onResult(int code, String msg) {
		// Codes with no case below are only logged; for example, code 3 reaches no listener
		// method.
		NaNoLog.d("NaNoSDK", "result code:" + code + ";msg:" + msg);
		switch (code) {
			case 1:
			case 2:
				listener.onInitResult(code, msg);
				break;
			case 5:
				// The game gets code 5 with a null LoginResult, so its handler must accept null.
				listener.onLoginResult(5, null);
				break;
			case 10:
			case 11:
			case 33:
			case 34:
				listener.onPayResult(code, msg);
				break;
		}
	}

	public void onLoginResult(VerifyToken token) {
		// Success is always reported as code 4, and only the token's user id reaches the game.
		listener.onLoginResult(4, new LoginResult(token.getUserId()));
	}

	/**
	 * Unlike login, an account switch carries no code, only the new user id.
	 */
	public void onSwitchAccount(VerifyToken token) {
		listener.onSwitchAccount(new LoginResult(token.getUserId()));
	}

	public void onLogout() {
		listener.onLogout();
	}
}
