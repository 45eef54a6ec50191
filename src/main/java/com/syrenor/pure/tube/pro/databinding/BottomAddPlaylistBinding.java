/*
 * Gives the add-to-playlist sheet typed access to its back button, create button and list: inflate
 * loads bottom_add_playlist, and bind finds the three children by id and wraps them with the
 * LinearLayout root. A missing child ends bind with a NullPointerException naming its id, so
 * callers get either a complete binding or none.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

/**
 * Typed view references for the bottom_add_playlist sheet; unlike bottom_add_radio_playlist its
 * list is rcvPlaylist and no field aliases the root.
 */
public final class BottomAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCreatePlaylist;

  @NonNull
  public final RecyclerView rcvPlaylist;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private BottomAddPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnCreatePlaylist,
      @NonNull RecyclerView rcvPlaylist) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreatePlaylist = btnCreatePlaylist;
    this.rcvPlaylist = rcvPlaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_add_playlist, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomAddPlaylistBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The layout id is btn_back while the field is btnBack; the field name follows the id with
      // the underscore dropped and the next letter upper-cased.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreatePlaylist;
      AppCompatImageView btnCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomAddPlaylistBinding((LinearLayout) rootView, btnBack, btnCreatePlaylist,
          rcvPlaylist);
    }
    // Only the break path gets here; id is the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
