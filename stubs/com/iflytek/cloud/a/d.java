// Stand-in for a hidden part of the speech SDK: the holder of the links.dat text that c loads. It
// only keeps the text.
package com.iflytek.cloud.a;

class d {
	private String text = null;

	void a(String text) {
		this.text = text;
	}
}
