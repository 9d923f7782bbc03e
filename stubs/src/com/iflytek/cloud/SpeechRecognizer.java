// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Speech recognition (dictation). There is no microphone or iFlytek cloud engine here: what the user
 * says is the text configured for this machine in the system property {@code iflytek.speech}, read at
 * every startListening(). The listener then gets onBeginOfSpeech, onEndOfSpeech and one last result on
 * the main thread; with the property unset or empty it gets error 10118 (nothing was said) instead.
 * With the parameter "result_type" set to "plain" the result string is the text itself, otherwise the
 * SDK's JSON form {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}.
 */
public class SpeechRecognizer {

    public static final String SPEECH_PROPERTY = "iflytek.speech";

    /** Nothing was said. */
    private static final int ERROR_NO_DATA = 10118;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private RecognizerListener current;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        final SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    private SpeechRecognizer() {
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Listens once; returns 0 when listening started. */
    public int startListening(final RecognizerListener listener) {
        current = listener;
        final String text = System.getProperty(SPEECH_PROPERTY);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != listener) {
                    return;
                }
                current = null;
                // This stub never calls onVolumeChanged. The iFlytek SDK reports the input volume
                // through it while it records.
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (text == null || text.trim().isEmpty()) {
                    listener.onError(new SpeechError(ERROR_NO_DATA, "您好像没有说话哦"));
                } else {
                    listener.onResult(new RecognizerResult(format(text.trim())), true);
                }
            }
        });
        return 0;
    }

    public boolean isListening() {
        return current != null;
    }

    /** Drops the session under way; its listener hears nothing more. */
    public void cancel() {
        current = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private String format(String text) {
        if ("plain".equals(params.get(SpeechConstant.RESULT_TYPE))) {
            return text;
        }
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
