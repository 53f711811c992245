// Stand-in for the speech SDK's SpeechCallback: only used as the type of TtsSession.errorListener.
package com.iflytek.cloud.speech;

public interface SpeechCallback {
}
