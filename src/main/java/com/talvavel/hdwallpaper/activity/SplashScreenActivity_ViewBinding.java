/*
 * Binds five views from SplashScreenActivity's layout into its fields by id, with no click
 * listeners; the one-argument constructor searches from the window's decor view. unbind nulls
 * those fields once and throws if it is called again.
 */
package com.talvavel.hdwallpaper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.widget.ErrorView;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.lvError = Utils.findRequiredViewAsType(source, R.id.lvError, "field 'lvError'", ErrorView.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", LinearLayout.class);
    target.lvBlack = Utils.findRequiredViewAsType(source, R.id.lvBlack, "field 'lvBlack'", LinearLayout.class);
    target.lvBackground = Utils.findRequiredViewAsType(source, R.id.lvBackground, "field 'lvBackground'", RelativeLayout.class);
    // The background view must be a KenBurnsView; the cast is checked, so a different view type
    // under this id fails at bind time.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", KenBurnsView.class);
  }

  /**
   * Clears the target reference before the fields, so a repeated unbind hits the null check and
   * throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvError = null;
    target.lvMain = null;
    target.lvBlack = null;
    target.lvBackground = null;
    target.imgBackground = null;
  }
}
