/*
 * Gives typed access to the views of R.layout.bottom_filter_search: a done button (a TextView), a
 * RecyclerView and a title, under a LinearLayout root. The inflate overloads inflate the layout
 * and pass the root to bind. bind resolves the three children in order and either builds the
 * binding or throws, naming the first missing id.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomFilterSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as designBottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDone;

  /**
   * Assigned from the cast root in bind, so it is the root itself, not a nested layout.
   */
  @NonNull
  public final LinearLayout designBottomSheet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, reached only from bind once every lookup has succeeded.
   */
  private BottomFilterSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDone,
      @NonNull LinearLayout designBottomSheet, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.designBottomSheet = designBottomSheet;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomFilterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_filter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFilterSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The first null lookup ends the block with id set to it. For example, a missing recyclerView
    // leaves id at R.id.recyclerView, and tv_title is not looked up.
    missingId: {
      id = R.id.btnDone;
      // btnDone is typed as TextView, so a view with this id of another class throws
      // ClassCastException at this assignment.
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      LinearLayout designBottomSheet = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomFilterSearchBinding((LinearLayout) rootView, btnDone, designBottomSheet,
          recyclerView, tvTitle);
    }
    // Only a break gets here; the exception message carries the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
