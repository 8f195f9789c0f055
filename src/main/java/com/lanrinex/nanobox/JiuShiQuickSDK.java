/*
 * Connects the NaNoSDK framework to the QuickSDK channel library. It reads the product
 * credentials, asks for phone-state and storage permissions, and then initializes QuickSDK with
 * notifiers that turn its callbacks into NaNoSDK result, login, switch-account and logout events.
 * A lazily created singleton holds the shared state: the init state, and a flag that holds a login
 * requested before init finished, which the init success callback replays. initSDK(SDKParams) must
 * run first, so that the credentials are parsed and activity lifecycle events reach QuickSDK.
 * login, logout, pay, submitExtraData and exitSDK then call QuickSDK's User, Payment and Sdk
 * objects.
 */
package com.lanrinex.nanobox;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class JiuShiQuickSDK {

	/**
	 * Request code for the permission request; onRequestPermissionResult acts only on results
	 * carrying this code.
	 */
	private static final int READ_PHONE_STATE_PERMISSION_REQUEST_CODE = 53218;
	private static JiuShiQuickSDK instance = null;
	/**
	 * isInited compares ordinals, so StateInited must stay the last constant.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited
	}
	/**
	 * Built once when the class loads, from NaNoSDK's app id and package mark, so NaNoSDK must
	 * already hold both values by then; pay sends it as each order's callback URL.
	 */
	private static final String NOTIFY_URL_HWQUICK = "http://pay.example:8001/api/notify/platform_mark/majsqk/game_id/"+ NaNoSDK.getInstance().getAppId()
			+"/pkg_mark/"+ NaNoSDK.getInstance().getPkgMark();
	/**
	 * Set by login when it is called before init has succeeded; the init success callback reads it
	 * and clears it.
	 */
	private boolean loginAfterInit = false;
	/**
	 * Goes from Default to Initing in initSDK(Activity), then to Inited on success or back to
	 * Default on failure.
	 */
	private SDKState state = SDKState.StateDefault;

	/**
	 * productCode and productKey are filled by parseSDKParams and passed to Sdk.init.
	 */
	private String productCode;
	private String productKey;
	private int ratio;

	private JiuShiQuickSDK() {

	}

	public static JiuShiQuickSDK getInstance() {
		if (instance == null) {
			instance = new JiuShiQuickSDK();
		}
		return instance;
	}

	/**
	 * True only in StateInited, the highest ordinal; StateIniting does not count.
	 */
	private boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	/**
	 * 申请相关权限
	 */
	String[] PERMISSION_LIST = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/** SDK初始化。 */
	public void initSDK(SDKParams params) {
		// Credentials are parsed first so they are already set whenever the permission callback
		// starts initialization.
		parseSDKParams(params);
		// If the permissions are already held, this callback starts initialization; otherwise the
		// outcome arrives through onRequestPermissionResult below.
		PermissionUtils.checkAndRequestMorePermissions(NaNoSDK.getInstance().getActivity(), PERMISSION_LIST, READ_PHONE_STATE_PERMISSION_REQUEST_CODE,
				new PermissionUtils.PermissionRequestSuccessCallBack() {
					@Override
					public void onHasPermission() {
						// 初始化sdk
						initSDK(NaNoSDK.getInstance().getActivity());
					}
				});
		// Forwards each activity lifecycle event, with the current NaNoSDK activity, to QuickSDK's
		// Sdk object.
		NaNoSDK.getInstance()
		.setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onCreate(Bundle savedInstanceState) {
				Sdk.getInstance().onCreate(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onStart() {
				Sdk.getInstance().onStart(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onRestart() {
				Sdk.getInstance().onRestart(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onResume() {
				Sdk.getInstance().onResume(NaNoSDK.getInstance().getActivity());
				// Shown on resume and hidden on pause, so the floating button appears only while
				// the activity is in the foreground.
				showFloatView(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onPause() {
				Sdk.getInstance().onPause(NaNoSDK.getInstance().getActivity());
				hideFloatView(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onStop() {
				Sdk.getInstance().onStop(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onDestroy() {
				Sdk.getInstance().onDestroy(NaNoSDK.getInstance().getActivity());

			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
										 Intent data) {
				Sdk.getInstance().onActivityResult(NaNoSDK.getInstance().getActivity(), requestCode,
						resultCode, data);

			}

			@Override
			public void onNewIntent(Intent newIntent) {
				Sdk.getInstance().onNewIntent(newIntent);

			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
				// Results with any other request code are ignored here.
				switch (requestCode){
					case READ_PHONE_STATE_PERMISSION_REQUEST_CODE:
						PermissionUtils.onRequestMorePermissionsResult(NaNoSDK.getInstance().getActivity(), permissions,
								new PermissionUtils.PermissionCheckCallBack() {
									@Override
									public void onHasPermission() {
										// 初始化sdk
										initSDK(NaNoSDK.getInstance().getActivity());
									}
									// 用户拒绝了该权限申请，请再次申请
									@Override
									public void onUserHasAlreadyTurnedDown(String... permission) {
										// After a plain denial the same list is requested again
										// with the same code, so the result returns to this
										// handler, and the cycle repeats until the user grants or
										// picks "don't ask again".
										PermissionUtils.checkAndRequestMorePermissions(NaNoSDK.getInstance().getActivity(), PERMISSION_LIST,
												READ_PHONE_STATE_PERMISSION_REQUEST_CODE,
												new PermissionUtils.PermissionRequestSuccessCallBack() {
													@Override
													public void onHasPermission() {
														// 初始化sdk
														initSDK(NaNoSDK.getInstance().getActivity());
													}
												});
									}
									// 权限被用户设置拒绝
									@Override
									public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
										// On a permanent denial the dialog cannot be dismissed;
										// its only button opens the app settings, and this path
										// starts no initialization.
										AlertDialog.Builder builder = new AlertDialog.Builder(NaNoSDK.getInstance().getActivity());
										builder.setCancelable(false);
										builder.setTitle("提示");
										builder.setMessage("这些是游戏的基础权限，拒绝将无法游戏，\n请去设置中打开权限");
										builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												PermissionUtils.toAppSetting(NaNoSDK.getInstance().getActivity());
											}});
										builder.show();
									}
								});
						break;
				}
			}

		});

	}

	private void parseSDKParams(SDKParams params) {
		productCode = params.getString("JiuShiQuick_ProductCode");
		productKey = params.getString("JiuShiQuick_ProductKey");
	}

	/**
	 * Skips the call while a previous init is still pending, so the login queue and the permission
	 * callbacks do not register notifiers and call init twice.
	 */
	private void initSDK(final Activity activity) {
		// 如果当前不在初始化中
		if (state != SDKState.StateIniting) {
			state = SDKState.StateIniting;
			try {
				QuickSDK.getInstance()
				// 设置初始化回调，接口调用由CP处理，当接口返回初始化成功的回调方法执行后才可调用其他接口
						.setInitNotifier(new InitNotifier() {
							@Override
							public void onSuccess() {
								// The state is set before the queued login is replayed, so login's
								// isInited check passes and it calls User.login instead of
								// entering init again.
								state = SDKState.StateInited;
								NaNoSDK.getInstance().onResult(1,
										"JiuShiQuick sdk init success.");
								if (loginAfterInit) {
									// Cleared before the call, so one queued request is replayed
									// only once.
									loginAfterInit = false;
									login(activity);
								}
							}

							@Override
							public void onFailed(String errorCode,
									String errorMessage) {
								// Returning to Default lets a later login or permission result
								// start init again.
								state = SDKState.StateDefault;
								NaNoSDK.getInstance().onResult(2,
										"JiuShiQuick sdk init failure.");
							}

						})
						// 设置登陆回调，接口调用由CP处理。
						.setLoginNotifier(new LoginNotifier() {
							@Override
							public void onSuccess(UserInfo userInfo) {
								try {
									NaNoSDK.getInstance()
											.onResult(4,
													String.format("JiuShiQuick sdk login success. userInfo=%s",
													userInfo.toString()));

									showFloatView(activity);
									// The token carries the UID and access token, plus a JSON
									// extra holding the username and channel type. If put throws,
									// the exception is printed and onLoginResult is not called.
									VerifyToken verifyToken = new VerifyToken();
									verifyToken
											.setUserId(userInfo.getUID());
									verifyToken.setAccessToken(userInfo
											.getToken());
									JSONObject obj = new JSONObject();
									obj.put("username",
											userInfo.getUserName());
									obj.put("channelCode", Extend.getInstance()
											.getChannelType());
									verifyToken.setExtraData(obj.toString());
									NaNoSDK.getInstance().onLoginResult(
											verifyToken);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailed(String errMsg, String trace) {
								// After the failure is reported, login starts again at once, and
								// onCancel does the same, so the login prompt keeps coming back
								// until it succeeds.
								NaNoSDK.getInstance().onResult(5,
												String
														.format("JiuShiQuick sdk login failure,the errMsg is %s and the trace is %s",
																errMsg, trace));
								// 登录失败，请重新登录
								User.getInstance().login(activity);
							}

							@Override
							public void onCancel() {
								// 登录取消，请重新登录
								User.getInstance().login(activity);
							}
						})
						.setLogoutNotifier(new LogoutNotifier() {

							// Logout failures are ignored and nothing is reported.
							@Override
							public void onFailed(String errorCode,
									String errorMessage) {

							}

							@Override
							public void onSuccess() {
								// NaNoSDK is told first, then the floating button is hidden, as
								// onPause does.
								NaNoSDK.getInstance().onLogout();
								hideFloatView(activity);

							}
						})
						.setSwitchAccountNotifier(
								new SwitchAccountNotifier() {
									// A cancelled account switch is ignored.
									@Override
									public void onCancel() {

									}

									@Override
									public void onFailed(String errMsg,
											String trace) {
										NaNoSDK.getInstance().onResult(
														5,
														String
																.format("JiuShiQuick sdk relogin failure,the errMsg is %s and the trace is %s",
																		errMsg,
																		trace));
									}

									@Override
									public void onSuccess(UserInfo userInfo) {
										try {
											NaNoSDK.getInstance()
                                                    .onResult(4,
                                                            String.format("JiuShiQuick sdk relogin success. userInfo=%s",
                                                                            userInfo
                                                                                    .toString()));
											// Builds the same token shape as login, but hands it
											// to onSwitchAccount, and does not show the floating
											// view.
											VerifyToken verifyToken = new VerifyToken();
											verifyToken
													.setUserId(userInfo.getUID());
											verifyToken
													.setAccessToken(userInfo
															.getToken());
											JSONObject obj = new JSONObject();
											obj.put("username",
													userInfo.getUserName());
											obj.put("channelCode", Extend
													.getInstance()
													.getChannelType());
											verifyToken.setExtraData(obj
													.toString());
											NaNoSDK.getInstance()
													.onSwitchAccount(
															verifyToken);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

								})
						// 设置支付回调，接口调用由CP处理
						.setPayNotifier(new PayNotifier() {
							@Override
							public void onSuccess(String sdkOrderId,
									String cpOrderId, String extrasParams) {

								NaNoSDK.getInstance()
										.onResult(
												10,
												String
														.format("JiuShiQuick sdk pay success,the sdkOrderId is %s, the cpOrderId is %s",
																sdkOrderId,
																cpOrderId));
							}

							@Override
							public void onFailed(String cpOrderId,
									String errMsg, String trace) {
								// Failures whose message contains "PAY_FINISH" are not reported;
								// all other failures are.
								if(!errMsg.contains("PAY_FINISH")){
									NaNoSDK.getInstance().onResult(
											11,
											String.format("JiuShiQuick sdk pay failure, the cpOrderId is %s, the errMsg is %s, the trace is %s",
													cpOrderId, errMsg, trace));
								}
								
							}

							@Override
							public void onCancel(String cpOrderId) {
								NaNoSDK.getInstance().onResult(33,
										String
												.format("JiuShiQuick sdk pay cancle, the cpOrderId is %s",
														cpOrderId));
							}
						}).setExitNotifier(new ExitNotifier() {

					@Override
					public void onSuccess() {
						// 这里处理退出SDK时的操作，一般是调用cp的退出方法。
						NaNoSDK.getInstance().getActivity().finish();
						// Once QuickSDK confirms the exit, the activity is finished and the
						// process ends.
						System.exit(0);
					}

					@Override
					public void onFailed(String errorCode, String errorMessage) {

					}
				});

				// 接口调用由CP处理，调用成功后会回调setInitNotifier中的onSuccess方法，
				// 此方法执行之后才可调用SDK其他接口。
				Sdk.getInstance().init(activity, productCode, productKey);
			} catch (Exception e) {
				// Any exception during setup is only printed.
				e.printStackTrace();
			}
		}
	}


	/**
	 * Calls the function only when Extend reports it as supported, so channels without it skip it
	 * without any report.
	 */
	private void showFloatView(final Activity act) {
		// 显示悬浮按钮接口，此接口调用由CP处理，建议放在activity的onResume中。
		if(Extend.getInstance().isFunctionSupported(103)){
			Extend.getInstance().callFunction(act, 103);

		}
	}
	
	/**
	 * Same support check as showFloatView, using its own function id.
	 */
	private void hideFloatView(final Activity activity){
		// 隐藏悬浮按钮接口，此接口调用由CP处理，建议放在activity的onPause中。
		if(Extend.getInstance().isFunctionSupported(104)){
		Extend.getInstance().callFunction(activity, 104);
		}
	}

	/** 登录 */
	public void login(final Activity act) {
		try {
			// Before init, the request is queued in loginAfterInit and init starts; the login then
			// runs from the init success callback.
			if (!isInited()) {
				loginAfterInit = true;
				initSDK(act);
			} else {
				// The network check runs only when init has finished; a queued login skips it at
				// this point but meets it when it is replayed.
				if (!SDKTools.isNetworkAvailable(act)) {
					NaNoSDK.getInstance().onResult(0,
							"The network now is unavailable");
					return;
				}
				// 登录接口，接口调用由CP处理，当接口返回登录成功时回调setLoginNotifier中的onSuccess方法，登录失败时会回调onFailed方法。
				User.getInstance().login(act);
			}
		} catch (Exception e) {
			// Exceptions are logged only; no result reaches NaNoSDK.
			NaNoLog.d("NaNoSDK",
					"Exception:" + Log.getStackTraceString(e));
		}

	}

	/** 注销 */
	public void logout(final Activity act) {
		try {
			// 登出操作，接口调用由CP处理，调用成功时回调setLogoutNotifier中的onSuccess方法。
			User.getInstance().logout(act);
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK",
					"Exception:" + Log.getStackTraceString(e));
		}

	}

	/** 支付 */
	public void pay(Activity activity, PayParams payParams) {
		// A null order returns without any result callback.
		if(payParams == null){
			return;
		}
		// 没有进行初始化
		if (!isInited()) {
			// Unlike login, pay does not queue itself or start init; it reports and returns.
			NaNoSDK.getInstance().onResult(2,
					"The sdk is not inited.");
			return;
		}
		if (!SDKTools.isNetworkAvailable(activity)) {
			NaNoSDK.getInstance().onResult(0,
					"The network now is unavailable");
			return;
		}
		try {
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setGoodsID(payParams.getProductId());
			orderInfo.setGoodsName(payParams.getProductName());
			orderInfo.setCpOrderID(payParams.getOrderNo());
			orderInfo.setCount(payParams.getBuyNum());
			// Price is multiplied by quantity before dividing by 100, keeping any remainder under
			// 100. For example, price 650 and count 3 give 1950/100.0 = 19.5.
			orderInfo.setAmount(payParams.getPrice()
					* payParams.getBuyNum()/100.0);
			// Extras are left empty, and payment results are also sent to the notify URL.
			orderInfo.setExtrasParams("");
			orderInfo.setCallbackUrl(NOTIFY_URL_HWQUICK);

			// Role data comes from the pay parameters; the numeric level, VIP and coin values are
			// turned into strings.
			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(payParams.getServerId());
			gameRole.setServerName(payParams.getServerName());
			gameRole.setGameRoleName(payParams.getRoleName());
			gameRole.setGameRoleID(payParams.getRoleId());
			gameRole.setGameUserLevel(String.valueOf(payParams.getRoleLevel()));
			gameRole.setVipLevel(String.valueOf(payParams.getVip()));
			gameRole.setGameBalance(String.valueOf(payParams.getCoinNum()));
			gameRole.setPartyName("");
			
			// 支付接口，结果通过setPayNotifier中的回调返回
			Payment.getInstance().pay(activity, orderInfo, gameRole);
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK",
					"Exception:" + Log.getStackTraceString(e));
		}

	}
	

	/** 提交游戏角色信息 */
	public void submitExtraData(final Activity activity,
								final UserExtraData userExtraData) {
		// Data types 2, 3 and 4 are forwarded; only 2 sets the flag to true, and any other type is
		// ignored. A null argument throws inside the try and is only logged.
		try {
			// CP向渠道提交用户行为接口，在合适的地方调用该接口。
			if (userExtraData.getDataType() == 3) {
				// 进入游戏类型
				User.getInstance().setGameRoleInfo(activity,
						getGameRoleInfo(userExtraData), false);
			} else if (userExtraData.getDataType() == 2) {
				// 创建角色
				User.getInstance().setGameRoleInfo(activity,
						getGameRoleInfo(userExtraData), true);
			} else if (userExtraData.getDataType() == 4) {
				// 等级提升类型
				User.getInstance().setGameRoleInfo(activity,
						getGameRoleInfo(userExtraData), false);
			}
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK",
					"Exception:" + Log.getStackTraceString(e));
		}

	}

	/**
	 * Server id, balance, VIP and create time are turned into strings; the role level is passed as
	 * it is and the party name is empty.
	 */
	private GameRoleInfo getGameRoleInfo(UserExtraData data){
		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(String.valueOf(data.getServerID()));
		gameRole.setServerName(data.getServerName());
		gameRole.setGameRoleName(data.getRoleName());
		gameRole.setGameRoleID(data.getRoleID());
		gameRole.setGameBalance(String.valueOf(data.getMoneyNum()));
		gameRole.setVipLevel(String.valueOf(data.getVip()));
		gameRole.setGameUserLevel(data.getRoleLevel());
		gameRole.setPartyName("");
		gameRole.setRoleCreateTime(String.valueOf(data.getRoleCreateTime()));
		return gameRole;
	}

	/**
	 * Calls Sdk.exit only when QuickSDK shows its own exit dialog; confirming it leads to
	 * ExitNotifier.onSuccess, which finishes the activity and ends the process. Otherwise nothing
	 * happens.
	 */
	public void exitSDK(final Activity activity) {
		try{
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(activity);
		}

	}catch (Exception e){
		NaNoLog.d("NaNoSDK",
				"Exception:"+ Log.getStackTraceString(e));
	}
	}

}
