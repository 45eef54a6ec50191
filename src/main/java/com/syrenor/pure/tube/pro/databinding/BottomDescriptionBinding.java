/*
 * Maps the views of R.layout.bottom_description onto typed fields: a back icon, a NestedScrollView
 * holding a text view, and a title, all under a LinearLayout root. inflate builds the tree and
 * calls bind. bind finds each required child by id and only constructs the binding once every
 * lookup is non-null. Otherwise it throws with the resource name of the first id that failed.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomDescriptionBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the same LinearLayout is also kept as designBottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * An alias of the root taken by casting in bind, not a separately located child.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Callable only from bind, so all stored views have passed their null checks.
   */
  private BottomDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull LinearLayout designBottomSheet,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.designBottomSheet = designBottomSheet;
    this.scrollView = scrollView;
    this.textView = textView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with false keeps its layout params on the root without attaching;
    // addView then attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out with id naming it. For example, if scrollView is found but
    // textView is not, id stays at R.id.textView and tv_title is skipped.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException when the root is not a LinearLayout, but
      // only after btn_back has been found.
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.scrollView;
      // A view with this id but not a NestedScrollView makes the generic lookup's cast fail here
      // with ClassCastException.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomDescriptionBinding((LinearLayout) rootView, btnBack, designBottomSheet,
          scrollView, textView, tvTitle);
    }
    // Only reached by a break. The id of the failed lookup is turned into its resource name so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
