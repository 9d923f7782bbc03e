// Stand-in for the Alipay SDK PayTask (Central has only pay(String,boolean)): only the members this app calls.
package com.alipay.sdk.app;

import android.content.Context;

/**
 * Alipay payment. No Alipay client or service is reachable from this build, so every payment ends
 * unpaid: pay() answers resultStatus 4000 (order payment failed) and never 9000 (paid).
 */
public class PayTask {

    private static final String NOT_PAID = "resultStatus={4000};memo={Alipay is not available in this build};result={}";

    public PayTask(Context context) {
    }

    /** Blocks like the real call (run it off the main thread) and returns the result string. */
    public String pay(String orderInfo) {
        // orderInfo is ignored here; the Alipay SDK submits it to Alipay as the order to pay.
        return NOT_PAID;
    }
}
