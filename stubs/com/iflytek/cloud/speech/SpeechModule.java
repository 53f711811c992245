// Stand-in for the speech SDK's SpeechModule (the SDK is not served by any registry): the base of
// the project's TtsEngine. It holds the engine's parameters.
package com.iflytek.cloud.speech;

import android.content.Context;

import com.iflytek.cloud.param.ParamMap;

public abstract class SpeechModule {
	protected ParamMap params = new ParamMap();

	protected SpeechModule(Context context) {
	}

	/** Sets one parameter, e.g. "tts_interrupt_error" to "true". */
	public void setParameter(String key, String value) {
		params.putString(key, value);
	}

	public abstract void startSpeaking(String text, SpeechSynthesisListener listener);

	public abstract void stopSpeaking();
}
