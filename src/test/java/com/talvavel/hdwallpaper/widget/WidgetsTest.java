/*
 * Robolectric tests for the custom widgets, with attribute sets built in code. The text view and
 * button take a font style and up to four compound drawables from attributes, and drawables are
 * identified by the resource they were created from. The edit text offers number and text helpers
 * with defaults, and ErrorView animates its parts in and passes retry clicks to a listener.
 */
package com.talvavel.hdwallpaper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.talvavel.hdwallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textWidgetsTakeFontAndDrawablesFromXml() {
        DTextView text = new DTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bottomDrawable, "@drawable/ic_small")
                .addAttribute(R.attr.leftDrawable, "@drawable/ic_fav_selected")
                .addAttribute(R.attr.topDrawable, "@drawable/ic_placeholder")
                .addAttribute(R.attr.textFont, "bold").build());
        // Compound drawables come back in left, top, right, bottom order, so the given attributes
        // land at 0, 1 and 3. Index 2 stays null because no rightDrawable was set.
        Drawable[] drawables = text.getCompoundDrawables();
        assertEquals(R.drawable.ic_fav_selected, shadowOf(drawables[0]).getCreatedFromResId());
        assertEquals(R.drawable.ic_placeholder, shadowOf(drawables[1]).getCreatedFromResId());
        assertNull(drawables[2]);
        assertEquals(R.drawable.ic_small, shadowOf(drawables[3]).getCreatedFromResId());
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());

        DButton button = new DButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightDrawable, "@drawable/ic_small").build());
        assertNotNull(button.getCompoundDrawables()[2]);
        // With no textFont attribute, the button keeps a normal typeface.
        assertEquals(Typeface.NORMAL, button.getTypeface().getStyle());
    }

    @Test
    public void editTextNumberAndTextHelpers() {
        DEditText edit = new DEditText(context, Robolectric.buildAttributeSet().build());
        // An empty field reads as 0 for both int and long instead of failing to parse.
        assertEquals(0, edit.getInt());
        assertEquals(0L, edit.getLong());
        // Surrounding spaces are dropped: " 42 " parses to 42 and reads back as "42".
        edit.setText(" 42 ");
        assertEquals(42, edit.getInt());
        assertEquals("42", edit.getString());
        edit.setText(0L);
        assertEquals("0", edit.getString());
        // The two-argument forms take a fallback: setText(0L, 7L) stores 7 because the value is 0,
        // while setText(9L, 7L) keeps 9. Likewise an empty string with a fallback shows the
        // fallback, and a null string shows an empty field.
        edit.setText(0L, 7L);
        assertEquals(7L, edit.getLong());
        edit.setText(9L, 7L);
        assertEquals(9L, edit.getLong());
        edit.setText((String) null);
        assertEquals("", edit.getString());
        edit.setText("", "fallback");
        assertEquals("fallback", edit.getString());
    }

    @Test
    public void errorViewAnimatesInAndRetryReachesItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view starts GONE and is attached before the listener is set. Making it VISIBLE
        // starts the entry animation, and three seconds of looper time let it finish before the
        // phone and signal parts are checked.
        ErrorView error = new ErrorView(activity);
        error.setVisibility(View.GONE);
        activity.setContentView(error);
        int[] retries = {0};
        error.setOnRetryClickListener(() -> retries[0]++);
        error.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_error_phone).getVisibility());
        assertEquals(View.VISIBLE, error.findViewById(R.id.empty_error_signal).getVisibility());
        // A single click must reach the listener exactly once. The counter sits in a one-element
        // array so that the lambda can change it.
        error.findViewById(R.id.empty_error_retry).performClick();
        assertEquals(1, retries[0]);
    }
}
