/*
 * Holds the state of one speak request. start builds a PcmPlayer, a TtsSynthesizer and a PcmBuffer
 * at the synthesizer's sample rate, then hands the text to the synthesizer with TtsDataListener,
 * which fills the buffer and starts playback. The data, player and message-handler listeners read
 * the package-visible fields directly, so start must run before their callbacks arrive. release
 * clears the listener before stopping, so later events are not delivered.
 */
package com.iflytek.cloud.speech.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.record.PcmBuffer;
import com.iflytek.cloud.record.PcmPlayer;
import com.iflytek.cloud.record.PcmPlayer.PLAY_STATE;
import com.iflytek.cloud.speech.SpeechError;

public class TtsSession extends com.iflytek.cloud.core.session.BaseSession {

	final TtsEngine engine;

	PcmPlayer player = null;
	PcmBuffer buffer = null;


	com.iflytek.cloud.speech.SpeechSynthesisListener listener = null;

	private com.iflytek.cloud.speech.SpeechCallback errorListener=null;
	
	/**
	 * Threshold passed to hasEnoughData before playback starts, read from tts_buffer_time with a
	 * default of 0.
	 */
	int minPlaySec = 0;
	boolean playbackStarted = false;
	
	
	private com.iflytek.cloud.core.tts.SynthesisListener dataListener = new TtsDataListener(this);
	com.iflytek.cloud.record.PcmPlayerListener playerListener = new TtsPlayerListener(this);
	
	Handler handler = new TtsMessageHandler(this,Looper.getMainLooper());

	protected TtsSession(TtsEngine engine, Context context) {
		super(context);
		this.engine = engine;
	}

	public void start(String text, com.iflytek.cloud.param.ParamMap param,com.iflytek.cloud.speech.SpeechSynthesisListener listener) {
		this.listener = listener;
		// Player
		int streamType = param.getInt("stream_type", AudioManager.STREAM_MUSIC);
		boolean requestAudioFocus =  param.getBoolean("request_audio_focus", true);

		player = new PcmPlayer(context, streamType, requestAudioFocus);
		
		synthesizer = new com.iflytek.cloud.core.tts.TtsSynthesizer(context, param);
		
		String audioPath = param.getString("tts_audio_path");
		buffer=new PcmBuffer(context,synthesizer.getSampleRate(),audioPath);
		buffer.setText(text);
		
		minPlaySec = param.getInt("tts_buffer_time", 0);
		com.iflytek.cloud.core.util.log.DebugLog.log("minPlaySec:" + minPlaySec);

		playbackStarted = false;
		synthesizer.synthesize(text, dataListener);
	}

	public void cancel(boolean interruptError) {
		if (isActive()) {
			if (null!=listener&&interruptError)
				listener.onCompleted(new SpeechError(20017));
			if (null!=errorListener&&interruptError) 
				listener.onCompleted(new SpeechError(20017));
			release();
		}
	}

	public PLAY_STATE getPlayState() {
		// Without both a buffer and a player, as before start, the state counts as STOPED.
		PLAY_STATE s = PLAY_STATE.STOPED;
		if (null!=buffer&&null!=player) 
			s = player.getState();
		return s;
	}

	public boolean isActive() {
		// Active while synthesis runs or while playback is in any state other than STOPED or INIT.
		return isRunning() || (getPlayState() != PLAY_STATE.STOPED && getPlayState() != PLAY_STATE.INIT);
	}

	public void release() {
		// Clearing the listener first makes the handler drop messages that are still pending.
		listener=null;
		errorListener=null;
		cancelSession();
		if(null!=player) 
			player.stop();
		if(null!=buffer)
			buffer.release();
	}

}
