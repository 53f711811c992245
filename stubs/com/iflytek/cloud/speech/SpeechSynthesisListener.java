// Stand-in for the speech SDK's SpeechSynthesisListener: the caller's speech events, delivered on
// the main looper by TtsMessageHandler. onCompleted(null) means the text was spoken to the end.
package com.iflytek.cloud.speech;

public interface SpeechSynthesisListener {
	void onSpeakBegin();

	void onBufferProgress(int percent, int begPos, int endPos, String info);

	void onSpeakPaused();

	void onSpeakResumed();

	void onSpeakProgress(int percent, int beg, int end);

	void onCompleted(SpeechError error);
}
