/*
 * Stand-in for Account Kit's configuration, handed to AccountKitActivity as an intent extra.
 */
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class AccountKitConfiguration implements Serializable {

    final SkinManager uiManager;

    private AccountKitConfiguration(SkinManager uiManager) {
        this.uiManager = uiManager;
    }

    public static class AccountKitConfigurationBuilder {

        private SkinManager uiManager;

        /**
         * Ignores both arguments, unlike Account Kit's builder, which keeps the login and response
         * types.
         */
        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        }

        public AccountKitConfigurationBuilder setUIManager(SkinManager uiManager) {
            this.uiManager = uiManager;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(uiManager);
        }
    }
}
