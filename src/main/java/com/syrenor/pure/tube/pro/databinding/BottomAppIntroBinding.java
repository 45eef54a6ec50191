/*
 * Holds typed references to the views of R.layout.bottom_app_intro: a back icon, a thumbnail, a
 * RecyclerView of buttons, content and title texts, and the LinearLayout root. The inflate
 * overloads create the tree and pass its root to bind. bind resolves each required child by id in
 * declaration order. It returns a binding only when all of them are found, and otherwise throws
 * with the resource name of the first one missing.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomAppIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in designBottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Filled by casting the root rather than by an id lookup, so it never points to a separate child
   * view.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final RecyclerView rcvButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so every field of an instance is non-null.
   */
  private BottomAppIntroBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout designBottomSheet,
      @NonNull AppCompatImageView ivThumbnail, @NonNull RecyclerView rcvButton,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.designBottomSheet = designBottomSheet;
    this.ivThumbnail = ivThumbnail;
    this.rcvButton = rcvButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the explicit addView. A
    // true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_app_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomAppIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first null. For example, if iv_thumbnail and rcvButton exist but
    // tvContent does not, the break leaves id at R.id.tvContent and tv_title is never searched.
    missingId: {
      id = R.id.btn_back;
      // The generic lookup casts at this assignment, so a view with this id but another class
      // throws ClassCastException instead of breaking out.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Runs after btn_back is found, so a root that is not a LinearLayout fails with
      // ClassCastException only once that first lookup has succeeded.
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rcvButton;
      RecyclerView rcvButton = ViewBindings.findChildViewById(rootView, id);
      if (rcvButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomAppIntroBinding((LinearLayout) rootView, btnBack, designBottomSheet,
          ivThumbnail, rcvButton, tvContent, tvTitle);
    }
    // Only a break reaches here. The id still held from the failed lookup is turned into its
    // resource name, so the exception names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
