package com.lanrinex.sgzclient;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import com.lanrinex.sgzclient.sp.core.ServiceProvider;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example, not part of mvn test: plays the game engine's part. Run it with
 * mvn -B test -Dtest=StartExample -Dplayer=NAME
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void play() {
		// -Dplayer sets the signed-in name, and it defaults to player1 when unset.
		String player = System.getProperty("player", "player1");
		ServiceProvider.registerGameMessageHandler(
				(msgId, msg) -> System.out.println("game message " + msgId + ": " + msg));
		// the player grants the permissions that the game asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		// setup runs the full launch, so the init toast is ready to print.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		printToast();

		// the player signs in at the channel
		User.getInstance().signIn(player);
		ServiceProvider provider = activity.mServiceProvider;
		provider.login();
		// Entering the game first caches the role that the recharge reports.
		provider.userEnterGame(2005, "Hero", "81985529216486895", 10);
		// The toast printed next shows how the channel answered this order.
		provider.recharge(2005, 6, 1, "81985529216486895", "Hero", "", "", "");
		printToast();
		// The logout reaches the game as message 1002 with an empty text.
		provider.logout();
	}

	private static void printToast() {
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
