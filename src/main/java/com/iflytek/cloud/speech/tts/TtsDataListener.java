/*
 * Bridges synthesizer callbacks to the session. Each audio chunk is reported as buffer progress
 * (message 2) and appended to the session's PcmBuffer. Once hasEnoughData passes for minPlaySec,
 * the player is started a single time and speak-begin (message 1) is posted. A synthesis error or
 * a buffer write failure ends the session with a completion message (6).
 */
package com.iflytek.cloud.speech.tts;

import android.os.Bundle;
import android.os.Message;

import com.iflytek.cloud.speech.SpeechError;

import java.io.IOException;
import java.util.ArrayList;

final class TtsDataListener implements com.iflytek.cloud.core.tts.SynthesisListener{
	final TtsSession session;
	TtsDataListener(TtsSession session){
		this.session=session;
	}
	@Override
	public void onSynthesisEnd(SpeechError error) {
		if (null!=session.listener && null != error) {
			Message.obtain(session.handler, 6, error).sendToTarget();
			session.player.stop();
		}
	}

	@Override
	public void onBufferReceived(ArrayList<byte[]> data, int progress, int begPos,int endPos, String info) {
		Bundle bundle = new Bundle();
		bundle.putInt("percent", progress);
		bundle.putInt("begpos", begPos);
		bundle.putInt("endpos", endPos);
		bundle.putString("spellinfo", info);
		if (null!=session.listener)
			Message.obtain(session.handler, 2, bundle).sendToTarget();
		
		try {
			
			session.buffer.write(data, progress, begPos, endPos);
			
			// Progress of 100 marks the end of synthesis, so the buffer is told no more data will
			// arrive.
			if (progress >= 100)
				session.buffer.setFinished();
			
			// Start playback once enough audio has been buffered
			if((!session.playbackStarted) && session.buffer.hasEnoughData(session.minPlaySec)){
				session.playbackStarted = true;
				session.player.play(session.buffer, session.playerListener);
				
				if(null!=session.listener)
					Message.obtain(session.handler, 1).sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Message.obtain(session.handler, 6, new SpeechError(
					20010)).sendToTarget();
			session.cancelSession();
		}
	}
}
