/*
 * Holds typed references to the four child views of the item_playlist_radio_data layout under a
 * LinearLayout root: a more button, a thumbnail, and author and name texts. Inflation goes through
 * inflate, which defers to bind. bind either returns a fully populated binding or throws, so no
 * field is ever null.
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

public final class ItemPlaylistRadioDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that every instance comes from bind with all four views already found.
   */
  private ItemPlaylistRadioDataBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView ivThumbnail,
      @NonNull TextView tvAuthor, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivThumbnail = ivThumbnail;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistRadioDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistRadioDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; adding to it happens below, so inflating and
    // attaching stay two separate steps.
    View root = inflater.inflate(R.layout.item_playlist_radio_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistRadioDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btnMore, ivThumbnail, tvAuthor, tvName. The first one missing breaks out, and the
    // value of id at that moment is what the error reports.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPlaylistRadioDataBinding((LinearLayout) rootView, btnMore, ivThumbnail,
          tvAuthor, tvName);
    }
    // Reached only through a break, so id is never unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
