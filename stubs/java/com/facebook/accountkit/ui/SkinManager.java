/*
 * Stand-in for Account Kit's skin: the look of its login screen.
 */
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class SkinManager implements Serializable {

    public enum Skin {
        TRANSLUCENT
    }

    public enum Tint {
        BLACK
    }

    final int primaryColor;
    final int backgroundImage;

    public SkinManager(Skin skin, int primaryColor, int backgroundImage, Tint tint, double tintIntensity) {
        this.primaryColor = primaryColor;
        this.backgroundImage = backgroundImage;
    }
}
