/*
 * Wraps an inflated fragment_library layout in an object that holds a typed reference to each
 * required child view, so callers use fields instead of repeated id lookups. Either inflate
 * overload builds the tree from R.layout.fragment_library and passes its root to bind. bind looks
 * up twenty-three child ids in a fixed order and calls the private constructor only after every
 * lookup has returned a view. Because bind is the constructor's only caller, each public field is
 * non-null on any instance. A layout lacking any of these ids makes bind throw rather than return
 * a partial binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syrenor.pure.tube.pro.R;

public final class FragmentLibraryBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private, so callers reach it only through getRoot, which
   * returns the same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnAccount;

  @NonNull
  public final AppCompatImageView btnAddPlaylistLocal;

  /**
   * Filled from R.id.btn_local. Likewise btnLogin, btnYoutube, prLoading and tvTitleHome come from
   * ids written with underscores, so searching for the field name will not find their ids in the
   * layout.
   */
  @NonNull
  public final Button btnLocal;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final Button btnYoutube;

  @NonNull
  public final LinearLayout llEmptyPlaylist;

  @NonNull
  public final LinearLayout llEmptyPlaylistLocal;

  @NonNull
  public final LinearLayout llEmptyVideo;

  @NonNull
  public final LinearLayout llEmptyVideoLocal;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llNoLoginYoutube;

  @NonNull
  public final LinearLayout llYoutube;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView rcvHistory;

  @NonNull
  public final RecyclerView rcvHistoryLocal;

  @NonNull
  public final RecyclerView rcvPlaylist;

  @NonNull
  public final RecyclerView rcvPlaylistLocal;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHistoryLocal;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvPlaylistLocal;

  @NonNull
  public final TextView tvTitleHome;

  /**
   * Only bind calls this constructor, and it passes views already checked for null, so the
   * constructor does no checks of its own.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnAccount, @NonNull AppCompatImageView btnAddPlaylistLocal,
      @NonNull Button btnLocal, @NonNull AppCompatButton btnLogin, @NonNull Button btnYoutube,
      @NonNull LinearLayout llEmptyPlaylist, @NonNull LinearLayout llEmptyPlaylistLocal,
      @NonNull LinearLayout llEmptyVideo, @NonNull LinearLayout llEmptyVideoLocal,
      @NonNull LinearLayout llLocal, @NonNull LinearLayout llNoLoginYoutube,
      @NonNull LinearLayout llYoutube, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvHistory, @NonNull RecyclerView rcvHistoryLocal,
      @NonNull RecyclerView rcvPlaylist, @NonNull RecyclerView rcvPlaylistLocal,
      @NonNull MaterialButtonToggleGroup toggleButton, @NonNull TextView tvHistory,
      @NonNull TextView tvHistoryLocal, @NonNull TextView tvPlaylist,
      @NonNull TextView tvPlaylistLocal, @NonNull TextView tvTitleHome) {
    this.rootView = rootView;
    this.btnAccount = btnAccount;
    this.btnAddPlaylistLocal = btnAddPlaylistLocal;
    this.btnLocal = btnLocal;
    this.btnLogin = btnLogin;
    this.btnYoutube = btnYoutube;
    this.llEmptyPlaylist = llEmptyPlaylist;
    this.llEmptyPlaylistLocal = llEmptyPlaylistLocal;
    this.llEmptyVideo = llEmptyVideo;
    this.llEmptyVideoLocal = llEmptyVideoLocal;
    this.llLocal = llLocal;
    this.llNoLoginYoutube = llNoLoginYoutube;
    this.llYoutube = llYoutube;
    this.prLoading = prLoading;
    this.rcvHistory = rcvHistory;
    this.rcvHistoryLocal = rcvHistoryLocal;
    this.rcvPlaylist = rcvPlaylist;
    this.rcvPlaylistLocal = rcvPlaylistLocal;
    this.toggleButton = toggleButton;
    this.tvHistory = tvHistory;
    this.tvHistoryLocal = tvHistoryLocal;
    this.tvPlaylist = tvPlaylist;
    this.tvPlaylistLocal = tvPlaylistLocal;
    this.tvTitleHome = tvTitleHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach. The root therefore gets no
    // layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root that match the parent's type. Attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If an id is missing, the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, and id still holds the id that failed.
    // Lookups run in field order, so when several views are missing, the error names the first
    // one.
    missingId: {
      id = R.id.btnAccount;
      // findChildViewById is generic, and its result is cast to the declared type. A view with
      // this id but a different class therefore fails with ClassCastException and never reaches
      // the null check.
      AppCompatImageView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btnAddPlaylistLocal;
      AppCompatImageView btnAddPlaylistLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylistLocal == null) {
        break missingId;
      }

      id = R.id.btn_local;
      Button btnLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocal == null) {
        break missingId;
      }

      // Example: if the layout has no btn_login, the first four lookups succeed, id becomes
      // R.id.btn_login, and the null check breaks out. bind then throws with a message ending in
      // that id's resource name.
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_youtube;
      Button btnYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnYoutube == null) {
        break missingId;
      }

      id = R.id.llEmptyPlaylist;
      LinearLayout llEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPlaylist == null) {
        break missingId;
      }

      id = R.id.llEmptyPlaylistLocal;
      LinearLayout llEmptyPlaylistLocal = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyPlaylistLocal == null) {
        break missingId;
      }

      id = R.id.llEmptyVideo;
      LinearLayout llEmptyVideo = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyVideo == null) {
        break missingId;
      }

      id = R.id.llEmptyVideoLocal;
      LinearLayout llEmptyVideoLocal = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyVideoLocal == null) {
        break missingId;
      }

      id = R.id.llLocal;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.llNoLoginYoutube;
      LinearLayout llNoLoginYoutube = ViewBindings.findChildViewById(rootView, id);
      if (llNoLoginYoutube == null) {
        break missingId;
      }

      id = R.id.llYoutube;
      LinearLayout llYoutube = ViewBindings.findChildViewById(rootView, id);
      if (llYoutube == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.rcvHistory;
      RecyclerView rcvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.rcvHistoryLocal;
      RecyclerView rcvHistoryLocal = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistoryLocal == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
        break missingId;
      }

      id = R.id.rcvPlaylistLocal;
      RecyclerView rcvPlaylistLocal = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylistLocal == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvHistoryLocal;
      TextView tvHistoryLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryLocal == null) {
        break missingId;
      }

      id = R.id.tvPlaylist;
      TextView tvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = R.id.tvPlaylistLocal;
      TextView tvPlaylistLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistLocal == null) {
        break missingId;
      }

      id = R.id.tv_title_home;
      TextView tvTitleHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHome == null) {
        break missingId;
      }

      // This is reached only when all twenty-three lookups found views. The cast requires the
      // layout's top element to be a LinearLayout.
      return new FragmentLibraryBinding((LinearLayout) rootView, btnAccount, btnAddPlaylistLocal,
          btnLocal, btnLogin, btnYoutube, llEmptyPlaylist, llEmptyPlaylistLocal, llEmptyVideo,
          llEmptyVideoLocal, llLocal, llNoLoginYoutube, llYoutube, prLoading, rcvHistory,
          rcvHistoryLocal, rcvPlaylist, rcvPlaylistLocal, toggleButton, tvHistory, tvHistoryLocal,
          tvPlaylist, tvPlaylistLocal, tvTitleHome);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the id as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. A caller that catches only a narrower
    // exception type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
