/*
 * Binds the item_preset layout, a LinearLayout root with a single text view for the preset name.
 * With only one child to resolve, bind checks it directly without a labeled block or a tracked id
 * variable.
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

public final class ItemPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView presetName;

  private ItemPresetBinding(@NonNull LinearLayout rootView, @NonNull TextView presetName) {
    this.rootView = rootView;
    this.presetName = presetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand only when asked, so a null parent is fine as long as attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetBinding bind(@NonNull View rootView) {
    // If presetName is absent, its id is resolved to a resource name and a NullPointerException
    // carries it. Otherwise the cast below requires a LinearLayout root.
    TextView presetName = ViewBindings.findChildViewById(rootView, R.id.presetName);
    if (presetName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.presetName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemPresetBinding((LinearLayout) rootView, presetName);
  }
}
