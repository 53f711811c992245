// Stand-in for the speech SDK's PcmPlayer: plays a PcmBuffer through android.media.AudioTrack on
// its own thread, at the pace of the audio, while the buffer is still being filled. It reports
// onPercent for every chunk it plays and onStopped once a finished buffer has been played to the
// end (or onError with 20011 when the AudioTrack fails). stop() ends playback without onStopped.
// A player plays once: play() only starts from INIT.
package com.iflytek.cloud.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.iflytek.cloud.speech.SpeechError;

public class PcmPlayer {
	public enum PLAY_STATE {
		INIT, BUFFERING, PLAYING, STOPED
	}

	public static final int ERROR_PLAY_MEDIA = 20011;
	/** How far ahead of the audible audio the player may write. */
	private static final long LEAD_MS = 200;

	private final Context context;
	private final int streamType;
	private final boolean requestAudioFocus;
	private volatile PLAY_STATE state = PLAY_STATE.INIT;
	private PcmBuffer buffer;
	private PcmPlayerListener listener;
	private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	public PcmPlayer(Context context, int streamType, boolean requestAudioFocus) {
		this.context = context;
		this.streamType = streamType;
		this.requestAudioFocus = requestAudioFocus;
	}

	public synchronized boolean play(PcmBuffer buffer, PcmPlayerListener listener) {
		if (state != PLAY_STATE.INIT)
			return false;
		this.buffer = buffer;
		this.listener = listener;
		state = PLAY_STATE.BUFFERING;
		new Thread(new Runnable() {
			@Override
			public void run() {
				playBuffer();
			}
		}, "PcmPlayer").start();
		return true;
	}

	public void stop() {
		setState(PLAY_STATE.STOPED);
		PcmBuffer b = buffer;
		if (null != b)
			synchronized (b) {
				b.notifyAll();
			}
	}

	public PLAY_STATE getState() {
		return state;
	}

	/** Moves to s unless the player has stopped; false when it had. */
	private synchronized boolean setState(PLAY_STATE s) {
		if (state == PLAY_STATE.STOPED)
			return false;
		state = s;
		return true;
	}

	private void playBuffer() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (requestAudioFocus)
			audioManager.requestAudioFocus(focusListener, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		int rate = buffer.getSampleRate();
		int minSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack track = null;
		boolean failed = false;
		try {
			track = new AudioTrack(streamType, rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(minSize, rate * 2 * (int) LEAD_MS / 1000), AudioTrack.MODE_STREAM);
			if (track.getState() != AudioTrack.STATE_INITIALIZED)
				throw new IllegalStateException("AudioTrack not initialized");
			track.play();
			long start = System.nanoTime() / 1000000;
			long playedMs = 0;
			int index = 0;
			while (state != PLAY_STATE.STOPED) {
				PcmBuffer.Chunk chunk = buffer.get(index, 50);
				if (null == chunk) {
					if (buffer.isAllRead(index))
						break;
					setState(PLAY_STATE.BUFFERING);
					continue;
				}
				if (!setState(PLAY_STATE.PLAYING))
					break;
				index++;
				for (int off = 0; off < chunk.pcm.length; ) {
					int n = track.write(chunk.pcm, off, chunk.pcm.length - off);
					if (n < 0)
						throw new IllegalStateException("AudioTrack write " + n);
					off += n;
				}
				listener.onPercent(chunk.percent, chunk.begPos, chunk.endPos);
				long now = System.nanoTime() / 1000000;
				// After running dry the clock restarts, so the next chunks are not rushed.
				if (start + playedMs < now)
					start = now - playedMs;
				playedMs += chunk.pcm.length * 1000L / (rate * 2);
				sleepUntil(start + playedMs - LEAD_MS);
			}
			// Let the last written audio play out.
			sleepUntil(start + playedMs);
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		} finally {
			if (null != track) {
				if (track.getState() == AudioTrack.STATE_INITIALIZED)
					track.stop();
				track.release();
			}
			if (requestAudioFocus)
				audioManager.abandonAudioFocus(focusListener);
		}
		if (setState(PLAY_STATE.STOPED)) {
			if (failed)
				listener.onError(new SpeechError(ERROR_PLAY_MEDIA));
			else
				listener.onStopped();
		}
	}

	/** Sleeps until the given time (ms, System.nanoTime based) unless stop() comes first. */
	private void sleepUntil(long until) throws InterruptedException {
		long left;
		while (state != PLAY_STATE.STOPED && (left = until - System.nanoTime() / 1000000) > 0)
			Thread.sleep(Math.min(left, 20));
	}
}
