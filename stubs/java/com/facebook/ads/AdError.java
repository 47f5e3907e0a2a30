/*
 * Stand-in for the Facebook Audience Network SDK: why an ad failed to load.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error the stand-ins report for an empty placement id. */
    static AdError emptyPlacementId() {
        return new AdError(1, "The placement id is empty");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
