// Stand-in for the iFlytek MSC SDK (not served by any registry here): only the members this app calls.
package com.iflytek.cloud;

/** Parameter names. */
public class SpeechConstant {
    /** "json" (the default), "xml" or "plain". */
    public static final String RESULT_TYPE = "result_type";
}
