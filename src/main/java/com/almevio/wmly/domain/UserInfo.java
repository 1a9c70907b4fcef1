/*
 * Holds the signed-in user that WsdkLogin fills from the server's answer; a rejected login leaves
 * username and token null.
 */
package com.almevio.wmly.domain;

/**
 * 用户信息：登录成功后由 WsdkLogin 写入
 */
public class UserInfo {
	private String username;
	private String token;
	/**
	 * Seconds since the epoch as text; SdkServer sends currentTimeMillis()/1000.
	 */
	private String login_time;
	private String age;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLogin_time() {
		return login_time;
	}

	public void setLogin_time(String login_time) {
		this.login_time = login_time;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
}
