// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Text-to-speech. The iFlytek cloud engine is not available here, so the stand-in speaks through the
 * platform {@link TextToSpeech} engine. Parameters it can map: "speed" (0..100, 50 = normal) and
 * "volume" (0..100). "voice_name", "engine_type" and "tts_audio_path" name iFlytek voices/engines/files
 * and are only remembered. Listener callbacks arrive on the main thread.
 */
public class SpeechSynthesizer {

    /** Engine could not be started (no platform TTS engine). */
    private static final int ERROR_ENGINE_INIT = 21001;
    /** The platform engine reported a failure while speaking. */
    private static final int ERROR_ENGINE_SPEAK = 21002;

    private static final int INIT_PENDING = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private final TextToSpeech tts;
    private int initStatus = INIT_PENDING;
    private String pendingText;
    private SynthesizerListener currentListener;
    private int utteranceSeq;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(final int status) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initStatus = status;
                                if (initListener != null) {
                                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE_INIT);
                                }
                                if (pendingText != null) {
                                    String text = pendingText;
                                    pendingText = null;
                                    speakNow(text);
                                }
                            }
                        });
                    }
                });
        // Only onSpeakBegin and onCompleted ever reach the listener here. The iFlytek SDK also
        // calls onBufferProgress and onSpeakProgress while it synthesizes and speaks.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        currentListener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        finish(null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                post(utteranceId, new Runnable() {
                    @Override
                    public void run() {
                        finish(new SpeechError(ERROR_ENGINE_SPEAK, "speech engine failed"));
                    }
                });
            }
        });
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Speaks text, replacing whatever is being spoken. Returns 0 when the request was accepted. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        currentListener = listener;
        if (initStatus == INIT_PENDING) {
            pendingText = text;
        } else {
            speakNow(text);
        }
        return 0;
    }

    private void speakNow(String text) {
        if (initStatus != TextToSpeech.SUCCESS) {
            finish(new SpeechError(ERROR_ENGINE_INIT, "no speech engine available"));
            return;
        }
        tts.setSpeechRate(percent("speed", 50) / 50f);
        Bundle args = new Bundle();
        args.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, percent("volume", 50) / 100f);
        utteranceSeq++;
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, args, String.valueOf(utteranceSeq)) != TextToSpeech.SUCCESS) {
            finish(new SpeechError(ERROR_ENGINE_SPEAK, "speech engine refused the text"));
        }
    }

    private int percent(String key, int def) {
        try {
            int v = Integer.parseInt(params.get(key));
            return Math.max(1, Math.min(100, v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Runs r on the main thread if the utterance is still the current one and someone listens. */
    private void post(final String utteranceId, final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentListener != null && String.valueOf(utteranceSeq).equals(utteranceId)) {
                    r.run();
                }
            }
        });
    }

    private void finish(SpeechError error) {
        SynthesizerListener l = currentListener;
        currentListener = null;
        if (l != null) {
            l.onCompleted(error);
        }
    }
}
