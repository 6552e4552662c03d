/*
 * Checks the path a body takes through encryption. AESUtil encrypts the text, StringUtil turns the
 * result into uppercase hex and back again, and AESUtil decrypts it to the original JSON. The
 * second test wraps an answer in XML the way the server does and checks that GetDataUtil.xmlToJson
 * unwraps it. It then checks that the encrypted Info decrypts to a list JsonParseHelper can read.
 */
package com.example.mylibrary.view.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import aym.util.json.JsonParseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESUtilTest {

	@Test
	public void encryptedHexComesBack() throws Exception {
		String json = "{\"userName\":\"张三\",\"PageIndex\":1}";
		String hex = StringUtil.str2HexStr(AESUtil.encrypt(json));
		// Stripping every character outside 0-9 and A-F changes nothing only when the hex uses
		// uppercase hex digits alone.
		assertEquals(hex, hex.replaceAll("[^0-9A-F]", ""));
		// Decoding the hex gives the ciphertext, not the JSON, so decryption is still needed.
		assertNotEquals(json, StringUtil.hexStr2Str2(hex));
		assertEquals(json, AESUtil.decrypt(StringUtil.hexStr2Str2(hex)));
		assertEquals("", StringUtil.str2HexStr(null));
		// Input that is not hex comes back as it was.
		assertEquals("ok", StringUtil.hexStr2Str2("ok"));
		// Rounds to two decimals, so a floating-point error such as 59.699999999999996 prints as
		// 59.70.
		assertEquals("59.70", StringUtil.doubleToString(59.699999999999996));
	}

	@Test
	public void answerIsReadAsGetDataUtilReadsIt() throws Exception {
		String info = StringUtil.str2HexStr(AESUtil.encrypt("[{\"Id\":3}]"));
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
				+ "{\"Code\":\"0\",\"Msg\":\"ok\",\"Info\":\"" + info + "\"}</string>";
		String json = GetDataUtil.xmlToJson(xml);
		assertEquals("{\"Code\":\"0\",\"Msg\":\"ok\",\"Info\":\"" + info + "\"}", json);
		// Input without the XML wrapper passes through unchanged.
		assertEquals("{\"Code\":1}", GetDataUtil.xmlToJson("{\"Code\":1}"));
		String plain = AESUtil.decrypt(StringUtil.hexStr2Str2(JsonParseHelper.getAttribute(json, "Info")));
		assertEquals(3, JsonParseHelper.getList_JsonMap(plain).get(0).getInt("Id"));
	}
}
