/*
 * Turns the fragment_notifications layout into an object whose final fields hold its fifteen child
 * views, so callers reach them without findViewById. Both inflate overloads end in bind. bind
 * looks each id up in a fixed order and builds the binding only when all fifteen are found. The
 * first lookup that returns null sends control to a NullPointerException naming that id. The
 * binding keeps no other state: it only holds the references, and getRoot returns the same view
 * that was passed to bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

/**
 * Holds the views of the settings screen, fragment_notifications. The rows are LinearLayouts, so
 * click handling goes on the row; btnLogin and vAccount take turns being visible.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id btn_back, the one id in this class with an underscore, so field name and id
   * differ.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout btnHelf;

  @NonNull
  public final LinearLayout btnLanguage;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final LinearLayout btnLogin;

  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final LinearLayout btnPremium;

  @NonNull
  public final LinearLayout btnPrivate;

  @NonNull
  public final LinearLayout btnRate;

  @NonNull
  public final ShapeableImageView ivAccountYt;

  @NonNull
  public final SwitchCompat switchTheme;

  @NonNull
  public final TextView tvAccountYt;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final LinearLayout vAccount;

  /**
   * Private, so bind is the only way in and every argument has already passed its null check.
   */
  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout btnHelf,
      @NonNull LinearLayout btnLanguage, @NonNull LinearLayout btnLocation,
      @NonNull LinearLayout btnLogin, @NonNull LinearLayout btnLogout,
      @NonNull LinearLayout btnPremium, @NonNull LinearLayout btnPrivate,
      @NonNull LinearLayout btnRate, @NonNull ShapeableImageView ivAccountYt,
      @NonNull SwitchCompat switchTheme, @NonNull TextView tvAccountYt,
      @NonNull TextView tvLanguage, @NonNull TextView tvLocation, @NonNull LinearLayout vAccount) {
    // All fields are final and set once here, so a binding keeps pointing at the views it was
    // built from.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelf = btnHelf;
    this.btnLanguage = btnLanguage;
    this.btnLocation = btnLocation;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnPremium = btnPremium;
    this.btnPrivate = btnPrivate;
    this.btnRate = btnRate;
    this.ivAccountYt = ivAccountYt;
    this.switchTheme = switchTheme;
    this.tvAccountYt = tvAccountYt;
    this.tvLanguage = tvLanguage;
    this.tvLocation = tvLocation;
    this.vAccount = vAccount;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attachment.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding afterwards keeps the parent's layout params while leaving
    // attachment to the flag.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      // Runs after inflation, so root is built without a parent and addView does not meet a view
      // that already has one.
      parent.addView(root);
    }
    // Binds the inflated root, never parent, so other children of parent are not searched.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a LinearLayout holding all fifteen
   * ids.
   */
  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from this labelled block skips the return and lands on the error path below it.
    missingId: {
      id = R.id.btn_back;
      // ViewBindings.findChildViewById searches the children of rootView, so an id set on the root
      // itself is not found here.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The help row keeps the id btnHelf, as spelled in the code that uses it.
      id = R.id.btnHelf;
      LinearLayout btnHelf = ViewBindings.findChildViewById(rootView, id);
      if (btnHelf == null) {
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

      // Order decides the message: if btnLogin and tvLocation were both absent, the lookup here
      // fails first and only btnLogin is reported.
      id = R.id.btnLogin;
      LinearLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPremium;
      LinearLayout btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btnPrivate;
      LinearLayout btnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btnRate;
      LinearLayout btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.ivAccountYt;
      ShapeableImageView ivAccountYt = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountYt == null) {
        break missingId;
      }

      id = R.id.switchTheme;
      // A view with this id but of another type makes the implicit cast in this assignment throw
      // ClassCastException instead of taking the missing-id path.
      SwitchCompat switchTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchTheme == null) {
        break missingId;
      }

      id = R.id.tvAccountYt;
      TextView tvAccountYt = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountYt == null) {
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

      id = R.id.vAccount;
      LinearLayout vAccount = ViewBindings.findChildViewById(rootView, id);
      if (vAccount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentNotificationsBinding((LinearLayout) rootView, btnBack, btnHelf,
          btnLanguage, btnLocation, btnLogin, btnLogout, btnPremium, btnPrivate, btnRate,
          ivAccountYt, switchTheme, tvAccountYt, tvLanguage, tvLocation, vAccount);
    }
    // id was set before each lookup, so here it names the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/name form, so a missing btnLogout yields a message
    // ending in :id/btnLogout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
