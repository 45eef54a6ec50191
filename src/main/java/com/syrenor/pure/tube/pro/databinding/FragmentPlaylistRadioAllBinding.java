/*
 * Turns the fragment_playlist_radio_all layout into a typed holder for its LinearLayout root and
 * three required child views. The one-argument inflate delegates to the three-argument one. That
 * one inflates the XML, attaches it if asked, then passes the new root to bind. bind can also be
 * called directly on a view inflated elsewhere, and it either returns a complete binding or
 * throws, so a caller never sees a partly filled one.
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
 * Holds the root, btnAddPlaylist, btnBack and recyclerView of fragment_playlist_radio_all.
 * btnAddPlaylist is a LinearLayout, not a Button, so click handling goes on the layout.
 */
public final class FragmentPlaylistRadioAllBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAddPlaylist;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPlaylistRadioAllBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddPlaylist, @NonNull AppCompatImageView btnBack,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistRadioAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from the root's layout_ attributes,
    // so a container that adds the view later falls back to its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistRadioAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playlist_radio_all, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistRadioAllBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnAddPlaylist;
      LinearLayout btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here even after all three children were found.
      return new FragmentPlaylistRadioAllBinding((LinearLayout) rootView, btnAddPlaylist, btnBack,
          recyclerView);
    }
    // Example: if btn_back is absent, btnAddPlaylist is found first, id is left at R.id.btn_back,
    // and the message ends in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
