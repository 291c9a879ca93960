/*
 * Carries an error code with a message and renders both as one string.
 */
package com.ironsource.sdk.model;

import static strings.StringDecoder.decode;

public final class ErrorInfo {

    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;

        // A null message is replaced by a decoded default, so a freshly built instance never holds
        // a null message.
        if (message == null) {
            message = decode(415);
        }

        this.message = message;
    }

    public String toString() {
        return decode(416) + code + decode(417) + message;
    }
}
