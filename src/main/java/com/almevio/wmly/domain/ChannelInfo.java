/*
 * Holds a channel's id and name; per UConstantsTest, init fills the name from Wmlysdk_ChannelName
 * and sets the id to "" when the manifest gives none.
 */
package com.almevio.wmly.domain;

/**
 * 渠道信息：由 UConstants.getConfig 从 manifest 读取
 */
public class ChannelInfo {
	private String channelID;
	private String channelName;

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
