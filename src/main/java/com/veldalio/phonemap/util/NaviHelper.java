/*
 * Speaks driving guidance: the navigation engine hands each guidance text to onGetNavigationText,
 * which passes it to the shared TtsEngine along with a listener that clears the speaking flag when
 * the text ends or fails. getInstance, init and destroy bound the life of the single instance.
 * init must run before any text can be spoken, and destroy drops both the engine and the instance.
 */
package com.veldalio.phonemap.util;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechSynthesisListener;
import com.iflytek.cloud.speech.tts.TtsEngine;

/**
 * Voice guidance for driving navigation (route/BaseActivity): registered as a second navigation
 * listener, it speaks the navigation engine's guidance texts through the TtsEngine. One instance
 * per app. Its other navigation callbacks do nothing.
 */
public class NaviHelper implements AMapNaviListener {
	/**
	 * Kept until destroy; getInstance builds it from the first context it is given and ignores the
	 * context of later calls.
	 */
	private static NaviHelper instance = null;
	private final Context context;
	private TtsEngine tts = null;
	/**
	 * Written by guidance callbacks and by the speech listener, and read by isSpeaking.
	 */
	private boolean speaking = false;

	// Told on the main looper when a text has been spoken (or failed)
	private final SpeechSynthesisListener speechListener = new SpeechSynthesisListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onBufferProgress(int percent, int begPos, int endPos, String info) {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onSpeakProgress(int percent, int beg, int end) {
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Any end clears the flag, whether the error is null (a normal end) or not.
			speaking = false;
		}
	};

	private NaviHelper(Context context) {
		this.context = context;
	}

	public static NaviHelper getInstance(Context context) {
		if (instance == null)
			instance = new NaviHelper(context);
		return instance;
	}

	/** Takes the speech engine. */
	public void init() {
		// Until this runs, or after destroy, tts is null and guidance texts are dropped without a
		// sound.
		tts = TtsEngine.getInstance(context);
	}

	/** Nothing to start ahead: each guidance text starts its own speech. */
	public void start() {
	}

	/** Stops the text being spoken; later texts are spoken again. */
	public void stop() {
		if (tts != null)
			tts.stopSpeaking();
		speaking = false;
	}

	/** Releases the speech and this instance, so the next getInstance starts afresh. */
	public void destroy() {
		stop();
		tts = null;
		// Clearing the static lets a later getInstance bind a new context, and init must then be
		// called again.
		instance = null;
	}

	/** True from a guidance text until its speech has ended or been stopped. */
	public boolean isSpeaking() {
		return speaking;
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		if (tts == null)
			return;
		// A newer text replaces one still being spoken (whose end is then not reported).
		tts.startSpeaking(text, speechListener);
		// The flag is set after the call. When the engine reports the replaced text's end during
		// startSpeaking (it does so under tts_interrupt_error), the false from that report
		// therefore does not outlast the new text.
		speaking = true;
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArrivedWayPoint(int index) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
	}

	@Override
	public void showCross(AMapNaviCross cross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
	}

	@Override
	public void hideLaneInfo() {
	}
}
