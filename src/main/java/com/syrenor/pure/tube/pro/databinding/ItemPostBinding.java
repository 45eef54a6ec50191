/*
 * Binds the item_post layout, all below a LinearLayout root, into typed fields: a shaped channel
 * image, a post image, a nested LinearLayout llP, and three text views for channel name, content
 * and published time. inflate creates the tree and calls bind, which resolves each child once. The
 * result keeps these references, so callers never look the views up by id again.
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

public final class ItemPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivChannel;

  @NonNull
  public final AppCompatImageView ivPost;

  /**
   * A LinearLayout child distinct from the root; both share the type, but getRoot returns the
   * outer one.
   */
  @NonNull
  public final LinearLayout llP;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPublishedTime;

  private ItemPostBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivChannel,
      @NonNull AppCompatImageView ivPost, @NonNull LinearLayout llP,
      @NonNull TextView tvChannelName, @NonNull TextView tvContent,
      @NonNull TextView tvPublishedTime) {
    this.rootView = rootView;
    this.ivChannel = ivChannel;
    this.ivPost = ivPost;
    this.llP = llP;
    this.tvChannelName = tvChannelName;
    this.tvContent = tvContent;
    this.tvPublishedTime = tvPublishedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, shapes the root's layout params; attachToParent decides whether the root
   * is also added to it.
   */
  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip to one shared error path. id is rewritten
    // before each lookup, so it always names the view being checked.
    missingId: {
      id = R.id.ivChannel;
      ShapeableImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ivPost;
      AppCompatImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      // Third of six checks: if ivChannel and ivPost exist but llP does not, the error names llP
      // and the three text views are never looked up.
      id = R.id.llP;
      LinearLayout llP = ViewBindings.findChildViewById(rootView, id);
      if (llP == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPublishedTime;
      TextView tvPublishedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishedTime == null) {
        break missingId;
      }

      // The cast assumes the root element is a LinearLayout; otherwise a ClassCastException is
      // thrown after all lookups have passed.
      return new ItemPostBinding((LinearLayout) rootView, ivChannel, ivPost, llP, tvChannelName,
          tvContent, tvPublishedTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
