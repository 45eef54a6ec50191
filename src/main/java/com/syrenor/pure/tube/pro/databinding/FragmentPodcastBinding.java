/*
 * Turns the fragment_podcast layout into a typed holder for its LinearLayout root and six required
 * children: four button views, a progress bar and a list. inflate creates the view tree and
 * delegates to bind. bind resolves each id in a fixed order and throws at the first one not found.
 * A caller can also skip inflate and pass an already inflated fragment_podcast root straight to
 * bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

/**
 * Holds the buttons, loading indicator and list of fragment_podcast, laid out like
 * fragment_f_m_radio.
 */
public final class FragmentPodcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnCountry;

  /**
   * Typed as LinearLayout, as is btnSubscribed, whereas btnCountry and btnSearch are
   * AppCompatImageView.
   */
  @NonNull
  public final LinearLayout btnRecent;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final LinearLayout btnSubscribed;

  /**
   * bind leaves the progress bar's visibility as the XML sets it; showing or hiding it during
   * loads is up to the caller.
   */
  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPodcastBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnCountry, @NonNull LinearLayout btnRecent,
      @NonNull AppCompatImageView btnSearch, @NonNull LinearLayout btnSubscribed,
      @NonNull ProgressBar prLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCountry = btnCountry;
    this.btnRecent = btnRecent;
    this.btnSearch = btnSearch;
    this.btnSubscribed = btnSubscribed;
    this.prLoading = prLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the returned root is detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from parent while the binding
    // controls attaching; bind needs the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnCountry;
      AppCompatImageView btnCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnCountry == null) {
        break missingId;
      }

      id = R.id.btnRecent;
      LinearLayout btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      // The search button uses btn_search with an underscore, as in fragment_f_m_radio.
      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSubscribed;
      LinearLayout btnSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribed == null) {
        break missingId;
      }

      // The field is prLoading but the XML id is pr_loading, so renaming the id in the layout
      // breaks this reference at compile time.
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

      // The cast requires fragment_podcast's root element to be a LinearLayout; otherwise
      // ClassCastException is thrown even though every child lookup passed.
      return new FragmentPodcastBinding((LinearLayout) rootView, btnCountry, btnRecent, btnSearch,
          btnSubscribed, prLoading, recyclerView);
    }
    // Example: if btnSubscribed is missing, the first three lookups pass, id is
    // R.id.btnSubscribed, and the message ends in id/btnSubscribed; pr_loading and recyclerView
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
