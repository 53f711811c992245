/*
 * Process-wide engine holding one current TtsSession; starting speech replaces it with a new
 * session built from the module's params, and stopping releases it.
 */
package com.iflytek.cloud.speech.tts;

import android.content.Context;

public class TtsEngine extends com.iflytek.cloud.speech.SpeechModule {
	private static TtsEngine instance=null;
	private Context appContext = null;
	private TtsSession session=null;

	private TtsEngine(Context context) {
		super(context);
		appContext = context.getApplicationContext();
	}

	public static TtsEngine getInstance(Context context){
		if(instance==null)
			instance=new TtsEngine(context);
		return instance;
	}

	@Override
	public void startSpeaking(String text, com.iflytek.cloud.speech.SpeechSynthesisListener listener) {
		if(null!=session&&session.isActive())
			session.cancel(params.getBoolean("tts_interrupt_error", false));
		session = new TtsSession(this, appContext);
		session.start(text, params, listener);
	}

	@Override
	public void stopSpeaking() {
		if(null!=session)
			session.release();
	}
}
