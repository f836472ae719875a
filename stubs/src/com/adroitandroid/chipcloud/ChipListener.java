// Stand-in for the ChipCloud library (not served by any registry here): a chip's callbacks.
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
