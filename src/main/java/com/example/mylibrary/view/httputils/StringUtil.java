package com.example.mylibrary.view.httputils;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtil {
	private static final String HEX = "0123456789ABCDEF";

	/** Hex of the text's UTF-8 bytes; "" for null. */
	public static String str2HexStr(String str) {
		if (str == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (byte b : str.getBytes(StandardCharsets.UTF_8))
			sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
		return sb.toString();
	}

	/** Back from str2HexStr. Text that is not hex comes back unchanged. */
	public static String hexStr2Str2(String hexStr) {
		if (hexStr == null || hexStr.length() % 2 != 0)
			return hexStr;
		byte[] bytes = new byte[hexStr.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(hexStr.charAt(2 * i), 16);
			int lo = Character.digit(hexStr.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				return hexStr;
			bytes[i] = (byte) (hi * 16 + lo);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** A money amount with two decimals, e.g. 59.7 gives "59.70". */
	public static String doubleToString(double d) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(d);
	}
}
