// Stand-in for a hidden part of the speech SDK (the links.dat decoder). It decodes nothing: the
// bytes are handed back as they are.
package com.iflytek.cloud.b.d;

public class c {
	public static byte[] a(byte[] data) {
		return data;
	}
}
