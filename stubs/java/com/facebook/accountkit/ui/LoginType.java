/*
 * Stand-in for Account Kit's login types; the app logs in by phone.
 */
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
