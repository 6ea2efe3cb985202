package com.mobile.auth.gatewayauth.manager.base;

/**
 * A code and its message, as a token request answers: 600000 with the token, else the failure's
 * code and text.
 */
public class ResultInfo {
    private final String code;
    private final String message;

    private ResultInfo(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String code;
        private String message;

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call makes a new ResultInfo, so the builder can be reused. Code and message are not
         * checked and may be null.
         */
        public ResultInfo build() {
            return new ResultInfo(this);
        }
    }
}
