/*
 * Forwards PcmPlayer events to the session handler as pause (3), resume (4), progress (5) and
 * completion (6) messages. A player error also stops the player and cancels the session.
 */
package com.iflytek.cloud.speech.tts;

import android.os.Message;

import com.iflytek.cloud.speech.SpeechError;

final class TtsPlayerListener implements com.iflytek.cloud.record.PcmPlayerListener{
	final TtsSession session;
	
	TtsPlayerListener(TtsSession session){
		this.session=session;
	}
	
	@Override
	public void onPaused() {
		if (null!=session.listener)
			Message.obtain(session.handler,3).sendToTarget();

	}

	@Override
	public void onPercent(int percent, int beg, int end) {
		Message.obtain(session.handler, 5, percent, beg, end).sendToTarget();
	}

	@Override
	public void onError(SpeechError error) {
		Message.obtain(session.handler, 6, error).sendToTarget();
		if(null!=session.player)
			session.player.stop();
		session.cancelSession();
	}

	@Override
	public void onResumed() {
		if (null!=session.listener)
			Message.obtain(session.handler,4).sendToTarget();
	}

	@Override
	public void onStopped() {
		// A normal stop reports completion with a null error.
		Message.obtain(session.handler, 6,null).sendToTarget();
	}

}
