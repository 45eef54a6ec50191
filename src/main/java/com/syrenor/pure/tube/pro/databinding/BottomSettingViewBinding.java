/*
 * Wraps the inflated bottom_setting_view layout so callers reach its six LinearLayout rows and six
 * TextView labels through typed final fields instead of repeated view lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every required child by ID and
 * calls the private constructor only after all twelve are found, so an existing instance never
 * holds a null field. If any child is absent, bind throws instead of returning a partial object,
 * and getRoot hands out the top-level LinearLayout for the caller to place on screen.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomSettingViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCaption;

  @NonNull
  public final LinearLayout btnClock;

  @NonNull
  public final LinearLayout btnLoopVideo;

  @NonNull
  public final LinearLayout btnQuality;

  @NonNull
  public final LinearLayout btnRecording;

  @NonNull
  public final LinearLayout btnScreenMode;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvLoopVideo;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvScreenMode;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null. The constructor stores the references as given and does no checks of its
   * own.
   */
  private BottomSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCaption, @NonNull LinearLayout btnClock,
      @NonNull LinearLayout btnLoopVideo, @NonNull LinearLayout btnQuality,
      @NonNull LinearLayout btnRecording, @NonNull LinearLayout btnScreenMode,
      @NonNull TextView tvCaption, @NonNull TextView tvClock, @NonNull TextView tvLoopVideo,
      @NonNull TextView tvQuality, @NonNull TextView tvRecording, @NonNull TextView tvScreenMode) {
    this.rootView = rootView;
    this.btnCaption = btnCaption;
    this.btnClock = btnClock;
    this.btnLoopVideo = btnLoopVideo;
    this.btnQuality = btnQuality;
    this.btnRecording = btnRecording;
    this.btnScreenMode = btnScreenMode;
    this.tvCaption = tvCaption;
    this.tvClock = tvClock;
    this.tvLoopVideo = tvLoopVideo;
    this.tvQuality = tvQuality;
    this.tvRecording = tvRecording;
    this.tvScreenMode = tvScreenMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params, while
    // attachToRoot is fixed at false so this call returns the layout root itself for bind. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSettingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block leaves id holding
    // the first view that was not found. The search stops at that first miss, and views later in
    // the order are never looked up.
    missingId: {
      id = R.id.btn_caption;
      // findChildViewById returns null when no view with this ID is found below rootView, and that
      // null sends control straight to the error path.
      LinearLayout btnCaption = ViewBindings.findChildViewById(rootView, id);
      if (btnCaption == null) {
        break missingId;
      }

      id = R.id.btnClock;
      LinearLayout btnClock = ViewBindings.findChildViewById(rootView, id);
      if (btnClock == null) {
        break missingId;
      }

      id = R.id.btn_loop_video;
      LinearLayout btnLoopVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnLoopVideo == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      LinearLayout btnQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.btn_recording;
      LinearLayout btnRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnRecording == null) {
        break missingId;
      }

      id = R.id.btn_screen_mode;
      LinearLayout btnScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenMode == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_loop_video;
      TextView tvLoopVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopVideo == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_screen_mode;
      TextView tvScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenMode == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the inflated root to be
      // a LinearLayout; any other root type fails with ClassCastException here.
      return new BottomSettingViewBinding((LinearLayout) rootView, btnCaption, btnClock,
          btnLoopVideo, btnQuality, btnRecording, btnScreenMode, tvCaption, tvClock, tvLoopVideo,
          tvQuality, tvRecording, tvScreenMode);
    }
    // Converts the int ID into its resource name in package:id/entry form. For example, a layout
    // lacking tvClock produces a message that ends in that ID's qualified name rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
