/*
 * Holds typed references to the rating screen's views: a root ConstraintLayout, a rate button,
 * five star images, two other images, a LinearLayout and two text views. Either inflate overload
 * inflates R.layout.fragment_rate and passes the root to bind. bind looks up each required child
 * by id in a fixed order and builds the instance only if all eleven are found. The fields are
 * final and set once in the private constructor, so an instance always reflects one inflated view
 * tree.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class FragmentRateBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRateApp;

  @NonNull
  public final AppCompatImageView btnStar1;

  @NonNull
  public final AppCompatImageView btnStar2;

  @NonNull
  public final AppCompatImageView btnStar3;

  @NonNull
  public final AppCompatImageView btnStar4;

  @NonNull
  public final AppCompatImageView btnStar5;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final ShapeableImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvRate;

  private FragmentRateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRateApp,
      @NonNull AppCompatImageView btnStar1, @NonNull AppCompatImageView btnStar2,
      @NonNull AppCompatImageView btnStar3, @NonNull AppCompatImageView btnStar4,
      @NonNull AppCompatImageView btnStar5, @NonNull AppCompatImageView imageView4,
      @NonNull ShapeableImageView imageView5, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvDes, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.btnRateApp = btnRateApp;
    this.btnStar1 = btnStar1;
    this.btnStar2 = btnStar2;
    this.btnStar3 = btnStar3;
    this.btnStar4 = btnStar4;
    this.btnStar5 = btnStar5;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.tvDes = tvDes;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets LayoutInflater build the root's layout
    // params from that parent while still returning the layout root, not the parent, which is what
    // bind expects; attachment happens in the next step.
    View root = inflater.inflate(R.layout.fragment_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was not found; if btn_star_3 is absent, the block stops there and the star 4 and 5 lookups
    // never run.
    missingId: {
      id = R.id.btn_rate_app;
      Button btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btn_star_1;
      AppCompatImageView btnStar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar1 == null) {
        break missingId;
      }

      id = R.id.btn_star_2;
      AppCompatImageView btnStar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar2 == null) {
        break missingId;
      }

      id = R.id.btn_star_3;
      AppCompatImageView btnStar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar3 == null) {
        break missingId;
      }

      id = R.id.btn_star_4;
      AppCompatImageView btnStar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar4 == null) {
        break missingId;
      }

      id = R.id.btn_star_5;
      AppCompatImageView btnStar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar5 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ShapeableImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires rootView to be the
      // layout's root ConstraintLayout and throws ClassCastException for any other view type.
      return new FragmentRateBinding((ConstraintLayout) rootView, btnRateApp, btnStar1, btnStar2,
          btnStar3, btnStar4, btnStar5, imageView4, imageView5, linearLayout, tvDes, tvRate);
    }
    // getResourceName turns the numeric id into a name of the form package:id/btn_star_3, so the
    // exception message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
