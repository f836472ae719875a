/*
 * A button that, when inflated from XML, takes its typeface and optional side drawables from its
 * attributes through TextViewHelper.
 */
package com.talvavel.hdwallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DButton extends AppCompatButton {

    public DButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewHelper.setTypeface(context, this, attrs);
    }
}
