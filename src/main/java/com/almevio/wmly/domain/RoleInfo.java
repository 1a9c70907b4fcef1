/*
 * Plain bean of the role a game reports through WsdkSetRole; every field, levels and times
 * included, is a string, and unset fields stay null. SdkServerCallsTest shows roleId, roleName and
 * serverName arriving as roleid, rolename and servername. They arrive next to the login's
 * username, gameid and channelname, which this class does not hold.
 */
package com.almevio.wmly.domain;

/**
 * 角色信息：游戏填写后交给 WsdkSetRole 上报
 */
public class RoleInfo {
	/**
	 * Example reports role "r1" here and names the same id in PayInfor.roleId for its order.
	 */
	private String roleId;
	private String serverId;
	private String serverName;
	/**
	 * SdkServer quotes it in its reply, for example "role Knight of player1 recorded".
	 */
	private String roleName;
	/**
	 * A string, so a level such as "12" is passed as given, and nothing here checks that it is a
	 * number.
	 */
	private String roleLevel;
	private String vipLevel;
	private String partyId;
	private String partyName;
	private String gameRoleGender;
	private String gameRolePower;
	private String professionId;
	private String profession;
	private String friendlist;
	private String partyRoleName;
	private String roleCreateTime;
	/**
	 * PayInfor has its own field of this name; the two objects are filled separately, so setting
	 * one does not set the other.
	 */
	private String gameRoleBalance;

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

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getGameRoleGender() {
		return gameRoleGender;
	}

	public void setGameRoleGender(String gameRoleGender) {
		this.gameRoleGender = gameRoleGender;
	}

	public String getGameRolePower() {
		return gameRolePower;
	}

	public void setGameRolePower(String gameRolePower) {
		this.gameRolePower = gameRolePower;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getFriendlist() {
		return friendlist;
	}

	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getGameRoleBalance() {
		return gameRoleBalance;
	}

	public void setGameRoleBalance(String gameRoleBalance) {
		this.gameRoleBalance = gameRoleBalance;
	}
}
