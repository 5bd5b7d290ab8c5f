// Stand-in for a native-ad SDK (com.iflytek.voiceads), which no registry serves: why a request
// brought no ad.
package com.iflytek.voiceads;

public class AdError {

    public static final int NO_AD = 1;

    private final int errorCode;
    private final String message;
    private final String description;

    public AdError(int errorCode, String message, String description) {
        this.errorCode = errorCode;
        this.message = message;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorDescription() {
        return description;
    }
}
