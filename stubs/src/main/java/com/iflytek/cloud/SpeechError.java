// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError: a speech service error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The stand-in has no speech engine. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (error code: " + errorCode + ")" : getMessage();
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }

    static SpeechError unavailable() {
        return new SpeechError(ERROR_ENGINE_UNAVAILABLE, "speech service unavailable");
    }
}
