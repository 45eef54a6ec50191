/*
 * Gives typed access to the eleven child views of fragment_podcast_channel through final fields
 * filled once by bind. The inflate overloads inflate the layout, attach it only when asked, and
 * pass the new root to bind. bind fetches the ids in field order and either returns a complete
 * binding or throws NullPointerException naming the first absent id. No lookup is repeated later;
 * the fields keep the references bind found.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

/**
 * Binding for fragment_podcast_channel: the channel header (image, titles, author, description,
 * subscribe button) and its episode list inside a NestedScrollView.
 */
public final class FragmentPodcastChannelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Typed as Button here, so in this layout the subscribe control must be a Button or one of its
   * subclasses.
   */
  @NonNull
  public final Button btnSubscribed;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  /**
   * Kept as NestedScrollView, so its scroll API is available to callers without a cast.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Bound from the id pr_loading, not prLoading.
   */
  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEpisodesPreview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Reached only from bind, after all eleven lookups have returned non-null views.
   */
  private FragmentPodcastChannelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull Button btnSubscribed,
      @NonNull ShapeableImageView ivThumbnail, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar prLoading, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAuthor, @NonNull TextView tvDescription,
      @NonNull TextView tvEpisodesPreview, @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubscribed = btnSubscribed;
    this.ivThumbnail = ivThumbnail;
    this.nestedScrollView = nestedScrollView;
    this.prLoading = prLoading;
    this.recyclerView = recyclerView;
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.tvEpisodesPreview = tvEpisodesPreview;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  /**
   * Returns the root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards a null parent and false, so no layout params from a parent apply.
   */
  @NonNull
  public static FragmentPodcastChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_podcast_channel, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      // Runs only when the flag is true; with false the caller gets a detached root and must add
      // it itself.
      parent.addView(root);
    }
    // bind receives root, not parent, so the search stays inside this layout.
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout whose children include all eleven ids; anything less
   * throws.
   */
  @NonNull
  public static FragmentPodcastChannelBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first null; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubscribed;
      Button btnSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribed == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // findChildViewById searches below rootView only, so this view must be a descendant, not the
      // root itself.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEpisodesPreview;
      TextView tvEpisodesPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesPreview == null) {
        break missingId;
      }

      // Each id is stored in id before its lookup; for example, if tvTitle is missing, id holds
      // R.id.tvTitle when control leaves the block.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvTitle is the title in the top bar and tvTitle1 the one under the image; both show the
      // channel name.
      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPodcastChannelBinding((LinearLayout) rootView, btnBack, btnSubscribed,
          ivThumbnail, nestedScrollView, prLoading, recyclerView, tvAuthor, tvDescription,
          tvEpisodesPreview, tvTitle, tvTitle1);
    }
    // Names the first missing view in lookup order and fails the whole bind.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports at most one id per failure: with tvAuthor and tvTitle1 both absent, only tvAuthor
    // appears, and tvTitle1 is reported only once tvAuthor is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
