/*
 * Binds the views of activity_splash to typed fields in one pass: inflate loads the layout and
 * hands its root to bind, which finds seven child views by id, casts the root to LinearLayout and
 * builds the holder. A missing id ends bind with a NullPointerException naming that id, so callers
 * get either a complete binding or none.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

/**
 * Holds the views of activity_splash. llIntro groups the first-run choices (language, location,
 * theme and the continue button) and starts hidden.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout llIntro;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLocation;

  /**
   * Private, so bind is the only way in; it passes each view only after checking it is non-null,
   * which is what lets the NonNull annotations hold.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull LinearLayout btnLanguage,
      @NonNull LinearLayout btnLocation, @NonNull LinearLayout llIntro,
      @NonNull SwitchCompat switchTheme, @NonNull TextView tvLanguage, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnLanguage = btnLanguage;
    this.btnLocation = btnLocation;
    this.llIntro = llIntro;
    this.switchTheme = switchTheme;
    this.tvLanguage = tvLanguage;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a root with no parent and no attaching; the caller then places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root is the layout's own root and not the
    // parent, and bind runs against it.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent is marked Nullable yet this branch dereferences it, so attaching requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first null; id then names that view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      LinearLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      LinearLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.llIntro;
      LinearLayout llIntro = ViewBindings.findChildViewById(rootView, id);
      if (llIntro == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; all seven
      // views are non-null by this point.
      return new ActivitySplashBinding((LinearLayout) rootView, btnContinue, btnLanguage,
          btnLocation, llIntro, switchTheme, tvLanguage, tvLocation);
    }
    // Reached only by a break; id holds the first id that was not found, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
