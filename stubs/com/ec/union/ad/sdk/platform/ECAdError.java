// Stand-in for the ad SDK's error type: a code and a message.
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    private final int errorCode;
    private final String errorMsg;

    public ECAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
