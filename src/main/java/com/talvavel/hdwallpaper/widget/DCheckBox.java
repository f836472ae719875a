/*
 * A check box that, when inflated from XML, takes its typeface and side drawables from its
 * attributes through TextViewHelper.
 */
package com.talvavel.hdwallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class DCheckBox extends AppCompatCheckBox {


    /**
     * When built from code, TextViewHelper is not called, so no custom font or drawables are
     * applied.
     */
    public DCheckBox(Context context) {
        super(context);
    }

    public DCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewHelper.setTypeface(context, this, attrs);

    }

}
