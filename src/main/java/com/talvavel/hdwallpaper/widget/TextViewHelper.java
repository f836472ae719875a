/*
 * Applies custom attributes shared by the D widgets to a TextView: up to four side drawables and a
 * font. The drawables are read according to the running API level and set only if at least one is
 * declared; the font is always set. The widgets call it from their attribute constructors.
 */
package com.talvavel.hdwallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.utils.FontUtils;

public class TextViewHelper {

    static void setTypeface(Context context, TextView target, AttributeSet attrs) {

        // The typed array must be recycled once the reads below are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DTextView);

        Drawable dLeft = null, dTop = null, dRight = null, dBottom = null;

        // From Lollipop on, the drawables are read straight from the typed array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dLeft = ta.getDrawable(R.styleable.DTextView_leftDrawable);
            dRight = ta.getDrawable(R.styleable.DTextView_rightDrawable);
            dBottom = ta.getDrawable(R.styleable.DTextView_bottomDrawable);
            dTop = ta.getDrawable(R.styleable.DTextView_topDrawable);
        } else {
            // On older versions the resource ids are read instead, with -1 meaning the attribute
            // is absent, and each present id is loaded through AppCompatResources.
            int drawableLeftId = ta.getResourceId(R.styleable.DTextView_leftDrawable, -1);
            int drawableRightId = ta.getResourceId(R.styleable.DTextView_rightDrawable, -1);
            int drawableBottomId = ta.getResourceId(R.styleable.DTextView_bottomDrawable, -1);
            int drawableTopId = ta.getResourceId(R.styleable.DTextView_topDrawable, -1);

            if (drawableLeftId != -1) dLeft = AppCompatResources.getDrawable(context, drawableLeftId);
            if (drawableRightId != -1) dRight = AppCompatResources.getDrawable(context, drawableRightId);
            if (drawableBottomId != -1) dBottom = AppCompatResources.getDrawable(context, drawableBottomId);
            if (drawableTopId != -1) dTop = AppCompatResources.getDrawable(context, drawableTopId);
        }
        // A view without textFont passes 1 to FontUtils.fontName, so every caller gets a typeface
        // set.
        Typeface font = FontUtils.fontName(context, ta.getInt(R.styleable.DTextView_textFont, 1));

        // The call replaces all four compound drawables, so it is skipped when none are declared
        // to keep drawables set by other means.
        if (dLeft != null || dTop != null || dRight != null || dBottom != null)
            target.setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, dRight, dBottom);
        target.setTypeface(font);

        ta.recycle();
    }
}
