package com.talvavel.hdwallpaper.adapter;

import android.content.Context;

/**
 * The liked wallpapers' grid: the same grid as a category's.
 */
public class LikeListAdapter extends SubCategoryListAdapter {

    public LikeListAdapter(Context context) {
        super(context);
    }
}
