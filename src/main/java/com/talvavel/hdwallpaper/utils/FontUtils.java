/*
 * Turns a small integer into a built-in sans-serif typeface; values without a case get the regular
 * one.
 */
package com.talvavel.hdwallpaper.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Maps the textFont attribute of the D* widgets to a system typeface.
 */
public class FontUtils {

    public static Typeface fontName(Context context, int index) {
        // Index 1 has no case and falls to default along with every other value, so 1 and 7 both
        // give regular sans-serif, while 3 gives bold.
        switch (index) {
            case 0:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case 2:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case 3:
                return Typeface.create("sans-serif", Typeface.BOLD);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
