/*
 * Binds and releases ImageFragment's imgDisplay view: the constructor looks it up by ID in the
 * inflated layout, and unbind clears it once and refuses any later call.
 */
package com.talvavel.hdwallpaper.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.widget.TouchImageView;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no imgDisplay view or if that view is not a TouchImageView.
    target.imgDisplay = Utils.findRequiredViewAsType(source, R.id.imgDisplay, "field 'imgDisplay'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the null check above reject a second unbind.
    this.target = null;

    target.imgDisplay = null;
  }
}
