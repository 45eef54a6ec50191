/*
 * Binds the short_video_item layout. It is a ConstraintLayout root carrying a media3 PlayerView,
 * two LinearLayout containers, four AppCompatImageViews, a shaped channel image and five text
 * views. Callers either inflate the layout, optionally adding it to a parent, or pass an already
 * inflated root to bind. bind looks up thirteen children by id in alphabetical field order and
 * stops at the first missing one, throwing with its resource name. Only when all of them resolve
 * does it build the holder, whose public fields are final and non-null from then on.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class ShortVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomCard;

  @NonNull
  public final AppCompatImageView btnComment;

  @NonNull
  public final AppCompatImageView btnLike;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatImageView icPlay;

  @NonNull
  public final ShapeableImageView ivChannel;

  @NonNull
  public final LinearLayout rightCard;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCountLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * The binding only holds the PlayerView reference and never attaches or releases a player, so
   * that lifecycle belongs to the caller.
   */
  @NonNull
  public final PlayerView videoFrame;

  /**
   * Private, so instances come only from bind, which ensures every argument was found in the view
   * tree before it is stored.
   */
  private ShortVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomCard, @NonNull AppCompatImageView btnComment,
      @NonNull AppCompatImageView btnLike, @NonNull AppCompatImageView btnShare,
      @NonNull AppCompatImageView icPlay, @NonNull ShapeableImageView ivChannel,
      @NonNull LinearLayout rightCard, @NonNull TextView tvChannel, @NonNull TextView tvComment,
      @NonNull TextView tvCountLike, @NonNull TextView tvShare, @NonNull TextView tvTitle,
      @NonNull PlayerView videoFrame) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnShare = btnShare;
    this.icPlay = icPlay;
    this.ivChannel = ivChannel;
    this.rightCard = rightCard;
    this.tvChannel = tvChannel;
    this.tvComment = tvComment;
    this.tvCountLike = tvCountLike;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its concrete ConstraintLayout type, narrowing the View return type
    // declared by ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params generated by parent while the
    // call still returns the inflated root, which bind needs. addView then attaches it when asked,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.short_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the missing child. With all
    // thirteen present, the return inside the block runs and the code after the block is never
    // reached.
    missingId: {
      id = R.id.bottomCard;
      LinearLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.btnComment;
      AppCompatImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnLike;
      AppCompatImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.icPlay;
      AppCompatImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.ivChannel;
      ShapeableImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.rightCard;
      LinearLayout rightCard = ViewBindings.findChildViewById(rootView, id);
      if (rightCard == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCountLike;
      TextView tvCountLike = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLike == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoFrame;
      // videoFrame is checked last, after twelve successful lookups, so a layout lacking only the
      // player still fails with a message naming videoFrame.
      PlayerView videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      return new ShortVideoItemBinding((ConstraintLayout) rootView, bottomCard, btnComment, btnLike,
          btnShare, icPlay, ivChannel, rightCard, tvChannel, tvComment, tvCountLike, tvShare,
          tvTitle, videoFrame);
    }
    // getResourceName yields the package:type/entry form, so for a missing tvShare the message
    // ends in :id/tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
