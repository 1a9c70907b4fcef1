/*
 * Keeps the SDK's shared state in static fields: login, user, game and channel records plus a
 * device identifier, read by the network code through static getters. init must run first, since
 * it creates the four records that getConfig then fills from the app's manifest meta-data; calling
 * getConfig or the getters earlier meets null fields.
 */
package com.almevio.wmly.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.almevio.wmly.domain.ChannelInfo;
import com.almevio.wmly.domain.GameInfo;
import com.almevio.wmly.domain.LoginInfo;
import com.almevio.wmly.domain.UserInfo;

public class UConstants {
	public static final String URL_BASE = "https://sdk.gamesdk.example/sdkstandard/";
	private static String WsdkImei = "";
	private static LoginInfo loginInfo;
	private static UserInfo userInfo;
	private static GameInfo gameInfo;
	private static ChannelInfo channelInfo;

	public static void init(Activity act) {
		loginInfo = new LoginInfo();
		userInfo = new UserInfo();
		gameInfo = new GameInfo();
		channelInfo = new ChannelInfo();
		getConfig(act);
		// Read after getConfig; it stays an empty string on Android above P or without
		// READ_PHONE_STATE.
		WsdkImei = Imei(act);
	}

	public static String Imei(Context context) {
		String szImei = "";

		// getDeviceId is only tried up to Android 9 (P) and only with the permission granted;
		// otherwise "" is returned.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

				TelephonyManager TelephonyMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				szImei = TelephonyMgr.getDeviceId();
			}
		}
		return szImei;
	}

	/* 返回androidID */
	public static String getandroidId(Context context) {
		String androidid = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.e("sdk androidid:", androidid);
		return androidid;
	}

	public static String getWsdkImei() {
		return WsdkImei;
	}

	public static void setWsdkImei(String wsdkImei) {
		WsdkImei = wsdkImei;
	}

	public static GameInfo getGameInfo() {
		return gameInfo;
	}

	public static ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public static LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public static void setLoginInfo(LoginInfo loginInfo_) {
		loginInfo = loginInfo_;

	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo_) {
		userInfo = userInfo_;
	}

	// 获取配置
	public static void getConfig(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				// Bundle.getInt yields 0 for a missing key, so a manifest without Wmlysdk_GameId
				// gives the game id "0".
				gameInfo.setGameid("" + bundle.getInt("Wmlysdk_GameId"));
				// The channel ID is always set empty here; only the channel name comes from
				// meta-data, so the log line prints the game id and an empty ID.
				channelInfo.setChannelID("");
				channelInfo.setChannelName(bundle
						.getString("Wmlysdk_ChannelName"));
				Log.e("Wsdk", gameInfo.getGameid() + "    "
						+ channelInfo.getChannelID());
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Wsdk", "gameid or ChannelId 获取失败");
			e.printStackTrace();
		}
	}
}
