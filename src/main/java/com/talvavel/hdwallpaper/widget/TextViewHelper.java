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

    /**
     * Reads the font and compound drawables from the DTextView attributes and applies them to
     * target.
     */
    static void setTypeface(Context context, TextView target, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DTextView);

        Drawable dLeft = null, dTop = null, dRight = null, dBottom = null;

        // Indices into R.styleable.DTextView
        if (Build.VERSION.SDK_INT >= 21) {
            dLeft = ta.getDrawable(1);
            dRight = ta.getDrawable(2);
            dBottom = ta.getDrawable(0);
            dTop = ta.getDrawable(5);
        } else {
            // -1 marks an absent attribute. AppCompatResources is used so vector drawables load on
            // older APIs.
            int drawableLeftId = ta.getResourceId(1, -1);
            int drawableRightId = ta.getResourceId(2, -1);
            int drawableBottomId = ta.getResourceId(0, -1);
            int drawableTopId = ta.getResourceId(5, -1);

            if (drawableLeftId != -1) dLeft = AppCompatResources.getDrawable(context, drawableLeftId);
            if (drawableRightId != -1) dRight = AppCompatResources.getDrawable(context, drawableRightId);
            if (drawableBottomId != -1) dBottom = AppCompatResources.getDrawable(context, drawableBottomId);
            if (drawableTopId != -1) dTop = AppCompatResources.getDrawable(context, drawableTopId);
        }
        Typeface font;
        // When the attribute is absent, font index 1 is used.
        font = FontUtils.fontName(context, ta.getInt(3, 1));

        // Skipped when no drawable is given, so drawables already set on the view are kept.
        if (dLeft != null || dTop != null || dRight != null || dBottom != null)
            target.setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, dRight, dBottom);
        target.setTypeface(font);

        // Released last; ta must not be read after this.
        ta.recycle();
    }
}
