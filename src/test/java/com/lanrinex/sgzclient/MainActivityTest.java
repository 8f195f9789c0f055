package com.lanrinex.sgzclient;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.lanrinex.sgzclient.sp.core.ServiceProvider;
import com.quicksdk.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The jobs, run as the game runs them: MainActivity launched, then the provider it created called. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

	/** The game messages that reached the game, as "id:msg" */
	private final List<String> messages = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ServiceProvider provider;

	@Before
	public void registerGame() {
		ServiceProvider.registerGameMessageHandler((msgId, msg) -> messages.add(msgId + ":" + msg));
	}

	@After
	public void signOutAtChannel() {
		// the stand-in keeps its account across tests
		User.getInstance().logout(activity);
	}

	private void launch(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		provider = activity.mServiceProvider;
	}

	@Test
	public void launchWithPermissionsInitsSdkAndAcceptsLogin() {
		launch(true);
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());

		User.getInstance().signIn("player1");
		provider.login();
		assertEquals(List.of("1001:player1"), messages);
	}

	@Test
	public void launchWithoutPermissionsAsksForThemThenInitsWhenGranted() {
		launch(false);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}
}
