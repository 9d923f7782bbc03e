// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/** Progress of one startSpeaking call; all methods are called on the main thread. */
public interface SynthesizerListener {
    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onSpeakResumed();

    /** @param error null when the text was spoken completely */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
