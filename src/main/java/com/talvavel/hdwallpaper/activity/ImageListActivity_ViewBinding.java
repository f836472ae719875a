/*
 * Looks up five views of the activity by id inside a source view, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the source, so the content view must already be set. Each lookup is required: if
 * the layout lacks one of these ids, or the view has another type, binding throws instead of
 * leaving the field null.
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

public class ImageListActivity_ViewBinding implements Unbinder {
  private ImageListActivity target;

  @UiThread
  public ImageListActivity_ViewBinding(ImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageListActivity_ViewBinding(ImageListActivity target, View source) {
    this.target = target;

    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.lvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.lvPlaceHolder, "field 'lvPlaceHolder'", LinearLayout.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", LinearLayout.class);
    target.lvError = Utils.findRequiredViewAsType(source, R.id.lvError, "field 'lvError'", ErrorView.class);
    target.lvBannerAds = Utils.findRequiredViewAsType(source, R.id.lvBannerAds, "field 'lvBannerAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind run once only, and a second call throws.
    this.target = null;

    target.rvCategory = null;
    target.lvPlaceHolder = null;
    target.lvMain = null;
    target.lvError = null;
    target.lvBannerAds = null;
  }
}
