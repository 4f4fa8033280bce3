// Stand-in for the ad-mediation SDK's error value.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    private final String errorMessage;

    MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
