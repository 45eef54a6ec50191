/*
 * Binds the item_smail_video layout: a ConstraintLayout root with a more button, a shaped
 * thumbnail and five text views. bind finds the seven children by id in a fixed order and stops at
 * the first one missing, reporting its resource name. When all seven are found, it returns a
 * holder whose fields stay final. The root is exposed twice, privately as rootView behind getRoot
 * and publicly as clItem, so both give the same object.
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

public final class ItemSmailVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  /**
   * clItem is not looked up but set to the root view itself, so clItem and getRoot() are the same
   * instance for every binding.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvTimeVideo;

  @NonNull
  public final TextView tvTitle;

  private ItemSmailVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull ConstraintLayout clItem,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvBody,
      @NonNull TextView tvChannel, @NonNull TextView tvLive, @NonNull TextView tvTimeVideo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.clItem = clItem;
    this.ivThumbnail = ivThumbnail;
    this.tvBody = tvBody;
    this.tvChannel = tvChannel;
    this.tvLive = tvLive;
    this.tvTimeVideo = tvTimeVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent without attaching so layout params come from parent while the returned view
    // is the new root; if attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_smail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmailVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up, because findChildViewById searches only
      // below rootView and would never return the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after btnMore is found but before the
      // remaining lookups.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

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

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      // Lookups run in the order btnMore, ivThumbnail, tvBody, tvChannel, tvLive, tvTimeVideo,
      // tvTitle, so if both tvLive and tvTitle are absent the message names tvLive.
      id = R.id.tvLive;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvTimeVideo;
      TextView tvTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeVideo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSmailVideoBinding((ConstraintLayout) rootView, btnMore, clItem, ivThumbnail,
          tvBody, tvChannel, tvLive, tvTimeVideo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
