/*
 * A radio button that, when inflated from XML, takes its typeface and any side drawables from its
 * attributes through TextViewHelper.
 */
package com.talvavel.hdwallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DRadioButton extends AppCompatRadioButton {


    /**
     * When built from code, TextViewHelper is not called, so no custom font or drawables are
     * applied.
     */
    public DRadioButton(Context context) {
        super(context);
    }

    public DRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewHelper.setTypeface(context, this, attrs);

    }

}
