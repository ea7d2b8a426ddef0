/*
 * Static argument checks that throw IllegalArgumentException, with messages naming the field and
 * the offending value.
 */
package com.telnovan.client.util;

import java.util.regex.Pattern;

/**
 * 参数校验，不满足时抛出IllegalArgumentException
 */
public abstract class Assert {

	/**
	 * One digit 1-9 followed by any digits, matched against the whole string: "12" and "100" pass,
	 * while "0", "012", "-3" and "" fail.
	 */
	private static final Pattern COUNT_RECORD = Pattern.compile("[1-9]\\d*");

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void hasText(String text) {
		hasText(text, "[Assertion failed] - this String argument must have text; it must not be null, empty, or blank");
	}

	public static void hasText(String text, String message) {
		// trim() makes whitespace-only text such as "  " fail the same way null and empty text do.
		if (text == null || text.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * null不校验；否则长度不能超过maxLength
	 */
	public static void hasMaxLength(String text, int maxLength, String fieldName) {
		if (text != null && text.length() > maxLength) {
			throw new IllegalArgumentException(fieldName + "[" + text + "]长度不能超过" + maxLength);
		}
	}

	/**
	 * 总笔数必须是正整数
	 */
	public static void isMatchCountRecord(String countRecord, String fieldName) {
		// Unlike hasMaxLength, null fails here. There is no upper bound, so long digit strings
		// pass.
		if (countRecord == null || !COUNT_RECORD.matcher(countRecord).matches()) {
			throw new IllegalArgumentException(fieldName + "[" + countRecord + "]必须是正整数");
		}
	}
}
