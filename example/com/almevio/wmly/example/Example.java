/*
 * Runs the SDK's game-side flow once under Robolectric against a local SdkServer. It plants the
 * game id and channel name as the application's meta-data, builds an activity for UConstants.init,
 * and fills the shared LoginInfo from what init produced. Then, on a second thread, it logs in,
 * reports a role and places an order through GetDataImpl, printing each result. The meta-data must
 * be in place before init reads it. LoginInfo must be filled after init, which replaces it, and
 * before WsdkLogin sends it.
 */
package com.almevio.wmly.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.almevio.wmly.SdkTestRunner;
import com.almevio.wmly.Util.UConstants;
import com.almevio.wmly.domain.LoginInfo;
import com.almevio.wmly.domain.PayInfor;
import com.almevio.wmly.domain.RoleInfo;
import com.almevio.wmly.http.GetDataImpl;
import com.almevio.wmly.stubs.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's part: its manifest meta-data, UConstants.init, then login, role report and payment
 * through GetDataImpl, against the SDK server stand-in. Run it with the README's example command.
 */
@RunWith(SdkTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		// the game's AndroidManifest.xml meta-data
		Bundle metaData = new Bundle();
		// Put as an int; getGameid later returns it as the string "1001".
		metaData.putInt("Wmlysdk_GameId", 1001);
		metaData.putString("Wmlysdk_ChannelName", "official");
		String game = RuntimeEnvironment.getApplication().getPackageName();
		// Replaces the meta-data in the package info that the shadow package manager hands out, so
		// the SDK's later meta-data read finds this bundle.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(game).applicationInfo.metaData = metaData;

		SdkServer server = SdkServer.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			UConstants.init(activity);
			LoginInfo login = UConstants.getLoginInfo();
			login.setLoginUser("player1");
			login.setAge(20);
			login.setGameid(UConstants.getGameInfo().getGameid());
			login.setChannelName(UConstants.getChannelInfo().getChannelName());
			login.setPhoneType("android");

			// a game calls the SDK off its UI thread
			Thread calls = new Thread(() -> {
				GetDataImpl sdk = GetDataImpl.getInstance(activity);
				System.out.println("login: " + sdk.WsdkLogin() + ", user "
						+ UConstants.getUserInfo().getUsername() + ", token "
						+ UConstants.getUserInfo().getToken());

				RoleInfo role = new RoleInfo();
				role.setRoleId("r1");
				role.setRoleName("Knight");
				role.setRoleLevel("12");
				role.setServerId("s1");
				role.setServerName("Server 1");
				System.out.println("role: " + sdk.WsdkSetRole(role));

				PayInfor pay = new PayInfor();
				pay.setCpOrderID("cp-0001");
				pay.setAmount("6.00");
				pay.setCount("60");
				pay.setGoodsID("gem60");
				pay.setGoodsdesc("60 gems");
				pay.setRoleId("r1");
				pay.setRoleName("Knight");
				pay.setServerId("s1");
				System.out.println("pay: " + sdk.WsdkPay(pay));
			});
			calls.start();
			// join holds the finally block back, so the server is stopped only after all three
			// calls finish.
			calls.join();
		} finally {
			server.stop();
		}
	}
}
