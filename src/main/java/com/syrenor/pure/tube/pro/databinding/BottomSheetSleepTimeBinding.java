/*
 * Binds the bottom_sheet_sleep_time layout: a LinearLayout root holding three TextViews whose
 * fields are named as close, end-of-track and turn-off-time buttons, an AppCompatImageView named
 * dive, a ListView and a heading TextView. Callers obtain an instance through inflate or bind.
 * bind checks the six children in order and constructs the binding only when each is present,
 * otherwise throwing NullPointerException with the first missing view's resource name.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomSheetSleepTimeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a LinearLayout, so the layout's root must be a
   * LinearLayout for bind's cast to hold.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnEndOfTrack;

  @NonNull
  public final TextView btnTurnOffTime;

  @NonNull
  public final AppCompatImageView dive;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvSleepTime;

  /**
   * Only bind calls this constructor. Four parameters are TextViews, so their positions, not their
   * types, decide which field each view lands in.
   */
  private BottomSheetSleepTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnEndOfTrack, @NonNull TextView btnTurnOffTime,
      @NonNull AppCompatImageView dive, @NonNull ListView listView,
      @NonNull TextView tvSleepTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEndOfTrack = btnEndOfTrack;
    this.btnTurnOffTime = btnTurnOffTime;
    this.dive = dive;
    this.listView = listView;
    this.tvSleepTime = tvSleepTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only while inflating, and attachment follows as a separate step; bind
    // therefore always gets the layout root. Passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_sleep_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSleepTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the lookup, so a break out of this block reports
    // exactly the view that was missing. Any views after it go unchecked.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The ID name uses underscores while the field uses camel case; the lookup depends only on
      // R.id.btn_end_of_track.
      id = R.id.btn_end_of_track;
      TextView btnEndOfTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnEndOfTrack == null) {
        break missingId;
      }

      id = R.id.btn_turn_off_time;
      TextView btnTurnOffTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOffTime == null) {
        break missingId;
      }

      id = R.id.dive;
      AppCompatImageView dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time;
      TextView tvSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so each field of the new binding is non-null.
      return new BottomSheetSleepTimeBinding((LinearLayout) rootView, btnClose, btnEndOfTrack,
          btnTurnOffTime, dive, listView, tvSleepTime);
    }
    // getResourceName gives the package:id/entry form of the ID so that the exception points to a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
