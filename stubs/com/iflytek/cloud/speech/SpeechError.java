// Stand-in for the speech SDK's SpeechError: an error code (e.g. 20010 file access, 20011 audio
// playback, 20017 interrupted by a newer session).
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode) {
		super("speech error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
