/*
 * Turns the fragment_podcast_episode layout into a typed holder for its LinearLayout root and
 * seven required children: back and play controls, an image, and four text views. Both inflate
 * overloads inflate the XML and then call bind. bind looks up the seven ids in field order and
 * builds the binding once the last one is found. It can also be used alone on a view tree inflated
 * by other means.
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

/**
 * Binding for the podcast episode bottom sheet; every field is required, and bind() fails rather
 * than leaving one null.
 */
public final class FragmentPodcastEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * Typed as LinearLayout, not a Button subclass.
   */
  @NonNull
  public final LinearLayout btnPlay;

  /**
   * ShapeableImageView comes from Material Components; any shape it draws is set in the XML or by
   * the caller, not here.
   */
  @NonNull
  public final ShapeableImageView ivPodcast;

  /**
   * bind fills in no text; tvAuthor, tvDescription, tvDuration and tvName hold whatever the layout
   * defines until the caller sets them.
   */
  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  private FragmentPodcastEpisodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout btnPlay,
      @NonNull ShapeableImageView ivPodcast, @NonNull TextView tvAuthor,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.ivPodcast = ivPodcast;
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from parent while the binding
    // controls attaching; bind needs the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_podcast_episode, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ivPodcast;
      // The XML element must be a ShapeableImageView or a subclass; any other type throws
      // ClassCastException on this assignment instead of taking the missing-id path.
      ShapeableImageView ivPodcast = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcast == null) {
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

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Last of the seven lookups; reaching the return below means every id resolved.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root element type throws ClassCastException
      // here.
      return new FragmentPodcastEpisodeBinding((LinearLayout) rootView, btnBack, btnPlay, ivPodcast,
          tvAuthor, tvDescription, tvDuration, tvName);
    }
    // Example: without tvDuration, the first five lookups pass, id is R.id.tvDuration, and the
    // message ends in id/tvDuration; tvName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
