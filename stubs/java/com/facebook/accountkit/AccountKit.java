/*
 * Stand-in for Facebook Account Kit, a phone sign-in service that was shut down. It keeps the
 * phone number entered on AccountKitActivity as the logged-in account, in memory, until logOut().
 */
package com.facebook.accountkit;

public final class AccountKit {

    private static AccessToken currentAccessToken;

    private AccountKit() {
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccessToken == null) {
            callback.onError(new AccountKitError(AccountKitError.Type.NOT_LOGGED_IN));
        } else {
            callback.onSuccess(new Account(currentAccessToken.getPhoneNumber()));
        }
    }

    public static void logIn(PhoneNumber phoneNumber) {
        currentAccessToken = new AccessToken(phoneNumber);
    }

    public static void logOut() {
        currentAccessToken = null;
    }
}
