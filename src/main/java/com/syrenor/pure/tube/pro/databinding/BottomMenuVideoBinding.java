/*
 * Binds the views of R.layout.bottom_menu_video, whose root is a ConstraintLayout, to typed
 * fields. These are three clickable LinearLayout rows (add to playlist, delete, share), a close
 * icon, a plain View, a ShapeableImageView thumbnail, another LinearLayout and three text views.
 * inflate creates the tree and calls bind. bind runs ten id lookups in a fixed order and builds
 * the binding only if every one is found; otherwise it throws with the first missing id's name. No
 * field aliases the root here, unlike the LinearLayout-rooted sheets.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class BottomMenuVideoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout; no other field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout rather than a Button, so click handling is set on the layout row itself.
   */
  @NonNull
  public final LinearLayout btnAddToPlaylist;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * Typed only as View, so its lookup accepts any view class with this id.
   */
  @NonNull
  public final View dive;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAuthor;

  /**
   * A separate text view from the btnDelete row, so the row's label can be changed without
   * touching the row.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null.
   */
  private BottomMenuVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAddToPlaylist, @NonNull AppCompatImageView btnClose,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnShare, @NonNull View dive,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvAuthor, @NonNull TextView tvDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.dive = dive;
    this.ivThumbnail = ivThumbnail;
    this.linearLayout = linearLayout;
    this.tvAuthor = tvAuthor;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens through addView, which throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bottom_menu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The lookups run in field order, and a break leaves id on the failed one. For example, if
    // everything through linearLayout is found but tvAuthor is absent, id is R.id.tvAuthor, and
    // tvDelete and tvName are never searched.
    missingId: {
      id = R.id.btnAddToPlaylist;
      // The generic lookup casts at this assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException rather than breaking.
      LinearLayout btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.dive;
      View dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      // Must be a ShapeableImageView. A plain ImageView with this id would fail the cast here
      // rather than be reported as missing.
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A non-ConstraintLayout root therefore
      // throws ClassCastException only when every child was found.
      return new BottomMenuVideoBinding((ConstraintLayout) rootView, btnAddToPlaylist, btnClose,
          btnDelete, btnShare, dive, ivThumbnail, linearLayout, tvAuthor, tvDelete, tvName);
    }
    // Only reached by a break. The failed id is turned into its full resource name, so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
