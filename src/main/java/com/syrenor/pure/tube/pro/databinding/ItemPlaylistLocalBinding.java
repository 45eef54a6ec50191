/*
 * Binds the item_playlist_local layout into typed fields: a LinearLayout root, a more button, two
 * ConstraintLayouts, a shaped thumbnail image and four text views. Both inflate overloads funnel
 * into bind, which looks up each child by id once and hands all eight to the private constructor.
 * A binding therefore exists only when every view was found. The fields are final and public, so
 * holders read them directly and reach the root through getRoot.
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

public final class ItemPlaylistLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvCountPl1;

  @NonNull
  public final TextView tvCountPl2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, which is what lets each field be
   * marked non-null.
   */
  private ItemPlaylistLocalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull ConstraintLayout cl1,
      @NonNull ConstraintLayout cl2, @NonNull ShapeableImageView ivThumbnail,
      @NonNull TextView tvBody, @NonNull TextView tvCountPl1, @NonNull TextView tvCountPl2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.ivThumbnail = ivThumbnail;
    this.tvBody = tvBody;
    this.tvCountPl1 = tvCountPl1;
    this.tvCountPl2 = tvCountPl2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating a detached view: with a null parent the inflater has no container
    // to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets the root get params suited to that container. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_playlist_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistLocalBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order, and the first null jumps out with id still set to that
    // view's id. For example, if cl2 and tvTitle were both absent, the exception names cl2 because
    // the scan stops there.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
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

      id = R.id.tvCountPl1;
      TextView tvCountPl1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPl1 == null) {
        break missingId;
      }

      id = R.id.tvCountPl2;
      TextView tvCountPl2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountPl2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element is one. A different root would
      // throw ClassCastException here even though all children were found.
      return new ItemPlaylistLocalBinding((LinearLayout) rootView, btnMore, cl1, cl2, ivThumbnail,
          tvBody, tvCountPl1, tvCountPl2, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // It throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
