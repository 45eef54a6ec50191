/*
 * Binds the search screen's layout: a root LinearLayout holding back and filter images, a loading
 * ProgressBar, two RecyclerViews and a SearchView. The inflate overloads inflate
 * R.layout.fragment_search and hand the root to bind. bind resolves all six children by id and
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnFilter;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView rcvSug;

  @NonNull
  public final RecyclerView rcvVideo;

  @NonNull
  public final SearchView searchView;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatImageView btnFilter, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvSug, @NonNull RecyclerView rcvVideo,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.prLoading = prLoading;
    this.rcvSug = rcvSug;
    this.rcvVideo = rcvVideo;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root
    // and returns the root itself for bind; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is updated before each lookup, so after a break it still holds the failing id; with
    // pr_loading missing, the two RecyclerView lookups and the SearchView lookup are skipped.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      AppCompatImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.rcv_sug;
      RecyclerView rcvSug = ViewBindings.findChildViewById(rootView, id);
      if (rcvSug == null) {
        break missingId;
      }

      id = R.id.rcv_video;
      RecyclerView rcvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideo == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Runs only after all six views are found; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, btnBack, btnFilter, prLoading,
          rcvSug, rcvVideo, searchView);
    }
    // The resource name, such as package:id/search_view, makes the message point at the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
