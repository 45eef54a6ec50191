/*
 * Binds the views of R.layout.bottom_comment to typed fields: a back icon, a loading ProgressBar,
 * a list RecyclerView, an error TextView and a title TextView under a LinearLayout root. Each
 * inflate overload inflates the layout and defers to bind. bind checks the required children one
 * by one in a fixed order. It yields a complete binding or throws a NullPointerException naming
 * the first id not found.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomCommentBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; designBottomSheet refers to this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Set from the cast root in bind, not from a child id, so it is an alias of the root.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView rcvPlaylist;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes it views it has already checked for null.
   */
  private BottomCommentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull LinearLayout designBottomSheet, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvPlaylist, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.designBottomSheet = designBottomSheet;
    this.prLoading = prLoading;
    this.rcvPlaylist = rcvPlaylist;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, with attachment handled by addView below. With
    // attachToParent true and parent null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Order matters for the message. For example, if both tvError and tv_title were absent, id
    // would stop at R.id.tvError, since the break happens before tv_title is tried.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root is cast directly, so a non-LinearLayout root throws ClassCastException after
      // btn_back is found and before pr_loading is looked up.
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.pr_loading;
      // If this id belongs to a view that is not a ProgressBar, the generic lookup's cast fails
      // here with ClassCastException.
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.rcvPlaylist;
      RecyclerView rcvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvPlaylist == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomCommentBinding((LinearLayout) rootView, btnBack, designBottomSheet,
          prLoading, rcvPlaylist, tvError, tvTitle);
    }
    // Reached only by a break out of the labeled block. The integer id is turned into its
    // package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
