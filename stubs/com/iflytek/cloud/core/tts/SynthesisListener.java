// Stand-in for the speech SDK's SynthesisListener: receives the synthesizer's PCM chunks.
package com.iflytek.cloud.core.tts;

import com.iflytek.cloud.speech.SpeechError;

import java.util.ArrayList;

public interface SynthesisListener {
	void onSynthesisEnd(SpeechError error);

	void onBufferReceived(ArrayList<byte[]> data, int progress, int begPos, int endPos, String info);
}
