/*
 * Mutable holder for one purchase, filled in by the caller before NaNoPlatform.pay hands it to the
 * channel SDK. No field is validated, so unset strings stay null and unset numbers stay 0.
 */
package com.lanrinex.nanobox.param;

/** 支付参数 */
public class PayParams {

	/**
	 * A String, although ServiceProvider.recharge takes an int product id, so the caller must
	 * convert it.
	 */
	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * No unit or range is enforced, so zero or negative amounts are stored as given.
	 */
	private int price;
	private int buyNum;
	private int coinNum;
	/**
	 * A String here but an int in UserExtraData, so the same server id must be converted between
	 * the two.
	 */
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	/**
	 * An int here, whereas UserExtraData keeps the role level as a String.
	 */
	private int roleLevel;
	private int vip;
	/**
	 * Nothing here generates an order number; the field holds whatever the caller sets.
	 */
	private String orderNo;
	private String orderName;
	private String extData;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}
}
