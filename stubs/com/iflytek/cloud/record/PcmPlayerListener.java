// Stand-in for the speech SDK's PcmPlayerListener: PcmPlayer's playback events (called on the
// player's thread).
package com.iflytek.cloud.record;

import com.iflytek.cloud.speech.SpeechError;

public interface PcmPlayerListener {
	void onPaused();

	void onPercent(int percent, int beg, int end);

	void onError(SpeechError error);

	void onResumed();

	void onStopped();
}
