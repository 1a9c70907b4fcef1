/*
 * Drives GetDataImpl's login, role and pay calls against a local SdkServer, checking both what the
 * server received and what the SDK kept. setUp clears the GetDataImpl singleton, runs
 * UConstants.init on a new activity with game 1001 and channel "official", then fills LoginInfo.
 * That order matters because init replaces LoginInfo, so values set before it would be lost.
 */
package com.almevio.wmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.almevio.wmly.Util.UConstants;
import com.almevio.wmly.domain.LoginInfo;
import com.almevio.wmly.domain.PayInfor;
import com.almevio.wmly.domain.RoleInfo;
import com.almevio.wmly.domain.UserInfo;
import com.almevio.wmly.http.GetDataImpl;
import com.almevio.wmly.stubs.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

@RunWith(SdkTestRunner.class)
public class SdkServerCallsTest {
	private SdkServer server;
	private GetDataImpl sdk;

	@Before
	public void setUp() throws Exception {
		// a new game process: no SDK instance kept from an earlier test's activity
		ReflectionHelpers.setStaticField(GetDataImpl.class, "getdataImpl", null);
		Activity game = UConstantsTest.gameWith(UConstantsTest.metaData(1001, "official"));
		UConstants.init(game);
		sdk = GetDataImpl.getInstance(game);
		LoginInfo login = UConstants.getLoginInfo();
		login.setLoginUser("player1");
		login.setAge(20);
		login.setGameid(UConstants.getGameInfo().getGameid());
		login.setChannelName(UConstants.getChannelInfo().getChannelName());
		server = SdkServer.start();
	}

	@After
	public void tearDown() {
		// Null when unreachableServerGivesZero has already stopped it, so stop is not called
		// twice.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void loginStoresTheAnswersUser() throws Exception {
		// "1" means success; the answer's username, token, logintime and age are then in UserInfo.
		assertEquals("1", sdk.WsdkLogin());

		JSONObject sent = server.logins.get(0);
		assertEquals("player1", sent.getString("username"));
		assertEquals("1001", sent.getString("gameid"));
		assertEquals("official", sent.getString("channelname"));
		UserInfo user = UConstants.getUserInfo();
		assertEquals("player1", user.getUsername());
		// SdkServer's token is a random UUID string, which is always 36 characters long.
		assertEquals(36, user.getToken().length());
		assertEquals("20", user.getAge());
		// Login time is in seconds; the minute of slack covers the call's duration.
		assertTrue(Math.abs(Long.parseLong(user.getLogin_time()) - System.currentTimeMillis() / 1000) < 60);
	}

	@Test
	public void rejectedLoginReturnsTheReasonAndStoresNothing() {
		UConstants.getLoginInfo().setLoginUser("");
		// A rejected login returns the server's reason text instead of "1".
		assertEquals("user name is empty", sdk.WsdkLogin());
		assertNull(UConstants.getUserInfo().getUsername());
		assertNull(UConstants.getUserInfo().getToken());
	}

	@Test
	public void roleReachesTheServerWithTheLoggedInUser() throws Exception {
		// Logged in first so that the role request can carry the user name.
		sdk.WsdkLogin();
		RoleInfo role = new RoleInfo();
		role.setRoleId("r1");
		role.setRoleName("Knight");
		role.setServerName("Server 1");
		assertEquals("1", sdk.WsdkSetRole(role));

		JSONObject sent = server.roles.get(0);
		assertEquals("r1", sent.getString("roleid"));
		assertEquals("Knight", sent.getString("rolename"));
		assertEquals("Server 1", sent.getString("servername"));
		assertEquals("player1", sent.getString("username"));
		assertEquals("1001", sent.getString("gameid"));
		assertEquals("official", sent.getString("channelname"));
	}

	@Test
	public void payReturnsTheServersAnswer() throws Exception {
		sdk.WsdkLogin();
		PayInfor pay = new PayInfor();
		pay.setCpOrderID("cp-0001");
		pay.setAmount("6.00");
		pay.setGoodsID("gem60");
		pay.setGoodsdesc("60 gems");
		// WsdkPay returns the server's whole answer as JSON text, so the order details are read
		// from its c object.
		JSONObject answer = new JSONObject(sdk.WsdkPay(pay));

		assertEquals("unpaid", answer.getJSONObject("c").getString("status"));
		assertEquals("cp-0001", answer.getJSONObject("c").getString("cporderid"));
		JSONObject sent = server.orders.get(0);
		assertEquals("6.00", sent.getString("amount"));
		// The text set by setGoodsdesc travels under the key goodsname.
		assertEquals("60 gems", sent.getString("goodsname"));
		assertEquals("player1", sent.getString("username"));
		assertEquals("1001", sent.getString("gameid"));
	}

	@Test
	public void unreachableServerGivesZero() {
		server.stop();
		server = null;
		// Failing to reach the server gives "0" for login and pay alike.
		assertEquals("0", sdk.WsdkLogin());
		assertEquals("0", sdk.WsdkPay(new PayInfor()));
	}
}
