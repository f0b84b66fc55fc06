/*
 * Walks a view tree depth first, setting the sans-serif typeface on each TextView it reaches and
 * recursing into each ViewGroup's children; views of any other kind are left unchanged.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.helper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the app's typeface to a TextView, or to every TextView inside a ViewGroup.
 */
public class FontHelper {

    private static final Typeface DEFAULT_TYPEFACE = Typeface.SANS_SERIF;

    public static void setDefaultTypeface(View view) {

        if (view instanceof TextView) {
            ((TextView) view).setTypeface(DEFAULT_TYPEFACE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion goes as deep as the layout does, and subclasses such as Button and
                // EditText count as TextViews here.
                setDefaultTypeface(group.getChildAt(i));
            }
        }
    }
}
