/*
 * Stand-in for Account Kit's phone number.
 */
package com.facebook.accountkit;

public final class PhoneNumber {

    private final String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
