/*
 * Stand-in for Account Kit's access token: the proof that a phone number was logged in.
 */
package com.facebook.accountkit;

public final class AccessToken {

    private final PhoneNumber phoneNumber;

    AccessToken(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
