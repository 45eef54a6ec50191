/*
 * Binds the fragment_playlist_local_data_detail layout to typed fields. It uses the same twelve
 * ids and view classes as FragmentPlaylistLocalBinding, so code written against one set of field
 * names works with both layouts. The inflate methods inflate the layout and pass the root to bind.
 * bind resolves each child in a fixed order and either returns a fully filled object or throws.
 * Nothing here changes after construction: all fields are final references into the inflated view
 * tree.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class FragmentPlaylistLocalDataDetailBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so the layout's top-level element must be a LinearLayout, or the cast
   * in bind throws.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnPlayAll;

  @NonNull
  public final Button btnShuffle;

  @NonNull
  public final View dive;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  /**
   * Both llAction and llEmptyPlaylist are looked up as LinearLayouts. A different view class under
   * those ids fails at assignment in bind.
   */
  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llEmptyPlaylist;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePL;

  /**
   * Only reachable from bind, which passes no argument until every lookup has returned a non-null
   * view.
   */
  private FragmentPlaylistLocalDataDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull Button btnPlayAll, @NonNull Button btnShuffle,
      @NonNull View dive, @NonNull ShapeableImageView ivThumbnail, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llEmptyPlaylist, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAuthor, @NonNull TextView tvTitle,
      @NonNull TextView tvTitlePL) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlayAll = btnPlayAll;
    this.btnShuffle = btnShuffle;
    this.dive = dive;
    this.ivThumbnail = ivThumbnail;
    this.llAction = llAction;
    this.llEmptyPlaylist = llEmptyPlaylist;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
    this.tvTitlePL = tvTitlePL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistLocalDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach. The caller then
    // has to add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistLocalDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from that container without being
    // added yet. The return value is then the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_playlist_local_data_detail, parent, false);
    // With true and a null parent, addView throws a NullPointerException, so callers that attach
    // must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure can leave the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistLocalDataDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Leaving this block by break skips the return and falls through to the error path with id set
    // by the last lookup. Views are checked top to bottom, so only the first absent one in this
    // order is reported.
    missingId: {
      id = R.id.btn_back;
      // The search runs under rootView. The first matching descendant is taken if the id occurs
      // more than once.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlayAll;
      Button btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.btnShuffle;
      Button btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.dive;
      View dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llEmptyPlaylist;
      LinearLayout llEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPlaylist == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePL;
      TextView tvTitlePL = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePL == null) {
        break missingId;
      }

      // Reached only when all twelve are non-null. The root cast is the last check.
      return new FragmentPlaylistLocalDataDetailBinding((LinearLayout) rootView, btnBack, btnPlayAll,
          btnShuffle, dive, ivThumbnail, llAction, llEmptyPlaylist, nestedScrollView, recyclerView,
          tvAuthor, tvTitle, tvTitlePL);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing, for
    // example a name ending in id/llEmptyPlaylist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
