/*
 * Holds typed references into the bottom_sheet_podcast_menu layout. Its ConstraintLayout root
 * contains a close image, four LinearLayout actions (delete, description, report, share), a plain
 * View named dive, a ShapeableImageView thumbnail, a LinearLayout container and four TextViews.
 * Both inflate overloads route through bind, which checks the twelve child IDs in a fixed order
 * and constructs the binding only after every one is found. A missing view aborts with a
 * NullPointerException naming that view's resource, so callers never receive a binding with
 * unresolved fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

public final class BottomSheetPodcastMenuBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which is also getRoot's return type, so the layout's root element
   * must be a ConstraintLayout for the cast in bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnDescription;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast it
   * themselves.
   */
  @NonNull
  public final View dive;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this constructor. The argument order must match the order in which bind passes
   * its locals: several parameters share the LinearLayout or TextView type, so a swapped pair
   * would still compile but would wire the wrong views.
   */
  private BottomSheetPodcastMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LinearLayout btnDelete,
      @NonNull LinearLayout btnDescription, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnShare, @NonNull View dive, @NonNull ShapeableImageView ivThumbnail,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAuthor, @NonNull TextView tvDelete,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnDescription = btnDescription;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.dive = dive;
    this.ivThumbnail = ivThumbnail;
    this.linearLayout = linearLayout;
    this.tvAuthor = tvAuthor;
    this.tvDelete = tvDelete;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPodcastMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPodcastMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which is what bind expects. The optional addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_podcast_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPodcastMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so a break leaves the ID
    // of the first absent view for the error message. Views after the first miss are not looked up
    // at all.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDescription;
      LinearLayout btnDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnDescription == null) {
        break missingId;
      }

      id = R.id.btnReport;
      LinearLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.dive;
      // The lookup is typed as a generic View, so any view type that carries this ID satisfies it.
      View dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ShapeableImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Each local passed here has passed its null check above, which makes every field in the new
      // binding non-null.
      return new BottomSheetPodcastMenuBinding((ConstraintLayout) rootView, btnClose, btnDelete,
          btnDescription, btnReport, btnShare, dive, ivThumbnail, linearLayout, tvAuthor, tvDelete,
          tvDescription, tvName);
    }
    // getResourceName turns the int ID into its package:id/entry name so that the exception
    // message identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
