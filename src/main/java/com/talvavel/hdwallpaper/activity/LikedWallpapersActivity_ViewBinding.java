/*
 * Binds five views from LikedWallpapersActivity's layout into its fields, with no click listeners.
 * The one-argument constructor searches from the window's decor view. unbind nulls the fields
 * once; calling it again throws because the target reference is already cleared.
 */
package com.talvavel.hdwallpaper.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.widget.ErrorView;

public class LikedWallpapersActivity_ViewBinding implements Unbinder {
  private LikedWallpapersActivity target;

  @UiThread
  public LikedWallpapersActivity_ViewBinding(LikedWallpapersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikedWallpapersActivity_ViewBinding(LikedWallpapersActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout, so
    // binding never leaves a field silently null.
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rvLike, "field 'rvLike'", RecyclerView.class);
    target.lvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.lvPlaceHolder, "field 'lvPlaceHolder'", LinearLayout.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", LinearLayout.class);
    target.lvError = Utils.findRequiredViewAsType(source, R.id.lvError, "field 'lvError'", ErrorView.class);
    target.lvBannerAds = Utils.findRequiredViewAsType(source, R.id.lvBannerAds, "field 'lvBannerAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable and the field cleared first, so the same instance
    // can't unbind twice.
    LikedWallpapersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLike = null;
    target.lvPlaceHolder = null;
    target.lvMain = null;
    target.lvError = null;
    target.lvBannerAds = null;
  }
}
