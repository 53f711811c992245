// Stand-in for the speech SDK's synthesis engine (a cloud or native engine that no served package
// provides). It turns the text into 16 kHz 16-bit mono PCM, one chunk per character: a 150 ms tone
// whose pitch follows the character, then 50 ms of silence (whitespace gives 200 ms of silence).
// The chunks go to the SynthesisListener from a worker thread, with progress reaching 100 on the
// last one, followed by onSynthesisEnd(null).
package com.iflytek.cloud.core.tts;

import android.content.Context;

import com.iflytek.cloud.param.ParamMap;

import java.util.ArrayList;

public class TtsSynthesizer {
	public static final int SAMPLE_RATE = 16000;
	static final int TONE_MS = 150;
	static final int GAP_MS = 50;

	private volatile boolean running = false;
	private volatile boolean cancelled = false;

	/**
	 * Context and parameters are ignored, so voice, speed, pitch and volume settings change
	 * nothing here, unlike the SDK's synthesis.
	 */
	public TtsSynthesizer(Context context, ParamMap params) {
	}

	public int getSampleRate() {
		return SAMPLE_RATE;
	}

	public void synthesize(final String text, final SynthesisListener listener) {
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int len = text.length();
				// An empty text still gives one (empty) last chunk, so the session can finish.
				for (int i = 0; i == 0 || i < len; i++) {
					if (cancelled)
						return;
					ArrayList<byte[]> data = new ArrayList<byte[]>();
					if (len > 0)
						data.add(speak(text.charAt(i)));
					listener.onBufferReceived(data, len > 0 ? (i + 1) * 100 / len : 100, i, Math.min(i + 1, len), null);
				}
				if (cancelled)
					return;
				running = false;
				listener.onSynthesisEnd(null);
			}
		}, "TtsSynthesizer").start();
	}

	public boolean isRunning() {
		return running;
	}

	public void cancel() {
		cancelled = true;
		running = false;
	}

	private static byte[] speak(char ch) {
		int tone = Character.isWhitespace(ch) ? 0 : SAMPLE_RATE * TONE_MS / 1000;
		int total = SAMPLE_RATE * (TONE_MS + GAP_MS) / 1000;
		double freq = 220 + (ch % 32) * 20;
		byte[] pcm = new byte[total * 2];
		for (int n = 0; n < tone; n++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
			pcm[2 * n] = (byte) s;
			pcm[2 * n + 1] = (byte) (s >> 8);
		}
		return pcm;
	}
}
