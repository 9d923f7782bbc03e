// Stand-in for the AMap location SDK (a device service, not usable here): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/** A location fix, or a failed attempt (error code other than 0, latitude/longitude 0). */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No position could be obtained. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
