/*
 * Sends the SDK's requests to the server and turns the replies into strings. WsdkLogin,
 * WsdkSetRole and WsdkPay build a JSON object from the static records in UConstants and the
 * caller's role or payment object. They post it with doRequest, which sends it through
 * Encrypt.encode, then read the reply with stream2jobject and pass it through Encrypt.decode. Each
 * request method makes two attempts, sleeping three seconds after each failed one, and returns
 * null if neither gets HTTP 200. UConstants.init must have run first, and the instance comes from
 * getInstance, whose stored Context supplies the device identifiers.
 */
package com.almevio.wmly.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.almevio.wmly.Util.Encrypt;
import com.almevio.wmly.Util.UConstants;
import com.almevio.wmly.domain.PayInfor;
import com.almevio.wmly.domain.RoleInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网请求数据的实现类
 */

public class GetDataImpl {
	private static GetDataImpl getdataImpl = null;
	private static final String TAG = "GetDataImpl";
	/**
	 * Static, so it is shared by every caller and outlives any one instance.
	 */
	private static Context ctx;

	private GetDataImpl(Context c) {
		ctx = c;
	}

	// 保证单例设计模式
	public static GetDataImpl getInstance(Context c) {
		// A new instance is made only when none exists or the stored context is null; otherwise
		// the context passed in is ignored and the first one kept.
		if (getdataImpl == null || ctx == null) {
			getdataImpl = new GetDataImpl(c);
		}
		return getdataImpl;
	}

