/*
 * Binds the fragment_playlist_music_local layout: a LinearLayout root with btnAddPlaylist and
 * recyclerView. The inflate methods end in bind, which returns the object only when both views are
 * found and otherwise throws naming the first missing id.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class FragmentPlaylistMusicLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAddPlaylist is a LinearLayout, not a Button, so it is looked up and typed as one.
   */
  @NonNull
  public final LinearLayout btnAddPlaylist;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPlaylistMusicLocalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddPlaylist, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistMusicLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistMusicLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root. Attaching is done below only when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_playlist_music_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistMusicLocalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If btnAddPlaylist is missing, the break happens with id set to R.id.btnAddPlaylist, and
    // recyclerView is never searched.
    missingId: {
      id = R.id.btnAddPlaylist;
      LinearLayout btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentPlaylistMusicLocalBinding((LinearLayout) rootView, btnAddPlaylist,
          recyclerView);
    }
    // The name is resolved only on failure, so the successful path never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
