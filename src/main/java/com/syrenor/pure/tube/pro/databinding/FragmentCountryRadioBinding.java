/*
 * Binds fragment_country_radio: inflate loads the layout unattached, and bind resolves five
 * children (back button, country image and label, list, search box) by id. It checks each for null
 * in turn and builds a holder whose fields are final and non-null. The first id not found stops
 * bind with a NullPointerException carrying that id's resource name.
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

/**
 * Holds the views of fragment_country_radio; searchView is the AppCompat SearchView, so the layout
 * must use that class for the cast to hold.
 */
public final class FragmentCountryRadioBinding implements ViewBinding {
  /**
   * Private root, read through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView ivCountrySelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCountrySelect;

  /**
   * Called from bind alone, once every lookup has returned a view.
   */
  private FragmentCountryRadioBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView ivCountrySelect,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull TextView tvCountrySelect) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivCountrySelect = ivCountrySelect;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tvCountrySelect = tvCountrySelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the result is detached and the caller adds
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from parent while the binding
    // controls attaching; bind needs the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_country_radio, parent, false);
    // Attaching dereferences parent, so passing true requires a non-null parent despite its
    // Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryRadioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The id is btn_back, the snake_case form, though the field is btnBack.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivCountrySelect;
      AppCompatImageView ivCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCountrySelect == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // If the view with this id is not an AppCompat SearchView, the assignment's implicit cast
      // throws ClassCastException rather than yielding null.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvCountrySelect;
      TextView tvCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCountrySelect == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different root type throws ClassCastException.
      return new FragmentCountryRadioBinding((LinearLayout) rootView, btnBack, ivCountrySelect,
          recyclerView, searchView, tvCountrySelect);
    }
    // Reached only through break missingId; id names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
