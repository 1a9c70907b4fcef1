/*
 * encode gives one-line Base64 of the UTF-8 bytes and decode reverses it; for example "{}" becomes
 * "e30=" and back.
 */
package com.almevio.wmly.Util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * SDK 协议的请求体与返回体编码：UTF-8 文本的 Base64，不带密钥
 */
public class Encrypt {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
				Base64.NO_WRAP);
	}

	// 空字符串解码后仍为空字符串
	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT),
				StandardCharsets.UTF_8);
	}
}
