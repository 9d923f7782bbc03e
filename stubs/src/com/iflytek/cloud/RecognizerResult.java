// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

/** One part of what was recognised, in the session's result_type. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
