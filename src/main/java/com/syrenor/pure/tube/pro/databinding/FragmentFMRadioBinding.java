/*
 * Binds the fragment_f_m_radio layout, exposing two image views, two LinearLayouts and three
 * TextViews whose names start with btn, plus a progress bar, a recycler view and a language text
 * view. Either inflate overload ends in bind, which resolves the ten views in declaration order
 * and throws with the resource name of the first one missing. Views are matched only by id and
 * type, so the field types follow the view classes in the layout, not their btn names.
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

public final class FragmentFMRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnCountry;

  /**
   * Both btn-named LinearLayout fields are bound as whole containers; bind reaches no views inside
   * them.
   */
  @NonNull
  public final LinearLayout btnPlaylist;

  @NonNull
  public final LinearLayout btnRecent;

  @NonNull
  public final AppCompatImageView btnSearch;

  /**
   * Three btn-named fields are TextViews, so only TextView methods are available on them through
   * this binding.
   */
  @NonNull
  public final TextView btnTags;

  @NonNull
  public final TextView btnTopViews;

  @NonNull
  public final TextView btnTopVotes;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Private, and reached only from bind after every view has been checked, so no argument is null.
   */
  private FragmentFMRadioBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnCountry, @NonNull LinearLayout btnPlaylist,
      @NonNull LinearLayout btnRecent, @NonNull AppCompatImageView btnSearch,
      @NonNull TextView btnTags, @NonNull TextView btnTopViews, @NonNull TextView btnTopVotes,
      @NonNull ProgressBar prLoading, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.btnCountry = btnCountry;
    this.btnPlaylist = btnPlaylist;
    this.btnRecent = btnRecent;
    this.btnSearch = btnSearch;
    this.btnTags = btnTags;
    this.btnTopViews = btnTopViews;
    this.btnTopVotes = btnTopVotes;
    this.prLoading = prLoading;
    this.recyclerView = recyclerView;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFMRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFMRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root. A given parent
    // only lends layout params, and the addView below attaches when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_m_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFMRadioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching. The first null result leaves the block with id
    // naming that view, and later lookups never run.
    missingId: {
      id = R.id.btnCountry;
      AppCompatImageView btnCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnCountry == null) {
        break missingId;
      }

      id = R.id.btnPlaylist;
      LinearLayout btnPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.btnRecent;
      LinearLayout btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      // Uses R.id.btn_search, an id other bindings also look up; the search stays below this
      // rootView, so the same id in another tree does not interfere.
      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnTags;
      // The generic lookup casts its result at this assignment, so a view with this id that is not
      // a TextView throws ClassCastException instead of returning null.
      TextView btnTags = ViewBindings.findChildViewById(rootView, id);
      if (btnTags == null) {
        break missingId;
      }

      id = R.id.btnTopViews;
      TextView btnTopViews = ViewBindings.findChildViewById(rootView, id);
      if (btnTopViews == null) {
        break missingId;
      }

      id = R.id.btnTopVotes;
      TextView btnTopVotes = ViewBindings.findChildViewById(rootView, id);
      if (btnTopVotes == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. Otherwise all ten references
      // reach the constructor non-null.
      return new FragmentFMRadioBinding((LinearLayout) rootView, btnCountry, btnPlaylist, btnRecent,
          btnSearch, btnTags, btnTopViews, btnTopVotes, prLoading, recyclerView, tvLanguage);
    }
    // Example: if btnTags is absent, four lookups succeed, id holds R.id.btnTags, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
