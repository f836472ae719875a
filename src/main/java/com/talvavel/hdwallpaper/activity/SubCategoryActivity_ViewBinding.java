/*
 * Looks up each view SubCategoryActivity needs in a root view, casts it and stores it in the
 * activity's field. For the five clickable views it also keeps the view here and sets a debounced
 * listener that forwards the click to onViewClicked. The constructor must run after the activity's
 * layout is set, because every lookup is required and fails when its id is missing. unbind
 * reverses the work: it clears the activity's fields, then uses the views kept here to remove the
 * listeners.
 */
package com.talvavel.hdwallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavel.hdwallpaper.R;
import com.talvavel.hdwallpaper.widget.ErrorView;

/**
 * Binds SubCategoryActivity's views into its fields and routes five of them to its single
 * onViewClicked handler. unbind may run only once; a second call throws.
 */
public class SubCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it is what makes a second unbind throw.
   */
  private SubCategoryActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls that field before it removes the
   * listener from this view.
   */
  private View viewImgBack;

  private View viewLvCategory;

  private View viewImgFilter;

  private View viewImgColorPicker;

  private View viewImgFilterClose;

  @UiThread
  public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCategoryActivity_ViewBinding(final SubCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is not in
    // the layout, and castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores a click while the re-enable from an earlier debounced
    // click is still queued on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so one handler serves all five clickable
        // views.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in one call, and none of them is kept in this
    // binding.
    target.txtHeaderTitle = Utils.findRequiredViewAsType(source, R.id.txtHeaderTitle, "field 'txtHeaderTitle'", TextView.class);
    target.imgBig = Utils.findRequiredViewAsType(source, R.id.imgBig, "field 'imgBig'", ImageView.class);
    target.txtDec = Utils.findRequiredViewAsType(source, R.id.txtDec, "field 'txtDec'", TextView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lvCategory, "field 'lvCategory' and method 'onViewClicked'");
    target.lvCategory = Utils.castView(view, R.id.lvCategory, "field 'lvCategory'", LinearLayout.class);
    viewLvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgFilter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    viewImgFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lvFilter = Utils.findRequiredViewAsType(source, R.id.lvFilter, "field 'lvFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgColorPicker, "field 'imgColorPicker' and method 'onViewClicked'");
    target.imgColorPicker = Utils.castView(view, R.id.imgColorPicker, "field 'imgColorPicker'", ImageView.class);
    viewImgColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFilterClose, "field 'imgFilterClose' and method 'onViewClicked'");
    target.imgFilterClose = Utils.castView(view, R.id.imgFilterClose, "field 'imgFilterClose'", ImageView.class);
    viewImgFilterClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // lvError is the app's own ErrorView, so this id must point at that custom view in the layout
    // or the cast fails.
    target.lvError = Utils.findRequiredViewAsType(source, R.id.lvError, "field 'lvError'", ErrorView.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", CoordinatorLayout.class);
    target.lvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.lvPlaceHolder, "field 'lvPlaceHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so each later call fails the check above.
    this.target = null;

    // Code in the activity that reads these fields after unbind gets null.
    target.imgBack = null;
    target.txtHeaderTitle = null;
    target.imgBig = null;
    target.txtDec = null;
    target.txtCategoryName = null;
    target.lvCategory = null;
    target.rvCategory = null;
    target.edSearch = null;
    target.imgFilter = null;
    target.lvFilter = null;
    target.imgColorPicker = null;
    target.imgFilterClose = null;
    target.lvError = null;
    target.lvMain = null;
    target.lvPlaceHolder = null;

    // Removing each listener drops its reference to the activity, which each anonymous listener
    // holds through target.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLvCategory.setOnClickListener(null);
    viewLvCategory = null;
    viewImgFilter.setOnClickListener(null);
    viewImgFilter = null;
    viewImgColorPicker.setOnClickListener(null);
    viewImgColorPicker = null;
    viewImgFilterClose.setOnClickListener(null);
    viewImgFilterClose = null;
  }
}
