/*
 * Maps a few numeric ids to UI strings; every other id yields an empty string.
 */
package com.lanrinex.sgzclient;

/** 游戏界面文字，按编号取 */
public class LanguageTips
{
	public static String getLanguageTips(int id)
	{
		switch (id) {
		case 8:
			return "确定";
		case 15:
			return "退出游戏";
		case 16:
			return "确定要退出游戏吗？";
		case 17:
			return "取消";
		default:
			return "";
		}
	}
}
