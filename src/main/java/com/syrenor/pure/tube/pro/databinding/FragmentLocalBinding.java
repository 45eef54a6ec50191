/*
 * Binds the fragment_local layout, which holds an app bar, five buttons or image buttons, a
 * premium row, music and video lists, a toggle group and a title. The inflate overloads create the
 * tree, optionally attach it to a parent, and hand the root to bind. bind resolves twelve ids in
 * declaration order and builds the binding only after every lookup has succeeded. Each public
 * field is therefore non-null on any instance. The first id that is missing stops the lookups and
 * is named in the thrown exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.syrenor.pure.tube.pro.R;

public final class FragmentLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final Button btnMusic;

  /**
   * Despite its prefix, btnSearch is an AppCompatImageView and comes from R.id.btn_search. A
   * layout change that turns it into a Button would fail at bind's typed assignment.
   */
  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnVideo;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llPremium;

  @NonNull
  public final RecyclerView rcvMusic;

  @NonNull
  public final RecyclerView rcvVideo;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final TextView tvTitleHome;

  /**
   * Only bind calls this constructor, with views already checked for null. Its parameter order
   * must match the argument order in bind's return statement.
   */
  private FragmentLocalBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout appBar,
      @NonNull Button btnGo, @NonNull Button btnMusic, @NonNull AppCompatImageView btnSearch,
      @NonNull Button btnSetting, @NonNull Button btnVideo, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayout llPremium, @NonNull RecyclerView rcvMusic,
      @NonNull RecyclerView rcvVideo, @NonNull MaterialButtonToggleGroup toggleButton,
      @NonNull TextView tvTitleHome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnGo = btnGo;
    this.btnMusic = btnMusic;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.btnVideo = btnVideo;
    this.imageView = imageView;
    this.llPremium = llPremium;
    this.rcvMusic = rcvMusic;
    this.rcvVideo = rcvVideo;
    this.toggleButton = toggleButton;
    this.tvTitleHome = tvTitleHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the parent, which must be
    // non-null, receives the root through addView just below.
    View root = inflater.inflate(R.layout.fragment_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups are checked one by one. On the first null the block is left with id holding that
    // view's id, so later views are never looked up.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnMusic;
      Button btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
        break missingId;
      }

      // Example: if btn_search is missing, appBar, btnGo and btnMusic are found, id becomes
      // R.id.btn_search, and the exception message ends with its resource name.
      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      Button btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.llPremium;
      LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.rcvMusic;
      RecyclerView rcvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rcvMusic == null) {
        break missingId;
      }

      id = R.id.rcvVideo;
      RecyclerView rcvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideo == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tv_title_home;
      TextView tvTitleHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHome == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. A different root type
      // fails with ClassCastException.
      return new FragmentLocalBinding((LinearLayout) rootView, appBar, btnGo, btnMusic, btnSearch,
          btnSetting, btnVideo, imageView, llPremium, rcvMusic, rcvVideo, toggleButton,
          tvTitleHome);
    }
    // The resource name, rather than the raw integer, is used so the message shows the id as
    // written in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
