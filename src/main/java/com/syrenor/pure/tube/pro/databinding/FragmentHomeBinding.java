/*
 * Binds fragment_home: an app bar, three image views, a progress bar, two recycler views and a
 * title text, all below a LinearLayout root. The inflate overloads build the view tree and
 * delegate to bind, which looks the eight views up by id and stops at the first one it cannot
 * find, reporting its resource name. What it returns is a set of final references with no state of
 * its own.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app bar is bound as a ConstraintLayout; bind searches the whole tree below the root, so
   * the other views are found by id wherever they sit.
   */
  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final AppCompatImageView btnAccount;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView rcvChip;

  @NonNull
  public final RecyclerView rcvHome;

  @NonNull
  public final TextView tvTitleHome;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout appBar,
      @NonNull AppCompatImageView btnAccount, @NonNull AppCompatImageView btnSearch,
      @NonNull AppCompatImageView imageView, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvChip, @NonNull RecyclerView rcvHome, @NonNull TextView tvTitleHome) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAccount = btnAccount;
    this.btnSearch = btnSearch;
    this.imageView = imageView;
    this.prLoading = prLoading;
    this.rcvChip = rcvChip;
    this.rcvHome = rcvHome;
    this.tvTitleHome = tvTitleHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout's own top view.
    // The parent, when present, only sets its layout params here.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // The addView call needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each writes id first, so a null result breaks out with id
    // identifying the absent view.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      AppCompatImageView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      // btn_search and pr_loading are ids that other bindings look up too; each search covers only
      // the tree below the given root, so the same id elsewhere does not clash.
      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.rcvChip;
      RecyclerView rcvChip = ViewBindings.findChildViewById(rootView, id);
      if (rcvChip == null) {
        break missingId;
      }

      id = R.id.rcvHome;
      RecyclerView rcvHome = ViewBindings.findChildViewById(rootView, id);
      if (rcvHome == null) {
        break missingId;
      }

      id = R.id.tv_title_home;
      TextView tvTitleHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHome == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all eight
      // lookups have succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, appBar, btnAccount, btnSearch,
          imageView, prLoading, rcvChip, rcvHome, tvTitleHome);
    }
    // Example: if rcvChip is missing, the first five lookups succeed, id holds R.id.rcvChip, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
