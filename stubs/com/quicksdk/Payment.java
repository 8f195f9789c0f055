/* Stand-in for the QuickSDK channel SDK, which no registry serves: only what this project, its tests and example call. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

/** Billing stand-in: every order is answered unpaid, unless a test has set the next answer. */
public class Payment {

	public enum Answer { UNPAID, PAID, CANCELLED }

	private static final Payment instance = new Payment();

	private Answer nextAnswer = Answer.UNPAID;
	private OrderInfo lastOrder;
	private GameRoleInfo lastRole;

	public static Payment getInstance() {
		return instance;
	}

	/** Stand-in call, for a test only: how the next order is answered. */
	public void setNextAnswer(Answer answer) {
		nextAnswer = answer;
	}

	/**
	 * Answers before pay returns, unlike the real SDK, which answers after the channel's payment
	 * screen.
	 */
	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		lastOrder = orderInfo;
		lastRole = roleInfo;
		Answer answer = nextAnswer;
		nextAnswer = Answer.UNPAID;
		PayNotifier notifier = QuickSDK.getInstance().payNotifier;
		if (answer == Answer.PAID) {
			notifier.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		} else if (answer == Answer.CANCELLED) {
			notifier.onCancel(orderInfo.getCpOrderID());
		} else {
			notifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "the stand-in takes no payment");
		}
	}

	/** Stand-in call: the last order. */
	public OrderInfo getLastOrder() {
		return lastOrder;
	}

	/** Stand-in call: the role of the last order. */
	public GameRoleInfo getLastRole() {
		return lastRole;
	}
}
