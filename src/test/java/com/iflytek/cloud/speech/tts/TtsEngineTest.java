/*
 * Drives the shared TtsEngine under Robolectric and checks what a caller sees. The Events listener
 * records the begin and each completion delivered on the main looper, and a ShadowAudioTrack
 * listener counts the PCM bytes written. HostRule.await runs the main looper until a recorded
 * event appears. Every test uses the same engine instance, so tearDown stops the speech and
 * restores the two parameters the tests change.
 */
package com.iflytek.cloud.speech.tts;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechSynthesisListener;
import com.veldalio.phonemap.HostRule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TtsEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Atomic because the audio listener adds to it on the player's thread while the test reads it
     * on its own thread.
     */
    private final AtomicInteger pcmBytes = new AtomicInteger();
    // Called on the player's thread
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> pcmBytes.addAndGet(data.length);

    /** Records the events the caller gets (on the main looper). */
    static class Events implements SpeechSynthesisListener {
        boolean began;
        /**
         * One entry per onCompleted, where null means the text ended normally; the size shows
         * whether a cancelled text was reported at all.
         */
        final List<SpeechError> completed = new ArrayList<>();

        public void onSpeakBegin() { began = true; }
        public void onBufferProgress(int percent, int begPos, int endPos, String info) { }
        public void onSpeakPaused() { }
        public void onSpeakResumed() { }
        public void onSpeakProgress(int percent, int beg, int end) { }
        public void onCompleted(SpeechError error) { completed.add(error); }
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(audio);
        TtsEngine.getInstance(context).stopSpeaking();
        TtsEngine.getInstance(context).setParameter("tts_interrupt_error", "false");
        TtsEngine.getInstance(context).setParameter("tts_audio_path", null);
    }

    /** A text is spoken through the AudioTrack to its end. */
    @Test
    public void speaksATextToCompletion() {
        ShadowAudioTrack.addAudioDataListener(audio);
        Events events = new Events();
        TtsEngine.getInstance(context).startSpeaking("你好", events);
        HostRule.await(() -> !events.completed.isEmpty());
        assertTrue(events.began);
        assertEquals(1, events.completed.size());
        assertNull(events.completed.get(0));
        // Some PCM reached the AudioTrack, so the text was actually played and not only reported
        // as done.
        assertTrue(pcmBytes.get() > 0);
    }

    /** A newer text cancels the one being spoken: silently, or with 20017 under tts_interrupt_error. */
    @Test
    public void aSecondTextCancelsTheFirst() {
        TtsEngine tts = TtsEngine.getInstance(context);
        Events first = new Events();
        Events second = new Events();
        Events third = new Events();
        tts.startSpeaking("一二三四五", first);
        HostRule.await(() -> first.began);
        tts.startSpeaking("一二三四五", second);
        HostRule.await(() -> second.began);
        // By default the replaced text gets no onCompleted at all.
        assertTrue(first.completed.isEmpty());

        tts.setParameter("tts_interrupt_error", "true");
        tts.startSpeaking("好", third);
        // Checked with no await in between: under tts_interrupt_error, the replaced text's 20017
        // completion arrives during the startSpeaking call that replaces it.
        assertEquals(1, second.completed.size());
        assertEquals(20017, second.completed.get(0).getErrorCode());
        HostRule.await(() -> !third.completed.isEmpty());
        assertNull(third.completed.get(0));
        // Each listener keeps exactly what it got: first stays silent, and second has only its
        // 20017.
        assertTrue(first.completed.isEmpty());
        assertEquals(1, second.completed.size());
    }

    /** An audio file that cannot be written ends the speech with 20010, and nothing is played. */
    @Test
    public void anUnwritableAudioFileEndsWithError20010() {
        ShadowAudioTrack.addAudioDataListener(audio);
        TtsEngine tts = TtsEngine.getInstance(context);
        // The files folder is a directory, so the engine cannot open it as an audio file.
        tts.setParameter("tts_audio_path", context.getFilesDir().getPath()); // a folder
        Events events = new Events();
        tts.startSpeaking("好", events);
        HostRule.await(() -> !events.completed.isEmpty());
        assertEquals(20010, events.completed.get(0).getErrorCode());
        // Zero bytes: the failure comes before any audio reaches the AudioTrack.
        assertEquals(0, pcmBytes.get());
    }
}
