/*
 * Binds the fragment_premium layout: a ConstraintLayout root plus twenty-four child views for
 * week, month and year options, prices, titles and several text actions. Callers go through
 * inflate, which inflates and then calls bind, or call bind directly on a root they already hold.
 * bind resolves every child in declaration order. It builds the object only once all are present,
 * so every public field is non-null after construction. The view classes bind asks for are the
 * contract with the layout: a changed class under an existing id surfaces as a ClassCastException
 * rather than the missing-view error.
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

import com.denzcoskun.imageslider.ImageSlider;
import com.syrenor.pure.tube.pro.R;

public final class FragmentPremiumBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the playlist bindings. bind casts its argument to this
   * class, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * btnMonth, btnWeek and btnYear are LinearLayouts. btnRestore, btnTerm, btnTryNow and
   * btnYouPremium are TextViews. Any click handling has to go through these classes.
   */
  @NonNull
  public final LinearLayout btnMonth;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final TextView btnTerm;

  @NonNull
  public final TextView btnTryNow;

  @NonNull
  public final LinearLayout btnWeek;

  @NonNull
  public final LinearLayout btnYear;

  @NonNull
  public final TextView btnYouPremium;

  /**
   * ImageSlider comes from an external library. The layout must declare that exact class, or the
   * lookup in bind fails its cast.
   */
  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvAfter;

  /**
   * tvCurrentPlanMonth, tvCurrentPlanWeek and tvCurrentPlanYear are LinearLayouts despite the tv
   * prefix, so only LinearLayout and View methods apply to them.
   */
  @NonNull
  public final LinearLayout tvCurrentPlanMonth;

  @NonNull
  public final LinearLayout tvCurrentPlanWeek;

  @NonNull
  public final LinearLayout tvCurrentPlanYear;

  @NonNull
  public final TextView tvDesectionMonth;

  @NonNull
  public final TextView tvDesectionWeek;

  @NonNull
  public final TextView tvDesectionYear;

  @NonNull
  public final TextView tvMost;

  @NonNull
  public final TextView tvPriceMonth;

  @NonNull
  public final TextView tvPriceWeek;

  @NonNull
  public final TextView tvPriceYear;

  @NonNull
  public final TextView tvTitleMonth;

  @NonNull
  public final TextView tvTitleWeek;

  @NonNull
  public final TextView tvTitleYear;

  /**
   * Takes twenty-four views besides the root, in the same order bind passes them. Since most
   * parameters share a type, swapping two TextViews here would compile and misassign fields.
   */
  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout btnMonth, @NonNull TextView btnRestore,
      @NonNull TextView btnTerm, @NonNull TextView btnTryNow, @NonNull LinearLayout btnWeek,
      @NonNull LinearLayout btnYear, @NonNull TextView btnYouPremium,
      @NonNull ImageSlider imageSlider, @NonNull LinearLayout linearLayout2,
      @NonNull TextView tvAfter, @NonNull LinearLayout tvCurrentPlanMonth,
      @NonNull LinearLayout tvCurrentPlanWeek, @NonNull LinearLayout tvCurrentPlanYear,
      @NonNull TextView tvDesectionMonth, @NonNull TextView tvDesectionWeek,
      @NonNull TextView tvDesectionYear, @NonNull TextView tvMost, @NonNull TextView tvPriceMonth,
      @NonNull TextView tvPriceWeek, @NonNull TextView tvPriceYear, @NonNull TextView tvTitleMonth,
      @NonNull TextView tvTitleWeek, @NonNull TextView tvTitleYear) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMonth = btnMonth;
    this.btnRestore = btnRestore;
    this.btnTerm = btnTerm;
    this.btnTryNow = btnTryNow;
    this.btnWeek = btnWeek;
    this.btnYear = btnYear;
    this.btnYouPremium = btnYouPremium;
    this.imageSlider = imageSlider;
    this.linearLayout2 = linearLayout2;
    this.tvAfter = tvAfter;
    this.tvCurrentPlanMonth = tvCurrentPlanMonth;
    this.tvCurrentPlanWeek = tvCurrentPlanWeek;
    this.tvCurrentPlanYear = tvCurrentPlanYear;
    this.tvDesectionMonth = tvDesectionMonth;
    this.tvDesectionWeek = tvDesectionWeek;
    this.tvDesectionYear = tvDesectionYear;
    this.tvMost = tvMost;
    this.tvPriceMonth = tvPriceMonth;
    this.tvPriceWeek = tvPriceWeek;
    this.tvPriceYear = tvPriceYear;
    this.tvTitleMonth = tvTitleMonth;
    this.tvTitleWeek = tvTitleWeek;
    this.tvTitleYear = tvTitleYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root's own layout_ attributes then have no
    // container to take effect in until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the ConstraintLayout root itself. When a parent is
    // given, that parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    // When this is true, parent must be non-null. The root is added before bind runs, so a bind
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every step sets id first, so the fall-through after a break reports the first absent view in
    // this order. For example, with all btn views present but imageSlider missing, id is
    // R.id.imageSlider when the block exits.
    missingId: {
      // The id resource is btn_back while the field is btnBack. Layout edits must keep the
      // btn_back id.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      LinearLayout btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnTerm;
      TextView btnTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnTerm == null) {
        break missingId;
      }

      id = R.id.btnTryNow;
      TextView btnTryNow = ViewBindings.findChildViewById(rootView, id);
      if (btnTryNow == null) {
        break missingId;
      }

      id = R.id.btnWeek;
      LinearLayout btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btnYear;
      LinearLayout btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.btnYouPremium;
      TextView btnYouPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnYouPremium == null) {
        break missingId;
      }

      // A view under R.id.imageSlider that is not an ImageSlider throws ClassCastException here
      // instead of reaching the missing-id message.
      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tvAfter;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tvCurrentPlanMonth;
      LinearLayout tvCurrentPlanMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanMonth == null) {
        break missingId;
      }

      id = R.id.tvCurrentPlanWeek;
      LinearLayout tvCurrentPlanWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanWeek == null) {
        break missingId;
      }

      id = R.id.tvCurrentPlanYear;
      LinearLayout tvCurrentPlanYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlanYear == null) {
        break missingId;
      }

      id = R.id.tvDesectionMonth;
      TextView tvDesectionMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDesectionMonth == null) {
        break missingId;
      }

      id = R.id.tvDesectionWeek;
      TextView tvDesectionWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDesectionWeek == null) {
        break missingId;
      }

      id = R.id.tvDesectionYear;
      TextView tvDesectionYear = ViewBindings.findChildViewById(rootView, id);
      if (tvDesectionYear == null) {
        break missingId;
      }

      id = R.id.tvMost;
      TextView tvMost = ViewBindings.findChildViewById(rootView, id);
      if (tvMost == null) {
        break missingId;
      }

      id = R.id.tvPriceMonth;
      TextView tvPriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonth == null) {
        break missingId;
      }

      id = R.id.tvPriceWeek;
      TextView tvPriceWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWeek == null) {
        break missingId;
      }

      id = R.id.tvPriceYear;
      TextView tvPriceYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceYear == null) {
        break missingId;
      }

      id = R.id.tvTitleMonth;
      TextView tvTitleMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMonth == null) {
        break missingId;
      }

      id = R.id.tvTitleWeek;
      TextView tvTitleWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeek == null) {
        break missingId;
      }

      id = R.id.tvTitleYear;
      TextView tvTitleYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleYear == null) {
        break missingId;
      }

      // Runs only after all twenty-four lookups succeed. The ConstraintLayout cast is checked
      // last.
      return new FragmentPremiumBinding((ConstraintLayout) rootView, btnBack, btnMonth, btnRestore,
          btnTerm, btnTryNow, btnWeek, btnYear, btnYouPremium, imageSlider, linearLayout2, tvAfter,
          tvCurrentPlanMonth, tvCurrentPlanWeek, tvCurrentPlanYear, tvDesectionMonth,
          tvDesectionWeek, tvDesectionYear, tvMost, tvPriceMonth, tvPriceWeek, tvPriceYear,
          tvTitleMonth, tvTitleWeek, tvTitleYear);
    }
    // getResourceName yields a package:type/entry string, so the message shows a name such as one
    // ending in id/tvPriceYear.
    String missingId = rootView.getResources().getResourceName(id);
    // The view is reported as a NullPointerException carrying the resource name, and nothing is
    // caught here. Callers see the failure at inflate or bind time rather than on first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
