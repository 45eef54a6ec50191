/*
 * Binds the fragment_local1 layout. The inflate overloads create the tree and pass its root to
 * bind. bind finds the app bar, account button, image, tab layout, title and view pager by id, in
 * that order, and builds the binding only when all six are present. Each public field is therefore
 * non-null on any instance, and a missing id ends in an exception that names it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrenor.pure.tube.pro.R;

public final class FragmentLocal1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final AppCompatImageView btnAccount;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitleHome;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLocal1Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout appBar,
      @NonNull AppCompatImageView btnAccount, @NonNull AppCompatImageView imageView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvTitleHome, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAccount = btnAccount;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.tvTitleHome = tvTitleHome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocal1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocal1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params for the root. Attaching happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_local1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocal1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup jumps past the return with id set to the failing id. Because of the order, a
    // layout missing both tabLayout and viewPager reports tabLayout.
    missingId: {
      id = R.id.appBar;
      ConstraintLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAccount;
      AppCompatImageView btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // tvTitleHome is filled from R.id.tv_title_home, not from an id with the field's own
      // spelling.
      id = R.id.tv_title_home;
      TextView tvTitleHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or bind fails with
      // ClassCastException instead of the missing-id error.
      return new FragmentLocal1Binding((LinearLayout) rootView, appBar, btnAccount, imageView,
          tabLayout, tvTitleHome, viewPager);
    }
    // This is only reached through a break, so id always holds the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
