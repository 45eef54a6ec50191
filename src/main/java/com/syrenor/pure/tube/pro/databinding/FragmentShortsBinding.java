/*
 * Binds the shorts layout, whose root ConstraintLayout holds a back image and a ViewPager2 named
 * videoScroller. inflate loads R.layout.fragment_shorts and passes the root to bind. bind needs
 * both children to be present and otherwise throws with the missing id's resource name.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syrenor.pure.tube.pro.R;

public final class FragmentShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ViewPager2 videoScroller;

  private FragmentShortsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ViewPager2 videoScroller) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.videoScroller = videoScroller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching it is left to the explicit addView
    // so that the returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // If btn_back is missing, the break happens before videoScroller is looked up, so only
    // btn_back is reported even when both views are absent.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.videoScroller;
      ViewPager2 videoScroller = ViewBindings.findChildViewById(rootView, id);
      if (videoScroller == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's root ConstraintLayout; any other view type
      // throws ClassCastException.
      return new FragmentShortsBinding((ConstraintLayout) rootView, btnBack, videoScroller);
    }
    // The message carries the resource name of whichever id was last assigned, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
