/*
 * Wraps the views of the R.layout.bottom_add_radio_playlist layout in typed fields: two icon
 * buttons, a RecyclerView, a title TextView and the LinearLayout root. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by id in a
 * fixed order, then either returns a binding with every field filled or throws, naming the first
 * id it could not find.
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

public final class BottomAddRadioPlaylistBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object here and to
   * designBottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCreatePlaylist;

  /**
   * Not a child lookup: bind fills this with the root itself, so it and getRoot() are one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, and only after every looked-up view was found
   * non-null.
   */
  private BottomAddRadioPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnCreatePlaylist,
      @NonNull LinearLayout designBottomSheet, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreatePlaylist = btnCreatePlaylist;
    this.designBottomSheet = designBottomSheet;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomAddRadioPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomAddRadioPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // while leaving it unattached until the addView below. With attachToParent true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_add_radio_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomAddRadioPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // A break skips the return and jumps to the throw. For example, with btn_back present but
    // btnCreatePlaylist absent, id is left at R.id.btnCreatePlaylist, and recyclerView and
    // tv_title are never looked up.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic, so a view that has this id but a different class fails with
      // ClassCastException on this assignment rather than yielding null.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreatePlaylist;
      AppCompatImageView btnCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePlaylist == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomAddRadioPlaylistBinding((LinearLayout) rootView, btnBack, btnCreatePlaylist,
          designBottomSheet, recyclerView, tvTitle);
    }
    // Reached only through a break. The numeric id becomes its full resource name for the message,
    // and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
