/*
 * Robolectric tests for the navigation screen BaseActivity, started with a start point, a stop
 * point and DrivingMode 2, checking that guidance is heard as PCM data written to audio tracks. A
 * listener counts the written bytes. The controller is kept in a field so tearDown can pause, stop
 * and destroy the screen and remove the listener, whatever state the test left. The cancel test
 * checks that no further audio arrives once the screen is paused.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;

import com.amap.api.navi.AMapNaviView;
import com.veldalio.phonemap.HostRule;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.util.NaviHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public HostRule host = new HostRule();

    /**
     * Atomic because the listener adds from another thread while the test reads.
     */
    private final AtomicInteger pcmBytes = new AtomicInteger();
    // Called on the player's thread
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> pcmBytes.addAndGet(data.length);
    private ActivityController<BaseActivity> controller;

    @After
    public void tearDown() {
        // Listeners are registered on ShadowAudioTrack itself, so one left behind would keep
        // counting into a later test.
        ShadowAudioTrack.removeAudioDataListener(audio);
        // Null when the test failed before building the screen.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /** The host starts the screen with two points; it plans, navigates and speaks the guidance. */
    @Test
    public void navigationSpeaksTheGuidanceText() {
        ShadowAudioTrack.addAudioDataListener(audio);
        controller = Robolectric.buildActivity(BaseActivity.class, navigation()).setup();
        NaviHelper helper = NaviHelper.getInstance(controller.get());

        // First waits for speech to start, then for it to end, so the count covers a whole
        // utterance.
        HostRule.await(helper::isSpeaking);
        HostRule.await(() -> !helper.isSpeaking());
        assertTrue(pcmBytes.get() > 0);
        assertFalse(controller.get().isFinishing());
    }

    /** The user's cancel tap closes the screen; leaving it stops the guidance being spoken. */
    @Test
    public void cancelClosesTheScreenAndSilencesTheGuidance() {
        ShadowAudioTrack.addAudioDataListener(audio);
        controller = Robolectric.buildActivity(BaseActivity.class, navigation()).setup();
        NaviHelper helper = NaviHelper.getInstance(controller.get());
        // Waits for audio actually written, not just for speaking to begin.
        HostRule.await(() -> pcmBytes.get() > 0);

        ((AMapNaviView) controller.get().findViewById(R.id.navi_view)).performNaviCancel();
        assertTrue(controller.get().isFinishing());
        // Robolectric's finish does not drive the lifecycle, so the pause is run by hand; it must
        // stop the guidance.
        controller.pause();
        assertFalse(helper.isSpeaking());
        waitMs(300); // a chunk being written may still arrive
        int written = pcmBytes.get();
        waitMs(600);
        // A count that changes in the 600 ms after the 300 ms grace means audio kept coming after
        // the pause.
        assertEquals(written, pcmBytes.get());
    }

    private static Intent navigation() {
        // The points are {latitude, longitude}.
        return new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("latLon_start", new double[]{39.870562, 116.389951})
                .putExtra("latLon_stop", new double[]{39.908692, 116.397477})
                .putExtra("DrivingMode", 2);
    }

    private static void waitMs(long ms) {
        // Waits ms milliseconds of wall-clock time, using HostRule.await with the deadline as its
        // condition.
        long end = System.currentTimeMillis() + ms;
        HostRule.await(() -> System.currentTimeMillis() >= end);
    }
}
