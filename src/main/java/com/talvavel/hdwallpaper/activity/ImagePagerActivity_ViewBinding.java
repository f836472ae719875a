/*
 * Binds an ImagePagerActivity's views into its fields and sends clicks on seven image buttons to
 * the activity's onViewClicked method, which this binding calls. The constructor looks up each id
 * under a root view, casts it and stores it in the target. Each clickable view is also kept in a
 * private field here, so unbind can remove its listener after the target's fields are cleared.
 * unbind works once: it drops the target reference first, and a second call throws.
 */
package com.talvavel.hdwallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavel.hdwallpaper.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  /**
   * These hold the clickable views apart from the target's fields, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View viewImgDownload;

  private View viewImgTag;

  private View viewImgPerson;

  private View viewImgShare;

  private View viewImgBack;

  private View viewImgFav;

  private View viewImgView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's whole view tree can be
   * found.
   */
  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    View view;
    // The pager is bound as a plain field and gets no click listener.
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vpImage, "field 'vpImage'", ViewPager.class);
    // The view is found and then cast in two steps, so the uncast view can be kept for listener
    // removal. The description string names both the field and the click method for the library's
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // All seven listeners forward to the same onViewClicked, so the activity has to tell the
    // buttons apart by the view it receives. DebouncingOnClickListener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFav, "field 'imgFav' and method 'onViewClicked'");
    target.imgFav = Utils.castView(view, R.id.imgFav, "field 'imgFav'", ImageView.class);
    viewImgFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTag, "field 'imgTag' and method 'onViewClicked'");
    target.imgTag = Utils.castView(view, R.id.imgTag, "field 'imgTag'", ImageView.class);
    viewImgTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPerson, "field 'imgPerson' and method 'onViewClicked'");
    target.imgPerson = Utils.castView(view, R.id.imgPerson, "field 'imgPerson'", ImageView.class);
    viewImgPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgView, "field 'imgView' and method 'onViewClicked'");
    target.imgView = Utils.castView(view, R.id.imgView, "field 'imgView'", ImageView.class);
    viewImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'onViewClicked'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    viewImgDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The banner container is bound last and has no click handling.
    target.lvBannerAds = Utils.findRequiredViewAsType(source, R.id.lvBannerAds, "field 'lvBannerAds'", LinearLayout.class);
  }

  /**
   * Clears this.target before anything else, so a repeated unbind finds null and throws instead of
   * clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImage = null;
    target.imgBack = null;
    target.imgFav = null;
    target.imgTag = null;
    target.imgPerson = null;
    target.imgView = null;
    target.imgDownload = null;
    target.imgShare = null;
    target.lvBannerAds = null;

    // Listeners are removed through the stored views because the target's fields are already null.
    // This stops the views from holding anonymous listeners that capture the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgFav.setOnClickListener(null);
    viewImgFav = null;
    viewImgTag.setOnClickListener(null);
    viewImgTag = null;
    viewImgPerson.setOnClickListener(null);
    viewImgPerson = null;
    viewImgView.setOnClickListener(null);
    viewImgView = null;
    viewImgDownload.setOnClickListener(null);
    viewImgDownload = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}