	// 获取请求数据
	public InputStream doRequest(String url_, String jsonParam) {

		// 2,生成请求对象
		HttpClient client = NewHttpsClient.getHttpClient();

		// With no client there are no attempts and no sleep; callers get null straight away.
		if (client == null) {
			return null;
		}

		HttpPost httpPost = new HttpPost(url_);
		httpPost.setHeader("content-type", "text/html");
		Log.e("sdk", "request url:::" + url_);
		Log.e("sdk", "request data:::" + jsonParam);

		// A null jsonParam sends a POST with no body.
		if (jsonParam != null) {
			httpPost.setEntity(new ByteArrayEntity(Encrypt.encode(jsonParam).getBytes()));
		}
		// Two attempts: a non-200 status or an I/O error falls through to the sleep, which also
		// follows the second failure, so a dead server blocks the caller for at least six seconds
		// before null comes back.
		for (int i = 0; i < 2; i++) {
			try {
				// 3,执行请求操作，并获取服务器发来的数据
				HttpResponse response = client.execute(httpPost); // 执行提交操作
				// 4,判断链接是否成功
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// The open stream goes to the caller, who must close it; stream2jobject and
					// unzip both do.
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(3000);// 毫秒
			} catch (InterruptedException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	// 获取请求数据
	public InputStream doRequest1(String url_) {
		// 2,生成请求对象
		HttpClient client = NewHttpsClient.getHttpClient();

		if (client == null) {
			return null;
		}
		// Same two-attempt loop as doRequest, but as a GET with no body.
		HttpGet httpGet = new HttpGet(url_);
		httpGet.setHeader("content-type", "text/html");
		Log.e("sdk", "request url:::" + url_);
		for (int i = 0; i < 2; i++) {
			try {
				// 3,执行请求操作，并获取服务器发来的数据
				HttpResponse response = client.execute(httpGet); // 执行提交操作
				// 4,判断链接是否成功
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(3000);// 毫秒
			} catch (InterruptedException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	// 获取请求数据
	public InputStream doRequest2(String url_, List<NameValuePair> params) {

		// 2,生成请求对象
		HttpClient client = NewHttpsClient.getHttpClient();

		if (client == null) {
			return null;
		}

		HttpPost httpPost = new HttpPost(url_);
		// Form-encoded body, unlike doRequest, and it is not passed through Encrypt.
		httpPost.setHeader("content-type", "application/x-www-form-urlencoded");
		Log.e("sdk", "request url:::" + url_);
		Log.e("sdk", "request data:::" + params.toString());
		try {
			// If this throws, the loop below still posts, with no body.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < 2; i++) {
			try {
				// 3,执行请求操作，并获取服务器发来的数据
				HttpResponse response = client.execute(httpPost); // 执行提交操作
				// 4,判断链接是否成功
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
			try {
				Thread.currentThread().sleep(3000);// 毫秒
			} catch (InterruptedException e) {
				Log.e("sdk", "网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	public static byte[] compress(byte[] data) {

		try {
			// Wraps the array in streams for the stream overload; any exception gives null rather
			// than partial output.
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GetDataImpl.compress(bais, bos);
			byte[] output = bos.toByteArray();
			bos.flush();
			bos.close();
			bais.close();
			return output;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static void compress(InputStream is, OutputStream os)
			throws Exception {

		// finish writes the gzip trailer; close then also closes os, which for a
		// ByteArrayOutputStream still allows toByteArray afterwards.
		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;

		byte data[] = new byte[1024];

		while ((count = is.read(data, 0, 1024)) != -1) {

			gos.write(data, 0, count);

		}

		gos.finish();

		gos.close();

	}

	// 解压服务器返回的数据
	public static String unzip(InputStream in) {
		try {
			if (in == null) {
				Log.e("sdk", "没有输入流========");
				return null;
			} else {

				// The constructor reads the gzip header, so a stream that is not gzip throws
				// IOException here and unzip returns null; the success log fires before any data
				// is read.
				GZIPInputStream gunzip = new GZIPInputStream(
						new BufferedInputStream(in));
				Log.e("sdk", "文件解压成功");

				ByteArrayOutputStream byteos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int offset = -1;
				// read returns -1 at the end of the data, which ends the loop; with a 1024-byte
				// buffer it does not return 0.
				while ((offset = gunzip.read(buf)) > 0) {
					byteos.write(buf, 0, offset);
				}
				gunzip.close();
				byteos.close();
				// Bytes become text with the platform default charset before decoding.
				String json = new String(byteos.toByteArray());
				Log.e("sdk", "service back data:" + Encrypt.decode(json));
				return Encrypt.decode(json);
			}
		} catch (IOException e) {
			Log.e("sdk", "解压文件异常:" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// Closes the caller's stream on every path, including after an exception.
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	// 获取当前网络是否有效
	public static boolean isNetWorkConneted(Context ctx) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkinfo = connectivityManager
						.getActiveNetworkInfo();
				// No active network, or one neither connected nor connecting, counts as offline;
				// any exception also gives false.
				if (networkinfo == null || !networkinfo.isConnectedOrConnecting()) {
					return false;
				}
				return networkinfo.isAvailable();
			}
		} catch (Exception e) {
			//ignore
		}
		return false;
	}

	// ========================请求服务器API===================================================================

	// sdk登录接口
	public String WsdkLogin() {
		// Returns "1" on success, the server's "b" message on a refusal, and "0" on an empty reply
		// or a JSON error.
		String result = "0";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("username", UConstants.getLoginInfo()
					.getLoginUser());
			// The IMEI is read afresh on each call rather than taken from getWsdkImei.
			jsonParams.put("imeil", UConstants.Imei(ctx));
			jsonParams.put("gameid", UConstants.getLoginInfo().getGameid());
			jsonParams.put("age", UConstants.getLoginInfo().getAge());
			jsonParams.put("androidid", UConstants.getandroidId(ctx));
			jsonParams.put("channelname", UConstants.getLoginInfo()
					.getChannelName());
			jsonParams.put("os", UConstants.getLoginInfo().getPhoneType());
			jsonParams.put("extrasparams", UConstants.getLoginInfo()
					.getExtrasparams());

			InputStream is = doRequest(UConstants.URL_BASE+ "login/index",
					jsonParams.toString());
			// A failed request reaches here as a null stream, which stream2jobject turns into an
			// empty string before decoding.
			result = Encrypt.decode(stream2jobject(is));
			Log.e("sdk", result);
			if (result != null && !result.equals("")) {
				JSONObject jsonobject = new JSONObject(result);
				// Field "a" equal to 1 marks success and "c" carries the user data; getInt throws
				// on a missing field, which the catch turns into "0".
				int a = jsonobject.getInt("a");

				if (a == 1) {
					JSONObject c = jsonobject.getJSONObject("c");
					UConstants.getUserInfo().setLogin_time(c.getString("logintime"));
					UConstants.getUserInfo().setUsername(c.getString("username"));
					UConstants.getUserInfo().setToken(c.getString("token"));
					// The age arrives as a number and is stored as text, e.g. 18 becomes "18".
					UConstants.getUserInfo().setAge(c.getInt("age")+"");
					result = "1";
				} else {
					result = jsonobject.getString("b");
				}
			} else {
				result = "0";
			}

		} catch (JSONException e) {
			// Also covers a reply that is not valid JSON.
			return "0";
		}

		return result;
	}

	// sdk 角色接口
	public String WsdkSetRole(RoleInfo roleInfo) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("roleid", roleInfo.getRoleId());
			jsonParams.put("serverid", roleInfo.getServerId());
			jsonParams.put("servername", roleInfo.getServerName());
			jsonParams.put("rolename", roleInfo.getRoleName());
			jsonParams.put("rolelevel", roleInfo.getRoleLevel());
			jsonParams.put("viplevel", roleInfo.getVipLevel());
			jsonParams.put("partyid", roleInfo.getPartyId());
			jsonParams.put("imeil", UConstants.Imei(ctx));
			jsonParams.put("androidid", UConstants.getandroidId(ctx));
			jsonParams.put("partyname", roleInfo.getPartyName());
			jsonParams.put("rolegender", roleInfo.getGameRoleGender());
			jsonParams.put("rolepower", roleInfo.getGameRolePower());
			jsonParams.put("professionid", roleInfo.getProfessionId());
			jsonParams.put("profession", roleInfo.getProfession());
			jsonParams.put("friendlist", roleInfo.getFriendlist());
			jsonParams.put("partyroleid", roleInfo.getPartyId());
			jsonParams.put("partyrolename", roleInfo.getPartyRoleName());
			jsonParams.put("rolecdt", roleInfo.getRoleCreateTime());
			jsonParams.put("rolebalance", roleInfo.getGameRoleBalance());
			// The user name comes from the UserInfo filled by a successful WsdkLogin, so login
			// must come first for it to carry a value.
			jsonParams.put("username", UConstants.getUserInfo().getUsername());
			jsonParams.put("gameid", UConstants.getGameInfo().getGameid());
			jsonParams.put("channelname", UConstants.getChannelInfo()
					.getChannelName());

			InputStream is = doRequest(UConstants.URL_BASE
					+ "role/index",  jsonParams.toString());

			// The reply is only logged; the method returns "1" whatever the server said.
			String result = Encrypt.decode(stream2jobject(is));
			Log.e("result", result);

		} catch (JSONException e) {
		}
		// 角色上报的结果不影响返回值
		return "1";
	}

	// sdk 支付接口
	public String WsdkPay(PayInfor payInfor) {
		// The decoded reply is returned unparsed when it is non-empty; an empty reply or a JSON
		// error gives "0".
		String result = "1";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("roleid", payInfor.getRoleId());
			jsonParams.put("serverid", payInfor.getServerId());
			jsonParams.put("servername", payInfor.getServerName());
			jsonParams.put("rolename", payInfor.getRoleName());
			jsonParams.put("rolelevel", payInfor.getUserLevel());
			jsonParams.put("viplevel", payInfor.getVipLevel());
			jsonParams.put("partyname", payInfor.getPartyName());
			jsonParams.put("cporderid", payInfor.getCpOrderID());
			jsonParams.put("amount", payInfor.getAmount());
			jsonParams.put("count", payInfor.getCount());
			jsonParams.put("androidid", UConstants.getandroidId(ctx));
			jsonParams.put("imeil", UConstants.Imei(ctx));
			jsonParams.put("rolebalance", payInfor.getGameRoleBalance());
			jsonParams.put("extrasparams", payInfor.getExtrasParams());
			jsonParams.put("goodsid", payInfor.getGoodsID());
			jsonParams.put("goodsname", payInfor.getGoodsdesc());
			// Fixed to "android" here, while login sends the phone type from LoginInfo.
			jsonParams.put("os", "android");
			jsonParams.put("channelname", UConstants.getChannelInfo()
					.getChannelName());
			jsonParams.put("gameid", UConstants.getGameInfo().getGameid());
			jsonParams.put("username", UConstants.getUserInfo().getUsername());

			InputStream is = doRequest(UConstants.URL_BASE+ "pay/index",
							jsonParams.toString());

			result = Encrypt.decode(stream2jobject(is));

			Log.e("result", result);
			if (result != null && !result.equals("")) {
			} else {
				return "0";
			}

		} catch (JSONException e) {
			return "0";
		}
		return result;
	}

	// ========================请求服务器API===================================================================

	public static String stream2jobject(InputStream input) {
		// A null stream, as doRequest returns after two failures, gives an empty string.
		if (input == null)
			return "";
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		int n;
		try {
			while ((n = input.read(b)) != -1) {
				out.append(new String(b, 0, n));
			}
			// A top-level JSON array is wrapped so callers can parse it as an object, e.g. [1,2]
			// becomes {"jarray":[1,2]}.
			if (out.length() > 0 && out.charAt(0) == '[') {
				return "{\"jarray\":" + out.toString() + "}";
			} else {
				return out.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The input is closed on every path, so callers must not reuse it.
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

}
