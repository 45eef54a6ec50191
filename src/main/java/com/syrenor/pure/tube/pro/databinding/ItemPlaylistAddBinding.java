/*
 * Binds the views of the item_playlist_add layout, a LinearLayout root holding an image view and a
 * title text, into one object with typed fields. Callers can inflate the layout through either
 * inflate overload, both of which end in bind. They can also pass an already inflated root
 * straight to bind. Either way the result holds direct references, so no further lookups by id are
 * needed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class ItemPlaylistAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlaylist;

  @NonNull
  public final TextView tvTitle;

  private ItemPlaylistAddBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPlaylist, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPlaylist = ivPlaylist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent here only supplies layout params for the root.
    // Attaching is done by hand below, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_playlist_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistAddBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so on a break the exception below names exactly the view
    // that was not found. Checks run in field order, so if both views are absent, ivPlaylist is
    // the one reported.
    missingId: {
      id = R.id.ivPlaylist;
      AppCompatImageView ivPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylist == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPlaylistAddBinding((LinearLayout) rootView, ivPlaylist, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
