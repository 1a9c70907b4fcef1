/*
 * Checks how UConstants.init and getConfig read the game's manifest meta-data, and when the device
 * id is read. gameWith and metaData are shared with SdkServerCallsTest. metaData builds the two
 * keys the SDK reads, and gameWith plants a bundle as the application's meta-data and returns a
 * new activity.
 */
package com.almevio.wmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.almevio.wmly.Util.UConstants;
import com.almevio.wmly.domain.LoginInfo;
import com.almevio.wmly.domain.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(SdkTestRunner.class)
public class UConstantsTest {

	static Activity gameWith(Bundle metaData) {
		Application app = RuntimeEnvironment.getApplication();
		// Set before the activity is built, since init reads the meta-data through it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = metaData;
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static Bundle metaData(int gameId, String channelName) {
		Bundle metaData = new Bundle();
		metaData.putInt("Wmlysdk_GameId", gameId);
		metaData.putString("Wmlysdk_ChannelName", channelName);
		return metaData;
	}

	@Test
	public void initReadsTheGamesManifestAndStartsFreshInfo() {
		LoginInfo oldLogin = UConstants.getLoginInfo();
		UserInfo oldUser = UConstants.getUserInfo();
		UConstants.init(gameWith(metaData(1001, "official")));

		assertEquals("1001", UConstants.getGameInfo().getGameid());
		assertEquals("official", UConstants.getChannelInfo().getChannelName());
		// With no channel id key in the bundle, the id is "" rather than null.
		assertEquals("", UConstants.getChannelInfo().getChannelID());
		// init swaps in new LoginInfo and UserInfo objects, so a reference kept from before init
		// is no longer the live one.
		assertNotSame(oldLogin, UConstants.getLoginInfo());
		assertNotSame(oldUser, UConstants.getUserInfo());
		assertNull(UConstants.getUserInfo().getUsername());
		assertEquals("", UConstants.getWsdkImei());
	}

	@Test
	public void absentGameIdIsZeroAndNoMetaDataKeepsOldValues() {
		Bundle channelOnly = new Bundle();
		channelOnly.putString("Wmlysdk_ChannelName", "store");
		Activity game = gameWith(channelOnly);
		UConstants.init(game);
		// A missing Wmlysdk_GameId reads as 0, so the id is "0" rather than null.
		assertEquals("0", UConstants.getGameInfo().getGameid());
		assertEquals("store", UConstants.getChannelInfo().getChannelName());

		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData = null;
		// With no meta-data bundle, getConfig changes nothing and keeps the last init's values.
		UConstants.getConfig(game);
		assertEquals("0", UConstants.getGameInfo().getGameid());
		assertEquals("store", UConstants.getChannelInfo().getChannelName());
	}

	@Test
	public void deviceIdOnlyUpToApi28WithPhoneStatePermission() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		// a device forwards Settings.System's android_id to Settings.Secure; Robolectric keeps both
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", UConstants.getandroidId(app));

		int sdk = Build.VERSION.SDK_INT;
		try {
			// Imei reads the device id only up to API 28, so SDK_INT is set to P; finally restores
			// it because the field is static and shared.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
			// Without READ_PHONE_STATE the id is "" even on API 28.
			assertEquals("", UConstants.Imei(app));
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			assertEquals("356938035643809", UConstants.Imei(app));
			UConstants.init(gameWith(metaData(1, "c")));
			// init keeps what Imei returns, so getWsdkImei sees the same id.
			assertEquals("356938035643809", UConstants.getWsdkImei());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// Back on the runner's own API level, which this assertion needs to be above 28, the id is
		// "" despite the granted permission.
		assertEquals("", UConstants.Imei(app));
	}
}
