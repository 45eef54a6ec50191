/*
 * Gives typed access to the bottom_sheet_radio_menu layout. Its ConstraintLayout root contains an
 * add-to-playlist row, a close image, delete, report and share rows, a plain View named dive, a
 * ShapeableImageView thumbnail, a LinearLayout container and three TextViews. inflate builds the
 * tree and defers to bind. bind resolves all eleven children in a fixed order and either returns a
 * fully populated binding or throws NullPointerException naming the first ID it could not find.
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

public final class BottomSheetRadioMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type. The layout's top element must therefore be a
   * ConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAddToPlaylist;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnReport;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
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
  public final TextView tvName;

  /**
   * Reachable only through bind. The parameters are positional and several have the same type, so
   * the call in bind must list its locals in exactly this order.
   */
  private BottomSheetRadioMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAddToPlaylist, @NonNull AppCompatImageView btnClose,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnReport,
      @NonNull LinearLayout btnShare, @NonNull View dive, @NonNull ShapeableImageView ivThumbnail,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAuthor, @NonNull TextView tvDelete,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.dive = dive;
    this.ivThumbnail = ivThumbnail;
    this.linearLayout = linearLayout;
    this.tvAuthor = tvAuthor;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRadioMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRadioMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the layout params while attachment is deferred, so the
    // returned root is always the layout's own top view. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_radio_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRadioMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so if any child is missing, the break carries that ID out to the
    // throw. The lookup order here decides which ID is reported when several views are absent.
    missingId: {
      id = R.id.btnAddToPlaylist;
      LinearLayout btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The ConstraintLayout cast throws
      // ClassCastException if the inflated root is of another type.
      return new BottomSheetRadioMenuBinding((ConstraintLayout) rootView, btnAddToPlaylist, btnClose,
          btnDelete, btnReport, btnShare, dive, ivThumbnail, linearLayout, tvAuthor, tvDelete,
          tvName);
    }
    // The message reports the resource name in package:id/entry form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
