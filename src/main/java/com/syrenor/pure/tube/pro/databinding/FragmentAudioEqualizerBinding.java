/*
 * Binds the fragment_audio_equalizer layout: an on/off switch, a container, a presets list and
 * five sliders, all below a scroll view root. Both inflate methods lead into bind, which resolves
 * each view by id below the root and stops with an exception at the first one it cannot find, so
 * any binding it returns holds all eight views. Fields are final and set once, and the class adds
 * no behaviour to the views.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.syrenor.pure.tube.pro.R;

public final class FragmentAudioEqualizerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The switch is bound separately from equalizerContainer, so code can read or watch it on its
   * own.
   */
  @NonNull
  public final SwitchCompat enableEqualizer;

  @NonNull
  public final LinearLayout equalizerContainer;

  @NonNull
  public final RecyclerView recyclerPresets;

  /**
   * The five slider fields keep their id names as they stand, and bind checks them in the order
   * they are declared here.
   */
  @NonNull
  public final Slider seekbar14;

  @NonNull
  public final Slider seekbar230;

  @NonNull
  public final Slider seekbar3;

  @NonNull
  public final Slider seekbar60;

  @NonNull
  public final Slider seekbar910;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument arrives null.
   */
  private FragmentAudioEqualizerBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat enableEqualizer, @NonNull LinearLayout equalizerContainer,
      @NonNull RecyclerView recyclerPresets, @NonNull Slider seekbar14, @NonNull Slider seekbar230,
      @NonNull Slider seekbar3, @NonNull Slider seekbar60, @NonNull Slider seekbar910) {
    this.rootView = rootView;
    this.enableEqualizer = enableEqualizer;
    this.equalizerContainer = equalizerContainer;
    this.recyclerPresets = recyclerPresets;
    this.seekbar14 = seekbar14;
    this.seekbar230 = seekbar230;
    this.seekbar3 = seekbar3;
    this.seekbar60 = seekbar60;
    this.seekbar910 = seekbar910;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shorthand: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the inflater always returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_audio_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioEqualizerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. id always holds the id being looked
    // up, so the failure path reports exactly that view.
    missingId: {
      id = R.id.enableEqualizer;
      SwitchCompat enableEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (enableEqualizer == null) {
        break missingId;
      }

      id = R.id.equalizerContainer;
      LinearLayout equalizerContainer = ViewBindings.findChildViewById(rootView, id);
      if (equalizerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerPresets;
      RecyclerView recyclerPresets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPresets == null) {
        break missingId;
      }

      id = R.id.seekbar14;
      Slider seekbar14 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar14 == null) {
        break missingId;
      }

      id = R.id.seekbar230;
      Slider seekbar230 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar230 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      Slider seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar60;
      Slider seekbar60 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar60 == null) {
        break missingId;
      }

      // Last required lookup. If it returns null, id holds R.id.seekbar910 and the block is left
      // with all earlier views found.
      id = R.id.seekbar910;
      Slider seekbar910 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar910 == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException before any binding
      // exists.
      return new FragmentAudioEqualizerBinding((ScrollView) rootView, enableEqualizer,
          equalizerContainer, recyclerPresets, seekbar14, seekbar230, seekbar3, seekbar60,
          seekbar910);
    }
    // Resolves the numeric id left in id to its resource name, so the message names the layout
    // entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
