/*
 * Binds the item_radio layout under a LinearLayout root: a more button, a shaped radio image, a
 * LinearLayout llNoImage, and three text views for author, image text and name. Calls flow from
 * inflate to bind, which looks up the six children in order. bind then either builds the binding
 * with all of them or throws, naming the first one absent.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class ItemRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final ShapeableImageView ivRadio;

  /**
   * Held as its own field apart from ivRadio; nothing in this binding sets which of the two is
   * shown.
   */
  @NonNull
  public final LinearLayout llNoImage;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after all six lookups succeed.
   */
  private ItemRadioBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnMore,
      @NonNull ShapeableImageView ivRadio, @NonNull LinearLayout llNoImage,
      @NonNull TextView tvAuthor, @NonNull TextView tvImage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivRadio = ivRadio;
    this.llNoImage = llNoImage;
    this.tvAuthor = tvAuthor;
    this.tvImage = tvImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so attachment happens only through the explicit addView below. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioBinding bind(@NonNull View rootView) {
    int id;
    // With llNoImage and tvImage both missing, the scan stops at llNoImage, the earlier check, and
    // that id goes into the message.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivRadio;
      ShapeableImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.llNoImage;
      LinearLayout llNoImage = ViewBindings.findChildViewById(rootView, id);
      if (llNoImage == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRadioBinding((LinearLayout) rootView, btnMore, ivRadio, llNoImage, tvAuthor,
          tvImage, tvName);
    }
    // Reached only by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
