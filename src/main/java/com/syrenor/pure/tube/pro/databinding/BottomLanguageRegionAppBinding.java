/*
 * Collects the views of R.layout.bottom_language_region_app into typed fields: a back icon, a
 * language RecyclerView, an AppCompat SearchView and a title, under a LinearLayout root. Callers
 * inflate through either inflate overload, which hands the root to bind. bind looks up each child
 * by id in order. It returns the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first missing one.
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomLanguageRegionAppBinding implements ViewBinding {
  /**
   * The view given back by getRoot; designBottomSheet holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Taken by casting the root in bind rather than by id, so it aliases the root.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final RecyclerView rcvLanguage;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all views non-null.
   */
  private BottomLanguageRegionAppBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout designBottomSheet,
      @NonNull RecyclerView rcvLanguage, @NonNull SearchView searchView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.designBottomSheet = designBottomSheet;
    this.rcvLanguage = rcvLanguage;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLanguageRegionAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLanguageRegionAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies its layout params without attaching. A later addView does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_language_region_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLanguageRegionAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Stops at the first missing child. For example, if rcv_language is found but searchView is
    // not, id holds R.id.searchView and tv_title is never tried.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Casting here throws ClassCastException for a non-LinearLayout root, and does so only after
      // btn_back has been found.
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.rcv_language;
      RecyclerView rcvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rcvLanguage == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The field type is androidx.appcompat.widget.SearchView, so a view with this id of another
      // SearchView class fails with ClassCastException at this assignment.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomLanguageRegionAppBinding((LinearLayout) rootView, btnBack, designBottomSheet,
          rcvLanguage, searchView, tvTitle);
    }
    // Only a break leads here. The numeric id of the failed lookup is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
