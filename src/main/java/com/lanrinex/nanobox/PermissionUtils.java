/*
 * Checks runtime permissions, requests only the missing ones, and then sorts the answer into three
 * outcomes. The result step rechecks the live permission state through checkSelfPermission instead
 * of reading grant results, so it must run after the system has applied the user's choice.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** 运行时权限的检查和申请 */
public class PermissionUtils {

	public interface PermissionRequestSuccessCallBack {
		void onHasPermission();
	}

	public interface PermissionCheckCallBack {
		void onHasPermission();

		void onUserHasAlreadyTurnedDown(String... permission);

		void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
	}

	/**
	 * Keeps the input order; an empty input yields an empty array, which both callers treat as all
	 * granted.
	 */
	private static String[] deniedPermissions(Activity activity, String[] permissions) {
		List<String> denied = new ArrayList<>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		return denied.toArray(new String[0]);
	}

	/** 都已授权时直接回调，否则申请未授权的权限 */
	public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
													  PermissionRequestSuccessCallBack callBack) {
		String[] denied = deniedPermissions(activity, permissions);
		if (denied.length == 0) {
			callBack.onHasPermission();
		} else {
			// No callback fires here; the outcome comes later through onRequestPermissionsResult
			// with this requestCode.
			activity.requestPermissions(denied, requestCode);
		}
	}

	/** 申请结果：全部授权、被拒绝可再问、被拒绝且不再询问 */
	public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
		String[] denied = deniedPermissions(activity, permissions);
		if (denied.length == 0) {
			callBack.onHasPermission();
			return;
		}
		// One denied permission with a rationale is enough: the whole denied list then goes to
		// onUserHasAlreadyTurnedDown. For example, with both permissions denied and only
		// READ_PHONE_STATE showing a rationale, this branch is taken.
		for (String permission : denied) {
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				callBack.onUserHasAlreadyTurnedDown(denied);
				return;
			}
		}
		callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
	}

	/** 打开本应用的设置页 */
	public static void toAppSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
