/*
 * Binds R.layout.item_card_video, whose root ConstraintLayout holds a more image, a thumbnail
 * ShapeableImageView and four text views for body, live, name and time. inflate loads the layout
 * and passes its root to bind. bind finds the six children in order and returns a binding only
 * when all are present, so every public field is non-null. A missing child ends the search with a
 * NullPointerException naming that child.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class ItemCardVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTimeVideo;

  private ItemCardVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull ShapeableImageView ivThumbnail,
      @NonNull TextView tvBody, @NonNull TextView tvLive, @NonNull TextView tvName,
      @NonNull TextView tvTimeVideo) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivThumbnail = ivThumbnail;
    this.tvBody = tvBody;
    this.tvLive = tvLive;
    this.tvName = tvName;
    this.tvTimeVideo = tvTimeVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the root get layout params from it and
    // keeps the inflater's result as the root that bind needs.
    View root = inflater.inflate(R.layout.item_card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is assigned before each lookup, so a break keeps the id that failed; if tvName is
    // missing, id is R.id.tvName and the tvTimeVideo lookup is skipped.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimeVideo;
      TextView tvTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeVideo == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView must be the layout's root
      // ConstraintLayout or the cast throws ClassCastException.
      return new ItemCardVideoBinding((ConstraintLayout) rootView, btnMore, ivThumbnail, tvBody,
          tvLive, tvName, tvTimeVideo);
    }
    // getResourceName converts the numeric id into a name like package:id/tvName, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
