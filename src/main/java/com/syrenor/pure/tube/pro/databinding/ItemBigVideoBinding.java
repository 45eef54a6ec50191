/*
 * Binds R.layout.item_big_video, whose root ConstraintLayout holds a more image, a channel
 * ShapeableImageView, a thumbnail image and four text views for body, live, time and title. Both
 * inflate overloads end in bind. bind looks up the seven children in a fixed order and constructs
 * the binding only when every one is found, throwing otherwise with the missing id's resource
 * name.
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

public final class ItemBigVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final ShapeableImageView ivChannel;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvTimeVideo;

  @NonNull
  public final TextView tvTitle;

  private ItemBigVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull ShapeableImageView ivChannel,
      @NonNull AppCompatImageView ivThumbnail, @NonNull TextView tvBody, @NonNull TextView tvLive,
      @NonNull TextView tvTimeVideo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivChannel = ivChannel;
    this.ivThumbnail = ivThumbnail;
    this.tvBody = tvBody;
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
  public static ItemBigVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params suited to it, while attachToParent
    // false keeps the inflater returning the root; attaching, if asked, happens just below.
    View root = inflater.inflate(R.layout.item_big_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Because id is set before each search, a break leaves it on the failing view; with tvLive
    // missing, id is R.id.tvLive and the tvTimeVideo and tvTitle lookups never run.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivChannel;
      ShapeableImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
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

      // All seven lookups succeeded; the cast needs rootView to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ItemBigVideoBinding((ConstraintLayout) rootView, btnMore, ivChannel, ivThumbnail,
          tvBody, tvLive, tvTimeVideo, tvTitle);
    }
    // The resource name, of the form package:id/tvLive, is used so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
