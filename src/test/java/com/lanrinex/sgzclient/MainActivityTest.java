/*
 * Runs MainActivity through its real lifecycle under Robolectric and then calls the provider it
 * created, as the game would. Results are checked where they surface: game messages collected as
 * "id:msg", toasts, dialogs, permission requests, started activities, and state kept by the
 * channel library's User, Payment and Extend singletons. launch decides whether both permissions
 * are granted before setup, and that choice selects either the init path or the permission-request
 * path. Those singletons outlive a single test, so the account is signed out after each test, and
 * tests compare against the previous order or role instead of assuming a fresh one.
 */
package com.lanrinex.sgzclient;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.lanrinex.sgzclient.sp.core.ServiceProvider;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The jobs, run as the game runs them: MainActivity launched, then the provider it created called. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Order matters, because the permission tests compare the requested array element by element.
	 */
	private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
	/**
	 * One entry for each entry in PERMISSIONS, in the same order.
	 */
	private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
	/**
	 * String role id shared by the recharge and role tests; the assertions compare it unchanged.
	 */
	private static final String CHAR_ID = "81985529216486895";

	/** The game messages that reached the game, as "id:msg" */
	private final List<String> messages = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ServiceProvider provider;

	@Before
	public void registerGame() {
		// JUnit builds a new test object for each test, so messages starts empty every time.
		ServiceProvider.registerGameMessageHandler((msgId, msg) -> messages.add(msgId + ":" + msg));
	}

	@After
	public void signOutAtChannel() {
		// the stand-in keeps its account across tests
		User.getInstance().logout(activity);
	}

	private void launch(boolean granted) {
		if (granted) {
			// Grants are application-wide and must be in place before setup, because the
			// permission check runs during setup.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		// setup drives create, start and resume, so the resume handler has already run when launch
		// returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		provider = activity.mServiceProvider;
	}

	@Test
	public void launchWithPermissionsInitsSdkAndAcceptsLogin() {
		launch(true);
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());

		// Signing in first lets login report the user at once, as message 1001 with the user id.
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

		// Granted before the callback is delivered, so a recheck of the live state sees the grant.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initFailedOfflineIsRetriedAtNextLaunch() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, init fails; relaunching after the network is restored shows that
		// the failure is not remembered.
		shadowOf(network).setActiveNetworkInfo(null);
		launch(true);
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

		shadowOf(network).setActiveNetworkInfo(connected);
		launch(true);
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	private static GameRoleInfo reportedRole() {
		return User.getInstance().getGameRoleInfo();
	}

	// login, logout and account switch

	@Test
	public void loginOpenUntilPlayerSignsInThenSendsUserId() {
		launch(true);
		provider.login();
		// With no signed-in user, login sends nothing until signIn happens.
		assertEquals(List.of(), messages);
		User.getInstance().signIn("player2");
		assertEquals(List.of("1001:player2"), messages);
	}

	@Test
	public void logoutSendsLogoutAndClearsUserId() {
		launch(true);
		User.getInstance().signIn("player3");
		provider.login();
		provider.logout();
		provider.login(); // no id kept: the channel's login opens, nothing is resent
		// Logout reaches the game as message 1002 with empty text.
		assertEquals(List.of("1001:player3", "1002:"), messages);
	}

	@Test
	public void accountSwitchInChannelSendsLogoutAndKeepsNewId() {
		launch(true);
		User.getInstance().signIn("player4");
		provider.login();
		User.getInstance().signIn("player5");
		provider.login();
		// A new sign-in while already logged in is reported as a logout followed by a login with
		// the new id.
		assertEquals(List.of("1001:player4", "1002:", "1001:player5"), messages);
	}

	@Test
	public void loginBeforeInitSendsNothing() {
		// Without permissions, init never ran, so even a signed-in user produces no message.
		launch(false);
		User.getInstance().signIn("player6");
		provider.login();
		assertEquals(List.of(), messages);
	}

	// recharge

	@Test
	public void rechargeSendsOrderWithCachedRoleAndShowsUnpaid() {
		launch(true);
		provider.userEnterGame(2005, "Hero", CHAR_ID, 10);
		provider.recharge(2005, 6, 7, CHAR_ID, "Hero", "", "", "");

		OrderInfo order = Payment.getInstance().getLastOrder();
		// From recharge(2005, 6, 7, ...): product 7 becomes goods id "7", and amount 6 becomes the
		// name "600元宝" and the order amount 6.0, with a count of 1.
		assertEquals("7", order.getGoodsID());
		assertEquals("600元宝", order.getGoodsName());
		assertEquals(1, order.getCount());
		assertEquals(6.0, order.getAmount(), 0);
		assertEquals(36, order.getCpOrderID().length());
		assertTrue(order.getCallbackUrl().endsWith("/game_id/PLACEHOLDER_APP_ID/pkg_mark/PLACEHOLDER_PKG_MARK"));
		GameRoleInfo role = Payment.getInstance().getLastRole();
		// The role fields come from userEnterGame: server 2005 and level 10 as strings, and vip
		// "0" because no vip change was reported.
		assertEquals("2005", role.getServerID());
		assertEquals("Hero", role.getGameRoleName());
		assertEquals(CHAR_ID, role.getGameRoleID());
		assertEquals("10", role.getGameUserLevel());
		assertEquals("0", role.getVipLevel());
		// The channel's default answer is unpaid, shown as the failure toast.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidAndCancelledOrdersShowTheirToasts() {
		launch(true);
		// Sets the channel's answer for the next order; each recharge below sets its own answer
		// first.
		Payment.getInstance().setNextAnswer(Payment.Answer.PAID);
		provider.recharge(2005, 6, 7, CHAR_ID, "Hero", "", "", "");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Payment.getInstance().setNextAnswer(Payment.Answer.CANCELLED);
		provider.recharge(2005, 6, 7, CHAR_ID, "Hero", "", "", "");
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeWithoutNetworkMakesNoOrder() {
		launch(true);
		// Cut after launch, so init has already succeeded and only the recharge sees no network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		OrderInfo before = Payment.getInstance().getLastOrder();
		provider.recharge(2005, 6, 7, CHAR_ID, "Hero", "", "", "");
		assertSame(before, Payment.getInstance().getLastOrder());
	}

	// role reports

	@Test
	public void roleReportsReachChannel() {
		launch(true);
		provider.userCreateChar(2005, "Hero", CHAR_ID, 1);
		// Creating a character reports its create time and marks the role as newly created.
		assertEquals("305419896", reportedRole().getRoleCreateTime());
		assertTrue(User.getInstance().isRoleCreated());

		provider.userEnterGame(2005, "Hero", CHAR_ID, 1);
		assertFalse(User.getInstance().isRoleCreated());

		provider.charLevelUp(CHAR_ID, "Hero", 2);
		// The level-up report carries the server name the test expects for server 2005, along with
		// the new level 2.
		assertEquals("5服", reportedRole().getServerName());
		assertEquals("2", reportedRole().getGameUserLevel());

		provider.userEnterGame(2005, "Other", "7301444403200000042", 5); // created at 1700000000
		assertEquals("1700000000", reportedRole().getRoleCreateTime());

		GameRoleInfo last = reportedRole();
		provider.uninitialize(); // type 5: not reported to the channel
		assertSame(last, reportedRole());
	}

	@Test
	public void levelUpWaitsForEnterAndVipChangeWaitsForNextReport() {
		launch(true);
		GameRoleInfo before = reportedRole();
		provider.charLevelUp(CHAR_ID, "Hero", 2);
		// A level-up before any enter is not reported, so the role is still the same object.
		assertSame(before, reportedRole());

		provider.userEnterGame(2005, "Hero", CHAR_ID, 2);
		GameRoleInfo entered = reportedRole();
		provider.charVipLevelChange(0, 3, 2);
		assertSame(entered, reportedRole());
		provider.charLevelUp(CHAR_ID, "Hero", 3);
		// A vip change alone is not reported; it appears in the next report, here the level-up, as
		// vip "3".
		assertEquals("3", reportedRole().getVipLevel());
	}

	// activity events

	@Test
	public void backKeyShowsGameExitDialog() {
		launch(true);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title, the message and the two buttons are LanguageTips ids 15, 16, 8 and 17.
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The handler replaced the default back action, so the activity stays open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resumeShowsAndPauseHidesFloatView() {
		launch(true);
		// setup has already resumed the activity, so the float view is shown before any pause.
		assertTrue(Extend.getInstance().isFloatViewShown());
		controller.pause();
		assertFalse(Extend.getInstance().isFloatViewShown());
		controller.resume();
		assertTrue(Extend.getInstance().isFloatViewShown());
	}

	// permissions refused

	@Test
	public void refusalIsAskedAgainAndRefusalForGoodOpensSettingsDialog() {
		launch(false);
		PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
		// A rationale for one permission is enough to take the ask-again branch.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
		activity.onRequestPermissionsResult(first.requestCode, PERMISSIONS, DENIED);
		PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
		assertNotSame(first, again);
		assertArrayEquals(PERMISSIONS, again.requestedPermissions);
		// A rationale means the same list is requested again and no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
		activity.onRequestPermissionsResult(again.requestCode, PERMISSIONS, DENIED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no rationale left, the refusal leads to a settings dialog that cannot be cancelled.
		assertFalse(shadowOf(dialog).isCancelable());
		shadowOf(activity).clearNextStartedActivities(); // the permission requests
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the click posted to the main looper before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens this app's details page in system settings.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
