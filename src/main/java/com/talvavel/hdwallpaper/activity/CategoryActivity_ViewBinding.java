/*
 * Binds CategoryActivity's four annotated view fields to views found by id in a source view, and
 * sets them back to null on unbind.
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

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // With no source given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that message.
    target.lvError = Utils.findRequiredViewAsType(source, R.id.lvError, "field 'lvError'", ErrorView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.lvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.lvPlaceHolder, "field 'lvPlaceHolder'", LinearLayout.class);
    target.lvBannerAds = Utils.findRequiredViewAsType(source, R.id.lvBannerAds, "field 'lvBannerAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvError = null;
    target.rvCategory = null;
    target.lvPlaceHolder = null;
    target.lvBannerAds = null;
  }
}
