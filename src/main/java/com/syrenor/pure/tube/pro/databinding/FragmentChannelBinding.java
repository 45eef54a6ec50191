/*
 * Gives typed access to the views of the fragment_channel layout below a LinearLayout root: a back
 * button and a subscribe button, banner and thumbnail images, a nested scroll view, a progress
 * bar, two recycler views and four text views. inflate builds the layout and passes the result to
 * bind. bind alone locates the twelve children by id and stops at the first one not found. A
 * binding obtained either way holds only non-null final references and has no other state.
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

public final class FragmentChannelBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which makes bind cast the root it is given and fail on any other layout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final ShapeableImageView ivBanner;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  /**
   * Bound as a child found by its own id, not as the root, so it sits somewhere inside the
   * LinearLayout.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar prLoading;

  /**
   * The two recycler views share a type, and only their ids (rcvTab and recyclerView) tell them
   * apart in bind.
   */
  @NonNull
  public final RecyclerView rcvTab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleChannel;

  /**
   * Private, with every argument already non-null because bind checks each one before calling.
   */
  private FragmentChannelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull Button btnSubscribe,
      @NonNull ShapeableImageView ivBanner, @NonNull ShapeableImageView ivThumbnail,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar prLoading,
      @NonNull RecyclerView rcvTab, @NonNull RecyclerView recyclerView, @NonNull TextView tvAuthor,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleChannel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubscribe = btnSubscribe;
    this.ivBanner = ivBanner;
    this.ivThumbnail = ivThumbnail;
    this.nestedScrollView = nestedScrollView;
    this.prLoading = prLoading;
    this.rcvTab = rcvTab;
    this.recyclerView = recyclerView;
    this.tvAuthor = tvAuthor;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTitleChannel = tvTitleChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when a parent is given. The parent still supplies layout
    // params, and the manual addView below attaches the root itself.
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are resolved in the order the fields are declared. Each step writes id first, so a
    // null lookup breaks out with id pointing at the missing view.
    missingId: {
      id = R.id.btn_back;
      // ViewBindings.findChildViewById searches only below rootView, so a btn_back in another view
      // tree is never matched here.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ShapeableImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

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

      id = R.id.rcvTab;
      RecyclerView rcvTab = ViewBindings.findChildViewById(rootView, id);
      if (rcvTab == null) {
        break missingId;
      }

      // A lookup whose view exists but has another type does not return null: the result of the
      // generic lookup is cast at this assignment and throws ClassCastException.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleChannel;
      TextView tvTitleChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChannel == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root cast throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new FragmentChannelBinding((LinearLayout) rootView, btnBack, btnSubscribe, ivBanner,
          ivThumbnail, nestedScrollView, prLoading, rcvTab, recyclerView, tvAuthor, tvDescription,
          tvTitle, tvTitleChannel);
    }
    // Example: if ivBanner is missing, btn_back and btnSubscribe are found, id holds
    // R.id.ivBanner, and the NullPointerException message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
