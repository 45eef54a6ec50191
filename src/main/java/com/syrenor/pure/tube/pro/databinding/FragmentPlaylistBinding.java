/*
 * Binds fragment_playlist into fourteen typed fields: inflate loads the layout, optionally
 * attaches it, and hands the root to bind, which finds each child by id in field order. Every
 * lookup is checked for null, so the holder is built only when all fourteen exist; the first
 * missing one ends bind with a NullPointerException naming its id. The root is cast to
 * LinearLayout and returned by getRoot, and all fields are final, so the binding never changes
 * after creation.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * Holds the views of fragment_playlist: the twelve of fragment_playlist_local plus btnAdd and the
 * loading indicator.
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnPlayAll;

  @NonNull
  public final Button btnShuffle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dive;

  /**
   * A Material ShapeableImageView, so its shape appearance can be changed in code.
   */
  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llEmptyPlaylist;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePL;

  /**
   * Takes the root plus the fourteen views in the same order as the fields; bind is its only
   * caller.
   */
  private FragmentPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnAdd, @NonNull AppCompatImageView btnBack,
      @NonNull Button btnPlayAll, @NonNull Button btnShuffle, @NonNull View dive,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llEmptyPlaylist, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar prLoading, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAuthor, @NonNull TextView tvTitle, @NonNull TextView tvTitlePL) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnPlayAll = btnPlayAll;
    this.btnShuffle = btnShuffle;
    this.dive = dive;
    this.ivThumbnail = ivThumbnail;
    this.llAction = llAction;
    this.llEmptyPlaylist = llEmptyPlaylist;
    this.nestedScrollView = nestedScrollView;
    this.prLoading = prLoading;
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
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the caller then adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from parent while the binding
    // controls attaching; bind needs the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // attachToParent true needs a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnAdd;
      AppCompatImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // Field names drop the underscore of ids such as btn_back and pr_loading.
      id = R.id.btn_back;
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
      // Fetched as a plain View, so any view type under this id passes.
      View dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      // A view under this id that is not a ShapeableImageView fails the implicit cast with
      // ClassCastException rather than giving null.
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

      // A NestedScrollView, not a plain ScrollView: the caller sets a
      // NestedScrollView.OnScrollChangeListener and reads getChildAt(0).
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      // Looked up in field order like the others, so a missing pr_loading is reported only if
      // every earlier view was found.
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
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
      // Last lookup; once it passes, every argument to the constructor below is non-null.
      TextView tvTitlePL = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePL == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is some other
      // type.
      return new FragmentPlaylistBinding((LinearLayout) rootView, btnAdd, btnBack, btnPlayAll,
          btnShuffle, dive, ivThumbnail, llAction, llEmptyPlaylist, nestedScrollView, prLoading,
          recyclerView, tvAuthor, tvTitle, tvTitlePL);
    }
    // Only reachable via break missingId; id is the first id not found, turned into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
