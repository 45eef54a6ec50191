/*
 * Binds the bottom_sheet_radio_playing layout, a ConstraintLayout root that holds an
 * AppCompatImageView named dive and a RecyclerView named rcvUpNext. The inflate overloads create
 * the tree and delegate to bind. bind looks up the two children and builds the binding only when
 * both exist; otherwise it throws with the missing view's resource name.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomSheetRadioPlayingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dive;

  @NonNull
  public final RecyclerView rcvUpNext;

  private BottomSheetRadioPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dive, @NonNull RecyclerView rcvUpNext) {
    this.rootView = rootView;
    this.dive = dive;
    this.rcvUpNext = rcvUpNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRadioPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRadioPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, and attaching is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_radio_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRadioPlayingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // dive is looked up before rcvUpNext, so if both are missing, the exception names dive.
    missingId: {
      id = R.id.dive;
      AppCompatImageView dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.rcvUpNext;
      RecyclerView rcvUpNext = ViewBindings.findChildViewById(rootView, id);
      if (rcvUpNext == null) {
        break missingId;
      }

      // Reached only with both children found. The cast requires a ConstraintLayout root.
      return new BottomSheetRadioPlayingBinding((ConstraintLayout) rootView, dive, rcvUpNext);
    }
    // The int ID is turned into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
