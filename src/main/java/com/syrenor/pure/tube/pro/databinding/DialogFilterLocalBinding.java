/*
 * Turns the dialog_filter_local layout into a typed holder for its back button, two radio groups
 * and six radio buttons. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks each
 * view up below the root and throws at the first one it cannot find, so any binding it returns has
 * every field set. An instance keeps no state beyond these final references.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class DialogFilterLocalBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; its declared type fixes
   * what bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RadioButton radioAscending;

  @NonNull
  public final RadioButton radioDate;

  @NonNull
  public final RadioButton radioDescending;

  @NonNull
  public final RadioButton radioDuration;

  /**
   * The two groups are bound as views of their own, separate from the buttons, so code can read a
   * group's checked id or listen on it without going through individual buttons.
   */
  @NonNull
  public final RadioGroup radioGroupOrder;

  @NonNull
  public final RadioGroup radioGroupSorted;

  @NonNull
  public final RadioButton radioName;

  @NonNull
  public final RadioButton radioSize;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DialogFilterLocalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RadioButton radioAscending,
      @NonNull RadioButton radioDate, @NonNull RadioButton radioDescending,
      @NonNull RadioButton radioDuration, @NonNull RadioGroup radioGroupOrder,
      @NonNull RadioGroup radioGroupSorted, @NonNull RadioButton radioName,
      @NonNull RadioButton radioSize) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.radioAscending = radioAscending;
    this.radioDate = radioDate;
    this.radioDescending = radioDescending;
    this.radioDuration = radioDuration;
    this.radioGroupOrder = radioGroupOrder;
    this.radioGroupSorted = radioGroupSorted;
    this.radioName = radioName;
    this.radioSize = radioSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogFilterLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent still shapes the root's layout params,
    // and attaching is done by hand below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_filter_local, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterLocalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in field order. id is set before each lookup, so when a lookup returns
    // null and the block is left, id still names the view that was not found.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.radio_ascending;
      RadioButton radioAscending = ViewBindings.findChildViewById(rootView, id);
      if (radioAscending == null) {
        break missingId;
      }

      id = R.id.radio_date;
      RadioButton radioDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDate == null) {
        break missingId;
      }

      id = R.id.radio_descending;
      RadioButton radioDescending = ViewBindings.findChildViewById(rootView, id);
      if (radioDescending == null) {
        break missingId;
      }

      id = R.id.radio_duration;
      RadioButton radioDuration = ViewBindings.findChildViewById(rootView, id);
      if (radioDuration == null) {
        break missingId;
      }

      id = R.id.radioGroupOrder;
      RadioGroup radioGroupOrder = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOrder == null) {
        break missingId;
      }

      id = R.id.radioGroupSorted;
      RadioGroup radioGroupSorted = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSorted == null) {
        break missingId;
      }

      id = R.id.radio_name;
      RadioButton radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }

      id = R.id.radio_size;
      RadioButton radioSize = ViewBindings.findChildViewById(rootView, id);
      if (radioSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is handed the root of another layout.
      return new DialogFilterLocalBinding((LinearLayout) rootView, btnBack, radioAscending,
          radioDate, radioDescending, radioDuration, radioGroupOrder, radioGroupSorted, radioName,
          radioSize);
    }
    // Example: if radio_date is absent, btn_back and radio_ascending are found, the third lookup
    // returns null with id holding R.id.radio_date, and the message ends with its full name of the
    // form package:id/radio_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
