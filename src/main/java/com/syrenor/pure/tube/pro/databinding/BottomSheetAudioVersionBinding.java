/*
 * Binds the bottom_sheet_audio_version layout, whose LinearLayout root holds a close TextView, an
 * AppCompatImageView named dive, a ListView and a heading TextView. inflate creates the tree and
 * passes it to bind. bind looks up the four children in field order and builds the binding only
 * when all of them are present; otherwise it throws with the resource name of the first missing
 * view.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrenor.pure.tube.pro.R;

public final class BottomSheetAudioVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final AppCompatImageView dive;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvAudioVersion;

  private BottomSheetAudioVersionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull AppCompatImageView dive, @NonNull ListView listView,
      @NonNull TextView tvAudioVersion) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dive = dive;
    this.listView = listView;
    this.tvAudioVersion = tvAudioVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAudioVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent and no attachment, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAudioVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done as a separate step so that bind always receives the inflated root rather
    // than the parent. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_audio_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAudioVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still set to that view's ID, which skips the
    // return and reaches the throw below.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dive;
      AppCompatImageView dive = ViewBindings.findChildViewById(rootView, id);
      if (dive == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_audio_version;
      TextView tvAudioVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout, matching the return type of
      // getRoot.
      return new BottomSheetAudioVersionBinding((LinearLayout) rootView, btnClose, dive, listView,
          tvAudioVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
