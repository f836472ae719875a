// Stand-in for the PanningView library (not served by any registry here): a vertical pan that
// starts at a fraction of the view's height.
package com.anden.panningview;

public class VerticalPanning {
    float startYOffset;

    /** The pan is always vertical; the orientation only names it. */
    public VerticalPanning(int orientation) {
    }

    public void setStartYOffset(float startYOffset) {
        this.startYOffset = startYOffset;
    }
}
