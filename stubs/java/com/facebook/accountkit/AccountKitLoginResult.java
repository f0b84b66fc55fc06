/*
 * Stand-in for Account Kit's login result, handed back by AccountKitActivity under the extra
 * "account_kit_log_in_result". It holds an error, or none.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only an error, unlike Account Kit's result, which also gives the access token and
 * whether the login was cancelled.
 */
public final class AccountKitLoginResult implements Parcelable {

    private final AccountKitError error;

    public AccountKitLoginResult(AccountKitError error) {
        this.error = error;
    }

    public AccountKitError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.getErrorType().name());
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            String type = source.readString();
            return new AccountKitLoginResult(type == null ? null : new AccountKitError(AccountKitError.Type.valueOf(type)));
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
