// Stand-in for the ChipCloud library (not served by any registry here): one tappable chip per
// string, in order; a tap reports the chip's index.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipCloud extends LinearLayout {
    private ChipListener listener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            TextView chip = new TextView(getContext());
            int index = getChildCount();
            chip.setText(label);
            chip.setTextColor(Color.BLACK);
            chip.setBackgroundColor(Color.LTGRAY);
            chip.setPadding(24, 12, 24, 12);
            // Every tap reports chipSelected and nothing calls chipDeselected, unlike ChipCloud,
            // which tracks which chips are selected and reports deselection too.
            chip.setOnClickListener(v -> {
                if (listener != null) listener.chipSelected(index);
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            addView(chip, params);
        }
    }

    public void setChipListener(ChipListener listener) {
        this.listener = listener;
    }
}
