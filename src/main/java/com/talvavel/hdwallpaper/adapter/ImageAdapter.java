/*
 * Gives a ViewPager one ImageFragment for each item of a list the caller owns, building a page's
 * fragment only when the pager asks for that position.
 */
package com.talvavel.hdwallpaper.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvavel.hdwallpaper.fragment.ImageFragment;
import com.talvavel.hdwallpaper.pojo.PixabayResponse;

import java.util.ArrayList;

/**
 * One ImageFragment a wallpaper.
 */
public class ImageAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<PixabayResponse.Data> list;

    public ImageAdapter(FragmentManager fragmentManager, ArrayList<PixabayResponse.Data> list) {
        // With this behavior only the shown page's fragment is resumed; its neighbours stay
        // started, so work tied to onResume runs for the visible page only.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Kept by reference, so the pager sees changes the caller makes to this list only after
        // notifyDataSetChanged.
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
