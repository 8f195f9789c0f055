/*
 * Connects the game's ServiceProvider calls to the NaNo platform SDK. initialize starts the SDK
 * and hooks MainActivity's lifecycle, back, permission and activity-result events into it. Login,
 * logout, recharge and the account center are passed on as SDK calls, and SDK login and logout
 * callbacks come back to the game as messages 1001 and 1002 through sendGameMessage. Role events
 * (create, enter, level up, leave) are reported with submitExtraData using role state cached in
 * the fields. Order matters: login does nothing until the init callback sets mbInit, and level-up
 * reports are sent only after userEnterGame has run.
 */
package com.lanrinex.sgzclient.sp.MNM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.platform.NaNoExitListener;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.platform.NaNoPlatform;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.sgzclient.LanguageTips;
import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MNMServiceProvider extends ServiceProvider
{
	public String tag = "MNMServiceProvider";
	/**
	 * Set to true only by the init callback's status 1 branch; login() checks it and does nothing
	 * while it is false.
	 */
	public boolean mbInit = false;
	/**
	 * The SDK user id. An empty string means no one is logged in, and login() uses this to choose
	 * between opening the SDK login and resending the stored id.
	 */
	public String mUserId = "";
	public int mServerId = 0;
	public String mCharId = "0";
	public int mVipLvl = 0;
	public int mCharLvl = 1;
	public String mCharName = "0";
	/**
	 * Seconds value taken from the character id by userCreateChar or userEnterGame; stays 0 until
	 * one of them runs.
	 */
	public long mRoleCreateTime = 0;
	public int mRoleLevelChangeTime = 0;
	/**
	 * Set by userEnterGame and never cleared here, so level-up reports start with the first
	 * enter-game and continue after that.
	 */
	private boolean mbEnter = false;
	@Override
	public void charLevelUp(String charId,String charName,int charLvl)
	{
		// Level-ups that arrive before any character has entered the game are dropped without a
		// report.
		if(!mbEnter)
			return;
		mCharLvl = charLvl;
		mCharName = charName;
		
		UserExtraData data = new UserExtraData();
        data.setDataType(4);
		data.setMoneyNum(0);
		Log.d("TYPE_LEVEL_UP","setMoneyNum:" + 0);
		data.setRoleCreateTime(mRoleCreateTime);
		Log.d("TYPE_LEVEL_UP","setRoleCreateTime:" + mRoleCreateTime);
		// The role id and server id come from the last create or enter call, not from this
		// method's arguments.
		data.setRoleID(mCharId);
		Log.d("TYPE_LEVEL_UP","setRoleID:" + mCharId);
		data.setRoleName(mCharName);
		Log.d("TYPE_LEVEL_UP","setRoleName:" + mCharName);
		data.setRoleLevel(String.valueOf(mCharLvl));
		Log.d("TYPE_LEVEL_UP","setRoleLevel:" + mCharLvl);
		data.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
		Log.d("TYPE_LEVEL_UP","setRoleLevelUpTime:" + System.currentTimeMillis() / 1000);
		data.setServerID(mServerId);
		Log.d("TYPE_LEVEL_UP","setServerID:" + mServerId);

		// When no server name has been set, one is built from the last three digits of the server
		// id; for example, 12003 gives "3服". It is stored in m_ServerName, so later reports and
		// recharge reuse it. userCreateChar and userEnterGame send m_ServerName as it is, without
		// this fallback.
		if (m_ServerName.isEmpty()) {
			m_ServerName = mServerId%1000 + "服";
		}
		data.setServerName(m_ServerName);
		Log.d("TYPE_LEVEL_UP","setServerName:" + m_ServerName);

		data.setVip(mVipLvl);
		Log.d("TYPE_LEVEL_UP","setVip:" + mVipLvl);
	    NaNoPlatform.getInstance().submitExtraData(data);
	}
	@Override
	public void charVipLevelChange(int oldVipLvl,int vipLvl,int charLvl)
	{
		
		// Only cached here. The new VIP level goes out with the next role report or recharge, and
		// userCreateChar resets it to 0.
		mVipLvl = vipLvl;
	}
	@Override
	public void initialize(String param,Activity activity)
	{
		super.initialize(param,activity);
		Log.d("MNMServiceProvider","Enter initialize");
		// The listener gets init, login, logout, account-switch and pay results. Only the status
		// codes named in each switch trigger an action, and any other code is ignored.
		NaNoPlatform.getInstance().init(mActivity, new NaNoInitListener() {//初始化
			@Override
			public void onInitResult(int status, String desc) {
				Log.d("NaNoSDK", "init result code:" + status + ";msg:" + desc);
				switch (status) {
				case 1:
					Toast.makeText(mActivity, "初始化成功", Toast.LENGTH_SHORT).show();
					mbInit = true;
					break;
				case 2:
					Toast.makeText(mActivity, "初始化失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onLoginResult(int status, LoginResult result) {
				switch (status) {
				case 4:
					// The id is stored before sendLogin so the game message carries it. sendLogin
					// skips the message if the SDK returns an empty id.
					mUserId = result.getUserId();
					sendLogin();
				    break;
				case 5:
					Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
				    break;
				}
			}

			@Override
			public void onLogout() {
				// Clearing the id first means the next login() opens the SDK login screen instead
				// of resending the old id.
				mUserId = "";
				sendLogout();
			}

			@Override
			public void onSwitchAccount(LoginResult loginResult) {
				// The logout message goes out for the old account and the new id is stored, but no
				// login message is sent here. The game learns of the new account when it next
				// calls login(), which then calls sendLogin without showing the SDK UI.
				sendLogout();
				mUserId = loginResult.getUserId();
			}

			@Override
			public void onPayResult(int status, String desc) {
				Log.d("NaNoSDK", "pay result code:" + status + ";msg:" + desc);
				switch (status) {
				case 10:
					Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
					break;
				case 11:
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
					break;
				case 33:
					Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
					break;
				case 34:
					Toast.makeText(mActivity, "未知错误", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onRequestPermissionSuccess(int i, String s) {

			}
		});
		
		// The back key first goes to the SDK's exit flow. The confirmation dialog appears only if
		// the SDK calls onGameExit.
		MainActivity.singleton.registerOnBackPressedHandler(new Runnable(){
			@Override
			public void run()
			{
				NaNoPlatform.getInstance().exitSDK(new NaNoExitListener() {
					@Override
					public void onGameExit() {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle(LanguageTips.getLanguageTips(15));
						builder.setMessage(LanguageTips.getLanguageTips(16));
						builder.setCancelable(true);
						builder.setPositiveButton(LanguageTips.getLanguageTips(8), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							    // Finishing the activity and then calling System.exit(0) ends the
							    // whole process, not just the screen.
							    mActivity.finish();
							    System.exit(0);
							}
						});
						// A null listener means the neutral button just closes the dialog, and
						// play continues.
						builder.setNeutralButton(LanguageTips.getLanguageTips(17), null);
						builder.show();
					}
				});
			}
		});
		// These handlers pass each MainActivity callback straight on to NaNoSDK. Events that
		// happen before initialize registers them never reach the SDK.
		MainActivity.singleton.registerActivityResultHandler(new MainActivity.ActivityResultHandler() {
			@Override
			public void onResult(int requestCode, int resultCode, Intent data) {
				NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
			}
		});
		MainActivity.singleton.registerStartHandler(new Runnable()
		{
			@Override
			public void run()
			{
				NaNoSDK.getInstance().onStart();
			}
		});
		MainActivity.singleton.registerPauseHandler(new Runnable()
		{

			@Override
			public void run()
			{
				NaNoSDK.getInstance().onPause();
			}
		});
		MainActivity.singleton.registerResumeHandler(new Runnable()
		{
			@Override
			public void run()
			{
				NaNoSDK.getInstance().onResume();
			}
		});
		MainActivity.singleton.registerNewIntentHandler(new MainActivity.NewIntentHandler() 
		{
			@Override
			public void onNewIntent(Intent intent)
			{
				NaNoSDK.getInstance().onNewIntent(intent);
			}
		});
		MainActivity.singleton.registerStopHandler(new Runnable()
		{
			@Override
			public void run()
			{
				NaNoSDK.getInstance().onStop();
			}

		});
		MainActivity.singleton.registerDestroyHandler(new Runnable()
		{
			@Override
			public void run()
			{
				NaNoSDK.getInstance().onDestroy();
			}

		});
		MainActivity.singleton.registerRestartHandler(new Runnable()
		{
			@Override
			public void run()
			{
				NaNoSDK.getInstance().onRestart();
			}
		});
		MainActivity.singleton.registerConfigChangeHandler(new MainActivity.ConfigChangeHandler() {
			@Override
			public void onConfigChange(Configuration newConfig) {
				NaNoSDK.getInstance().onConfigurationChanged(newConfig);
			}
		});
		MainActivity.singleton.registerRequestPermissionsHandlers(new MainActivity.RequestPermissionsResultHandler() {
			@Override
			public void onRequestPermissionResult(int i, String[] strings, int[] ints) {
				NaNoSDK.getInstance().onRequestPermissionResult(i,strings,ints);
			}
		});
	}
	@Override
	public void login()
	{
		if(mbInit)
		{
			// If the SDK has already reported a user, the game is told again with the stored id,
			// so a second login() call does not open the login screen.
			if(mUserId.isEmpty())
				NaNoPlatform.getInstance().login(mActivity);
			else
				sendLogin();
		}
	}
	
	@Override
	public void logout()
	{
		NaNoPlatform.getInstance().logout();
	}

	@Override
	public void recharge(int serverId,int amount,int productId,String roleId,String roleName,String extra1,String extra2,String extra3)
	{
		String extData;
		try {
			// The order extra is serverId/roleName/userId/productId, with the role name
			// URL-encoded. For example, server 12003, role "A B" and product 101 give
			// "12003/A+B/<userId>/101". The catch branch leaves the role-name segment empty.
			extData = String.valueOf(serverId) + "/" + URLEncoder.encode(roleName, "UTF-8") + "/" + mUserId + "/" + productId;
		} catch (UnsupportedEncodingException e) {
			extData = String.valueOf(serverId) + "/" +  "/" + mUserId + "/" + productId;
		}
		PayParams params = new PayParams();
		params.setBuyNum(1);//购买数量
		params.setCoinNum(0);
		params.setExtData(extData);//自定义的订单参数
		// amount is multiplied by 100 for both the price and the displayed names. For example,
		// amount 6 sends price 600 and the name "600元宝".
		params.setPrice(amount * 100);//金额
		params.setProductId(String.valueOf(productId));//商品Id
		params.setProductName(amount * 100  + "元宝");//商品在SDK接口上展示的名称
		params.setProductDesc(amount * 100 + "元宝");//商品描述
		params.setRoleId(roleId);//角色Id
		params.setRoleName(roleName);//角色名称
		params.setRoleLevel(mCharLvl);//角色等级
		params.setServerId(String.valueOf(serverId));//区服Id
		params.setServerName(m_ServerName);//区服名称
		Log.d("recharge", "m_ServerName : " + m_ServerName);
		params.setVip(mVipLvl);//vip等级
		// A new order number is made for each call, so two recharges with the same arguments are
		// separate orders.
		String orderId = genUUID();
		params.setOrderNo(orderId);//订单Id
		params.setOrderName("购买" + amount * 100  + "元宝");//商品在SDK接口上展示的订单名称
		NaNoPlatform.getInstance().pay(mActivity, params);
	}
	
	public void sendLogout(){
		// Message 1002 carries no payload. Message 1001 below carries the SDK user id.
		ServiceProvider.sendGameMessage(this, 1002, "");
	}

	private void sendLogin(){
		// This guard keeps the game from getting a login message with an empty id, whether it
		// comes from the SDK callback or from login().
		if(!mUserId.isEmpty())
			ServiceProvider.sendGameMessage(this, 1001, this.mUserId);
	}
	
	@Override
	public void showGameBBS()
	{
	}
	
	@Override
	public void showUserCenter()
	{
		NaNoPlatform.getInstance().showAccountCenter();
	}

	@Override
	public void uninitialize()
	{
		// Sends the cached role state with no enter-game check. If no character was created or
		// entered, the report carries the field defaults: role id "0", name "0", level 1 and
		// server 0.
		UserExtraData data = new UserExtraData();
        data.setDataType(5);
		data.setMoneyNum(0);
		data.setRoleCreateTime(mRoleCreateTime);
		data.setRoleID(mCharId);
		data.setRoleName(mCharName);
		data.setRoleLevel(String.valueOf(mCharLvl));
		data.setServerID(mServerId);
		data.setServerName(m_ServerName);
		data.setVip(mVipLvl);
	    NaNoPlatform.getInstance().submitExtraData(data);
	}
	@Override
	public void userCreateChar(int serverId,String charName,String charId,int charLvl)
	{
		mServerId = serverId;
		mCharId = charId;
		// A newly created role starts at VIP 0, so any VIP level cached from an earlier role is
		// dropped.
		mVipLvl = 0;
		mCharLvl = charLvl;
		mCharName = charName;
		
		// the creation time is taken from the upper hex digits of the character id
		long charIdNumber = Long.parseLong(charId);
		Log.d("userCreateChar", "lct : " + charIdNumber);
		String hex = Long.toHexString(charIdNumber);
		Log.d("userCreateChar", "hex : " + hex);
		// Long.toHexString drops leading zeros, so these are the first eight digits actually
		// printed, and ids under 0x10000000 make substring throw. Example: charId
		// "81985529216486895" gives hex "123456789abcdef", so createTimeHex is "12345678" and
		// mRoleCreateTime is 305419896.
		String createTimeHex = hex.substring(0,8);
		Log.d("userCreateChar", "hct : " + createTimeHex);
		mRoleCreateTime = Long.parseLong(createTimeHex, 16);
		Log.d("userCreateChar", "mRoleCreateTime : " + mRoleCreateTime);
		UserExtraData data = new UserExtraData();
        data.setDataType(2);
		data.setMoneyNum(0);
		Log.d("TYPE_CREATE_ROLE","setMoneyNum:" + 0);
		data.setRoleCreateTime(mRoleCreateTime);
		Log.d("TYPE_CREATE_ROLE","setRoleCreateTime:" + mRoleCreateTime);
		data.setRoleID(mCharId);
		Log.d("TYPE_CREATE_ROLE","setRoleID:" + mCharId);
		data.setRoleName(mCharName);
		Log.d("TYPE_CREATE_ROLE","setRoleName:" + mCharName);
		data.setRoleLevel(String.valueOf(mCharLvl));
		Log.d("TYPE_CREATE_ROLE","setRoleLevel:" + mCharLvl);
		// The level-up time sent with the creation report is the current time in whole seconds.
		long levelUpTime = System.currentTimeMillis() / 1000;
		data.setRoleLevelUpTime(levelUpTime);
		Log.d("TYPE_CREATE_ROLE","setRoleLevelUpTime:" + levelUpTime);
		data.setServerID(mServerId);
		Log.d("TYPE_CREATE_ROLE","setServerID:" + mServerId);
		data.setServerName(m_ServerName);
		Log.d("TYPE_CREATE_ROLE","setServerName:" + m_ServerName);
		data.setVip(mVipLvl);
		Log.d("TYPE_CREATE_ROLE","setVip:" + mVipLvl);
	    NaNoPlatform.getInstance().submitExtraData(data);
	}
	@Override
	public void userEnterGame(int serverId,String charName,String charId,int charLvl)
	{
		// Setting this flag allows charLevelUp reports from now on. The VIP level is not reset
		// here, so a value cached by charVipLevelChange is kept.
		mbEnter = true;
		mServerId = serverId;
		mCharId = charId;
		mCharLvl = charLvl;
		mCharName = charName;
		// The creation time is derived here the same way as in userCreateChar, so the enter-game
		// report always carries the entering character's own.
		long charIdNumber = Long.parseLong(charId);
		Log.d("userCreateChar", "lct : " + charIdNumber);
		String hex = Long.toHexString(charIdNumber);
		Log.d("userCreateChar", "hex : " + hex);
		String createTimeHex = hex.substring(0,8);
		Log.d("userCreateChar", "hct : " + createTimeHex);
		mRoleCreateTime = Long.parseLong(createTimeHex, 16);
		Log.d("userCreateChar", "mRoleCreateTime : " + mRoleCreateTime);
		UserExtraData data = new UserExtraData();
        data.setDataType(3);
		data.setMoneyNum(0);
		Log.d("TYPE_ENTER_GAME","setMoneyNum:" + 0);
		
		data.setRoleCreateTime(mRoleCreateTime);
		Log.d("TYPE_ENTER_GAME","setRoleCreateTime:" + mRoleCreateTime);
		
		data.setRoleID(mCharId);
		Log.d("TYPE_ENTER_GAME","roleId:" + mCharId);
		
		data.setRoleName(mCharName);
		Log.d("TYPE_ENTER_GAME","setRoleName:" + mCharName);
		
		data.setRoleLevel(String.valueOf(mCharLvl));
		Log.d("TYPE_ENTER_GAME","setRoleLevel:" + mCharLvl);
		
		long levelUpTime = System.currentTimeMillis() / 1000;
		data.setRoleLevelUpTime(levelUpTime);
		Log.d("TYPE_ENTER_GAME","setRoleLevelUpTime:" + levelUpTime);
		
		data.setServerID(mServerId);
		Log.d("TYPE_ENTER_GAME","setServerID:" + mServerId);
		
		data.setServerName(m_ServerName);
		Log.d("TYPE_ENTER_GAME","setServerName:" + m_ServerName);
		
		data.setVip(mVipLvl);
		Log.d("TYPE_ENTER_GAME","setVip:" + mVipLvl);
	    // The data type sent here is 3. The other reports send 2 for creation, 4 for level-up and
	    // 5 from uninitialize.
	    NaNoPlatform.getInstance().submitExtraData(data);
	}
}
