/*
 * Mutable login fields shared through UConstants.getLoginInfo; each UConstants.init replaces the
 * object, so it must be filled after init and before WsdkLogin.
 */
package com.almevio.wmly.domain;

/**
 * 登录信息：游戏在调用 WsdkLogin 之前填写
 */
public class LoginInfo {
	private String loginUser;
	private String gameid;
	/**
	 * An int, so it reads 0 until set; a login with age 20 leaves UserInfo.age as the string "20".
	 */
	private int age;
	private String channelName;
	private String phoneType;
	private String extrasparams;

	public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getExtrasparams() {
		return extrasparams;
	}

	public void setExtrasparams(String extrasparams) {
		this.extrasparams = extrasparams;
	}
}
