/*
 * Helpers for locale names and file URLs: toLocale splits a name like fr_CH into language and
 * country, and urlToFile returns a File only for an existing file: URL path, else null.
 */
package com.telnovan.cal10n.util;

import java.io.File;
import java.net.URL;
import java.util.Locale;

public class MiscUtil {
	public static Locale toLocale(String localeName) {
		Locale locale;
		if (localeName.contains("_")) {
			// Only the first two parts are used, so en_US_x gives en_US.
			String[] array = localeName.split("_");
			locale = new Locale(array[0], array[1]);
		} else {
			locale = new Locale(localeName);
		}
		return locale;
	}

	static public File urlToFile(URL url) {
		if (!"file".equals(url.getProtocol())) {
			return null;
		}
		String path = url.getPath();
		if (path == null)
			return null;
		File candidate = new File(path);
		if (candidate.exists()) {
			return candidate;
		} else {
			return null;
		}
	}
}
