/*
 * Binds the subscribed screen's layout: a root LinearLayout with a back image, a ProgressBar, two
 * RecyclerViews and a title TextView. inflate loads R.layout.fragment_subscribed and passes the
 * root to bind. bind resolves all five children in a fixed order, so a caller gets either a
 * binding whose fields are all non-null or a NullPointerException naming the first missing id.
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

public final class FragmentSubscribedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView rcvBase;

  @NonNull
  public final RecyclerView rcvChannelSub;

  @NonNull
  public final TextView tvTitle;

  private FragmentSubscribedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvBase, @NonNull RecyclerView rcvChannelSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.prLoading = prLoading;
    this.rcvBase = rcvBase;
    this.rcvChannelSub = rcvChannelSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from the
    // parent and keeps the return value as the root that bind casts.
    View root = inflater.inflate(R.layout.fragment_subscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in order btn_back, prLoading, rcvBase, rcvChannelSub, tvTitle; if rcvBase is
    // missing, id still equals R.id.rcvBase at the break and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.prLoading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.rcvBase;
      RecyclerView rcvBase = ViewBindings.findChildViewById(rootView, id);
      if (rcvBase == null) {
        break missingId;
      }

      id = R.id.rcvChannelSub;
      RecyclerView rcvChannelSub = ViewBindings.findChildViewById(rootView, id);
      if (rcvChannelSub == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views are found; rootView must be the LinearLayout at the
      // layout's root or the cast throws ClassCastException.
      return new FragmentSubscribedBinding((LinearLayout) rootView, btnBack, prLoading, rcvBase,
          rcvChannelSub, tvTitle);
    }
    // getResourceName gives a name such as package:id/rcvBase, so the message names the view
    // instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
