/*
 * Stand-in for Account Kit's error, with the types that the stand-in can give.
 */
package com.facebook.accountkit;

public final class AccountKitError {

    public enum Type {
        NO_PHONE_NUMBER("Please enter a phone number"),
        NOT_LOGGED_IN("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
