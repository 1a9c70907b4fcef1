/*
 * Builds a new client on each call with HttpClients.createSystem, which takes proxy and TLS
 * settings from system properties.
 */
package com.almevio.wmly.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 支持 http 与 https 的 HttpClient，证书按平台的信任库校验
 */
public class NewHttpsClient {

	public static HttpClient getHttpClient() {
		return HttpClients.createSystem();
	}
}
