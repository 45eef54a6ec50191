/*
 * Binds fragment_login_youtube: inflate loads the layout and passes its root to bind, which finds
 * the back button and the WebView by id and wraps them with the LinearLayout root. If either is
 * absent, bind throws a NullPointerException with that id's name instead of returning.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

/**
 * Holds the back button and the WebView of fragment_login_youtube.
 */
public final class FragmentLoginYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind builds an instance, after both views were found.
   */
  private FragmentLoginYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no parent; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_login_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginYoutubeBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first null; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.webView;
      // A view with this id that is not a WebView fails the implicit cast with ClassCastException.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentLoginYoutubeBinding((LinearLayout) rootView, btnBack, webView);
    }
    // Only the break path lands here; id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
