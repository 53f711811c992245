// Stand-in for the speech SDK's ParamMap: string parameters read as typed values, with the caller's
// default when a key is absent or its value does not parse.
package com.iflytek.cloud.param;

import java.util.HashMap;

public class ParamMap {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public synchronized void putString(String key, String value) {
		values.put(key, value);
	}

	public synchronized String getString(String key) {
		return values.get(key);
	}

	public int getInt(String key, int def) {
		String value = getString(key);
		try {
			return null == value ? def : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(String key, boolean def) {
		String value = getString(key);
		if (null == value)
			return def;
		value = value.trim();
		if ("true".equalsIgnoreCase(value) || "1".equals(value))
			return true;
		if ("false".equalsIgnoreCase(value) || "0".equals(value))
			return false;
		return def;
	}
}
