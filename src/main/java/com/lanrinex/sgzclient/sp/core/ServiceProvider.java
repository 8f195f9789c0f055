/*
 * Abstract channel service that the game engine calls. Subclasses implement the game operations,
 * and results travel back through the static sendGameMessage to one GameMessageHandler shared by
 * every provider. initialize records the Activity that subclasses then use.
 */
package com.lanrinex.sgzclient.sp.core;

import android.app.Activity;

import java.util.UUID;

/** 渠道服务的基类：游戏引擎调用这些方法，结果通过 sendGameMessage 回到游戏。 */
public abstract class ServiceProvider
{
	/** 游戏接收渠道消息的处理者 */
	public interface GameMessageHandler { void onGameMessage(int msgId, String msg); }

	/**
	 * Static, so registering again replaces the handler for all providers at once.
	 */
	private static GameMessageHandler sGameMessageHandler;

	protected Activity mActivity;
	protected String m_ServerName = "";

	public static void registerGameMessageHandler(GameMessageHandler handler)
	{
		sGameMessageHandler = handler;
	}

	public static void sendGameMessage(ServiceProvider sp, int msgId, String msg)
	{
		// Messages sent before any handler is registered are dropped.
		if (sGameMessageHandler != null)
			sGameMessageHandler.onGameMessage(msgId, msg);
	}

	public void initialize(String param, Activity activity)
	{
		mActivity = activity;
	}

	protected String genUUID()
	{
		// A random UUID string, 36 characters long; the tests expect an order id of that length.
		return UUID.randomUUID().toString();
	}

	public abstract void charLevelUp(String charId, String charName, int charLvl);
	public abstract void charVipLevelChange(int oldVipLvl, int vipLvl, int charLvl);
	public abstract void login();
	public abstract void logout();
	public abstract void recharge(int serverId, int amount, int productId, String roleId, String roleName, String extra1, String extra2, String extra3);
	public abstract void showGameBBS();
	public abstract void showUserCenter();
	public abstract void uninitialize();
	public abstract void userCreateChar(int serverId, String charName, String charId, int charLvl);
	public abstract void userEnterGame(int serverId, String charName, String charId, int charLvl);
}
