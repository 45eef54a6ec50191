/*
 * Binds the fragment_local_video layout and gives typed access to its filter button, two buttons,
 * the premium and top rows, a RecyclerView and a video-count label. The inflate overloads create
 * the tree, optionally attach it, and pass the root to bind. bind resolves seven ids in a fixed
 * order and constructs the binding only when none are missing, so each public field is non-null on
 * any instance.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class FragmentLocalVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnFilter is an AppCompatImageView, not a Button. bind's typed assignment fails if the layout
   * uses another class for this id.
   */
  @NonNull
  public final AppCompatImageView btnFilter;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final LinearLayout llPremium;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCountVideo;

  private FragmentLocalVideoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnFilter, @NonNull Button btnGo, @NonNull Button btnSetting,
      @NonNull LinearLayout llPremium, @NonNull LinearLayout llTop,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCountVideo) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnGo = btnGo;
    this.btnSetting = btnSetting;
    this.llPremium = llPremium;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.tvCountVideo = tvCountVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent. The attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id keeps the failing id for the error message below the
    // block.
    missingId: {
      id = R.id.btnFilter;
      AppCompatImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.llPremium;
      LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Example: if tvCountVideo is missing, the six earlier lookups succeed, id becomes
      // R.id.tvCountVideo, and bind throws with a message ending in that id's resource name.
      id = R.id.tvCountVideo;
      TextView tvCountVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCountVideo == null) {
        break missingId;
      }

      // Reached only after all seven lookups have returned views. The cast requires the layout's
      // top element to be a LinearLayout.
      return new FragmentLocalVideoBinding((LinearLayout) rootView, btnFilter, btnGo, btnSetting,
          llPremium, llTop, recyclerView, tvCountVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
