/* Stand-in for the QuickSDK channel SDK, which no registry serves: only what this project, its tests and example call. */
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);
	void onFailed(String cpOrderId, String errMsg, String trace);
	void onCancel(String cpOrderId);
}
