/*
 * An edit text that gets its typeface and drawables from XML through TextViewHelper, reads its
 * content as a long, int or trimmed string, and writes longs or strings with fallbacks for zero,
 * null or empty values.
 */
package com.talvavel.hdwallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DEditText extends AppCompatEditText {


    public DEditText(Context context) {
        super(context);
    }

    public DEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewHelper.setTypeface(context, this, attrs);

    }

    /**
     * Empty text yields 0; any other text is parsed as it stands and throws NumberFormatException
     * if it is not a number.
     */
    public long getLong() {
        return length() > 0 ? Long.parseLong(getText().toString()) : 0;
    }

    public int getInt() {
        return length() > 0 ? Integer.parseInt(getText().toString().trim()) : 0;
    }

    /**
     * Returns "" rather than null when the field is empty.
     */
    public String getString() {
        return length() > 0 ? (getText().toString().trim()) : "";
    }

    /**
     * The item + "" call goes through the String overload below.
     */
    public void setText(long item) {
        if (item != 0)
            setText(item + "");
        else
            setText("0");
    }

    /**
     * Zero counts as missing, so setText(0, 5) shows "5" while setText(7, 5) shows "7".
     */
    public void setText(long item, long defaultItem) {
        if (item != 0)
            setText(item + "");
        else
            setText(defaultItem + "");
    }

    /**
     * Null and "" both end up as an empty field, so callers never pass null to the framework
     * setter.
     */
    public void setText(String item) {
      if ( item != null &&!item.equalsIgnoreCase(""))
        super.setText(item);
      else
          super.setText("");
    }

    /**
     * If the default is itself null or empty, the field is cleared.
     */
    public void setText(String item, String defaultItem) {
        if (item != null && !item.equalsIgnoreCase(""))
            setText(item);
        else
            setText(defaultItem);
    }

}
