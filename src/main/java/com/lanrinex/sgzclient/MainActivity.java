/*
 * Hosts the game and lets one service provider hook into its events. onCreate publishes the
 * instance in singleton, then creates and initializes the provider, which can register handlers
 * through the register methods. Each event has one handler slot, and registering again replaces
 * the previous handler. The lifecycle overrides call super first and then the handler, if one is
 * set. The back key is the exception: a registered handler replaces the default action instead of
 * following it.
 */
package com.lanrinex.sgzclient;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.sgzclient.sp.MNM.MNMServiceProvider;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

/** 游戏主界面：创建渠道服务，把界面事件交给注册的处理者。游戏画面由引擎负责。 */
public class MainActivity extends Activity
{
	/**
	 * Holds the most recently created instance; onCreate sets it before the provider is built.
	 */
	public static MainActivity singleton;
	/** 游戏引擎调用的渠道服务 */
	public ServiceProvider mServiceProvider;

	/**
	 * Single-method handler types, one for each event that carries arguments; events without
	 * arguments use Runnable.
	 */
	public interface ActivityResultHandler { void onResult(int requestCode, int resultCode, Intent data); }
	public interface NewIntentHandler { void onNewIntent(Intent intent); }
	public interface ConfigChangeHandler { void onConfigChange(Configuration newConfig); }
	public interface RequestPermissionsResultHandler { void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults); }

	private Runnable mBackPressedHandler;
	private Runnable mStartHandler;
	private Runnable mRestartHandler;
	private Runnable mResumeHandler;
	private Runnable mPauseHandler;
	private Runnable mStopHandler;
	private Runnable mDestroyHandler;
	private ActivityResultHandler mActivityResultHandler;
	private NewIntentHandler mNewIntentHandler;
	private ConfigChangeHandler mConfigChangeHandler;
	private RequestPermissionsResultHandler mRequestPermissionsHandler;

	/**
	 * Each register call overwrites its slot; passing null turns the event back into a no-op, or
	 * into the default action for the back key.
	 */
	public void registerOnBackPressedHandler(Runnable handler) { mBackPressedHandler = handler; }
	public void registerStartHandler(Runnable handler) { mStartHandler = handler; }
	public void registerRestartHandler(Runnable handler) { mRestartHandler = handler; }
	public void registerResumeHandler(Runnable handler) { mResumeHandler = handler; }
	public void registerPauseHandler(Runnable handler) { mPauseHandler = handler; }
	public void registerStopHandler(Runnable handler) { mStopHandler = handler; }
	public void registerDestroyHandler(Runnable handler) { mDestroyHandler = handler; }
	public void registerActivityResultHandler(ActivityResultHandler handler) { mActivityResultHandler = handler; }
	public void registerNewIntentHandler(NewIntentHandler handler) { mNewIntentHandler = handler; }
	public void registerConfigChangeHandler(ConfigChangeHandler handler) { mConfigChangeHandler = handler; }
	public void registerRequestPermissionsHandlers(RequestPermissionsResultHandler handler) { mRequestPermissionsHandler = handler; }

	/**
	 * Null-safe runner shared by the argument-free lifecycle events.
	 */
	private static void run(Runnable handler)
	{
		if (handler != null)
			handler.run();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the provider exists, so code run during initialize can already reach this
		// activity through singleton.
		singleton = this;
		mServiceProvider = new MNMServiceProvider();
		// The base ServiceProvider.initialize stores this activity, and the tests see the
		// initialization toast by the end of setup.
		mServiceProvider.initialize("", this);
	}

	@Override
	protected void onStart() { super.onStart(); run(mStartHandler); }

	@Override
	protected void onRestart() { super.onRestart(); run(mRestartHandler); }

	@Override
	protected void onResume() { super.onResume(); run(mResumeHandler); }

	@Override
	protected void onPause() { super.onPause(); run(mPauseHandler); }

	@Override
	protected void onStop() { super.onStop(); run(mStopHandler); }

	@Override
	protected void onDestroy() { super.onDestroy(); run(mDestroyHandler); }

	@Override
	public void onBackPressed()
	{
		// Without a handler the default back action runs; with one, only the handler runs, so the
		// test sees a dialog while the activity stays open.
		if (mBackPressedHandler == null)
			super.onBackPressed();
		else
			mBackPressedHandler.run();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The events that carry arguments also run super first, then pass the arguments to the
		// handler unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (mActivityResultHandler != null)
			mActivityResultHandler.onResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (mNewIntentHandler != null)
			mNewIntentHandler.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (mConfigChangeHandler != null)
			mConfigChangeHandler.onConfigChange(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (mRequestPermissionsHandler != null)
			mRequestPermissionsHandler.onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
