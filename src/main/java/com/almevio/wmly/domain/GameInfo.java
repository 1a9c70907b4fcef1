/*
 * Holds the game id as a string: int meta-data 1001 comes back as "1001".
 */
package com.almevio.wmly.domain;

/**
 * 游戏信息：由 UConstants.getConfig 从 manifest 读取
 */
public class GameInfo {
	private String gameid;

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
}
