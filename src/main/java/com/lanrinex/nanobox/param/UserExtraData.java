/*
 * Mutable record of one role event, handed to NaNoUserAdapter.submitExtraData. dataType is an int
 * code chosen by the caller, and the other fields describe the role at that moment. No field is
 * validated.
 */
package com.lanrinex.nanobox.param;

/** 提交给渠道的角色信息 */
public class UserExtraData {

	private int dataType;
	/**
	 * An int here, while PayParams stores the server id as a String.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	/**
	 * Kept as a String, unlike the int roleLevel in PayParams.
	 */
	private String roleLevel;
	private int vip;
	private int moneyNum;
	/**
	 * Both times are longs, and this class fixes no unit for them; the level-up time has a setter
	 * but no getter.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}
}
