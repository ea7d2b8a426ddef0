/*
 * Checks two static helpers: LexicalUtil.convertSpecialCharacters, which turns backslash escapes
 * in a StringBuilder into characters, and MiscUtil.toLocale, which parses an underscore-separated
 * locale name.
 */
package com.telnovan.cal10n.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

/** Escape conversion and locale names. */
public class Cal10nUtilTest {

	@Test
	public void escapesAreConverted() {
		assertEquals("a\tb\nA\u00e9 \\q.", LexicalUtil.convertSpecialCharacters(new StringBuilder("a\\tb\\n\\u0041\\u00E9 \\q.")).toString());
		StringBuilder plain = new StringBuilder("no escapes");
		// With no backslash present, the very same builder comes back.
		assertSame(plain, LexicalUtil.convertSpecialCharacters(plain));
	}

	@Test
	public void localeNames() {
		assertEquals(Locale.SIMPLIFIED_CHINESE, MiscUtil.toLocale("zh_CN"));
		assertEquals(new Locale("fr"), MiscUtil.toLocale("fr"));
	}
}
