/*
 * Plain bean of one order in which every field is a string, amount and count included, and unset
 * fields stay null. SdkServerCallsTest shows the fields reaching the server under lower-case keys,
 * together with the logged-in username and gameid, which this class does not hold.
 */
package com.almevio.wmly.domain;

/**
 * 支付信息：游戏填写后交给 WsdkPay 下单
 */
public class PayInfor {
	private String roleId;
	private String serverId;
	private String serverName;
	private String roleName;
	private String userLevel;
	private String vipLevel;
	private String partyName;
	/**
	 * The game's own order id; SdkServer echoes it back as c.cporderid, so the game can match the
	 * answer to its order.
	 */
	private String cpOrderID;
	/**
	 * Kept as text, so nothing here parses or rounds it: "6.00" is exactly what the server
	 * receives.
	 */
	private String amount;
	private String count;
	private String gameRoleBalance;
	private String extrasParams;
	private String goodsID;
	/**
	 * Reaches the server under the key goodsname.
	 */
	private String goodsdesc;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGameRoleBalance() {
		return gameRoleBalance;
	}

	public void setGameRoleBalance(String gameRoleBalance) {
		this.gameRoleBalance = gameRoleBalance;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsdesc() {
		return goodsdesc;
	}

	public void setGoodsdesc(String goodsdesc) {
		this.goodsdesc = goodsdesc;
	}
}
