package com.facebook.share.model;

/** Stand-in for the Facebook SDK's game request content (sign-in service, not served). */
public final class GameRequestContent {

    private final String message;
    private final String to;

    private GameRequestContent(String message, String to) {
        this.message = message;
        this.to = to;
    }

    public String getMessage() {
        return message;
    }

    public String getTo() {
        return to;
    }

    public static final class Builder {
        private String message;
        private String to;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(message, to);
        }
    }
}
