// Stand-in for the speech SDK's BaseSession: the base of TtsSession. It holds the context and the
// synthesizer; the session runs while the synthesizer runs.
package com.iflytek.cloud.core.session;

import android.content.Context;

import com.iflytek.cloud.core.tts.TtsSynthesizer;

public class BaseSession {
	protected Context context;
	protected TtsSynthesizer synthesizer = null;

	protected BaseSession(Context context) {
		this.context = context;
	}

	protected boolean isRunning() {
		return null != synthesizer && synthesizer.isRunning();
	}

	/** Stops synthesis; safe to call more than once. */
	public void cancelSession() {
		if (null != synthesizer)
			synthesizer.cancel();
	}
}
