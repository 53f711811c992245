/*
 * Turns the integer message codes posted by the session's listeners into SpeechSynthesisListener
 * calls on the handler's looper, which TtsSession sets to the main looper.
 */
package com.iflytek.cloud.speech.tts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.cloud.speech.SpeechError;

// Delivers session events to the listener on the looper's thread
final class TtsMessageHandler extends Handler {

	final TtsSession session;
	TtsMessageHandler(TtsSession session, Looper looper) {
		super(looper);
		this.session=session;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after release has set the listener to null are dropped.
		if (null != session.listener)
			switch (msg.what) {
			case 1:
				session.listener.onSpeakBegin();
				break;
			case 2: {
				Bundle bundle = (Bundle) msg.obj;
				int percent = bundle.getInt("percent");
				int begPos = bundle.getInt("begpos");
				int endPos = bundle.getInt("endpos");
				String info = bundle.getString("spellinfo");
				if (null != session.listener)
					session.listener.onBufferProgress(percent, begPos, endPos,info);
				break;
			}
			case 3:
				session.listener.onSpeakPaused();
				break;
			case 4:
				session.listener.onSpeakResumed();
				break;
			// Code 5 carries the playback percent in arg1, the begin position in arg2 and the end
			// position boxed in obj.
			case 5:
				int end = (Integer) msg.obj;
				if (null != session.listener)
					session.listener.onSpeakProgress(msg.arg1, msg.arg2, end);
				break;
			// Code 6 is completion; a null obj means a normal end.
			case 6:
				session.listener.onCompleted((SpeechError) msg.obj);
				break;
			}
	}
}
