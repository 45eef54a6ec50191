/*
 * Looks up each view of one fixed layout once and keeps typed references to them in public final
 * fields, so callers reach controls such as the player view, seek bars, lists and buttons
 * directly. Either inflate method builds the view tree and hands its root to bind, which resolves
 * every view by its R.id in a fixed order and is the only caller of the private constructor. A
 * missing view stops bind with a NullPointerException naming the first absent id, so a returned
 * binding never holds a null field. The root must be a ConstraintLayout, and getRoot hands back
 * that same object.
 */
package com.syrenor.pure.tube.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrenor.pure.tube.pro.R;

/**
 * Holds references only: no listeners, adapters or state are set here, and every field is final,
 * so one instance stays tied to the one view tree it was bound from. A new inflate or bind call is
 * needed for a new tree.
 */
public final class FragmentPureTubePlayingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its ConstraintLayout type comes from the cast in
   * bind, not from a lookup, so a root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First view bind checks, so if the layout lacks ad_view_container the error names that id
   * before any other view is examined.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout btnAddTo;

  @NonNull
  public final AppCompatImageView btnAlarm;

  @NonNull
  public final LinearLayout btnAudio;

  @NonNull
  public final AppCompatImageView btnAutoPlay;

  @NonNull
  public final AppCompatImageView btnCc;

  /**
   * Bound to R.id.btnChannel, a camelCase id, while neighbours such as btn_cc use snake_case; the
   * id spelling in the layout must match the R constant used in bind exactly.
   */
  @NonNull
  public final LinearLayout btnChannel;

  @NonNull
  public final LinearLayout btnClockMusic;

  @NonNull
  public final AppCompatImageView btnClosePlaylist;

  @NonNull
  public final LinearLayout btnComment;

  /**
   * Unlike the image and layout btn fields, this one is a TextView; the layout element with id
   * btnDescription must be a TextView or a subclass, or the typed lookup in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final TextView btnDescription;

  @NonNull
  public final AppCompatImageView btnDown;

  @NonNull
  public final AppCompatImageView btnDownRadio;

  @NonNull
  public final AppCompatImageView btnFavorite;

  @NonNull
  public final AppCompatImageView btnFull;

  @NonNull
  public final AppCompatImageView btnLoop;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView btnNextRadio;

  @NonNull
  public final LinearLayout btnPip;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnPlayRadio;

  @NonNull
  public final AppCompatImageView btnPre;

  @NonNull
  public final AppCompatImageView btnPreRadio;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final AppCompatImageView btnShuffle;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnUpNext;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final RelativeLayout framePlayer;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivAudioPlayer;

  /**
   * A Material ShapeableImageView rather than a plain image view, as is ivThumbnailRadio; swapping
   * either tag in the layout for a plain ImageView breaks the cast in bind.
   */
  @NonNull
  public final ShapeableImageView ivChannel;

  @NonNull
  public final AppCompatImageView ivClockMusic;

  @NonNull
  public final ShapeableImageView ivThumbnailRadio;

  /**
   * Typed as TextView, like rightClickArea; both are looked up separately from clickArea, which is
   * a LinearLayout with its own id.
   */
  @NonNull
  public final TextView leftClickArea;

  @NonNull
  public final LinearLayout llBottomCtl;

  /**
   * A ConstraintLayout although llBottomCtl is a LinearLayout; each field's type must match its
   * own layout tag, so the two cannot be swapped or treated alike without changing both the layout
   * and this class.
   */
  @NonNull
  public final ConstraintLayout llBottomCtlRadio;

  @NonNull
  public final LinearLayout llPlaylist;

  @NonNull
  public final LinearLayout llPlaylistDown;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the media3 PlayerView only; nothing in this class attaches a player to it, so it shows
   * no media until a caller does.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar prLoading;

  @NonNull
  public final ProgressBar prLoadingRadio;

  @NonNull
  public final RecyclerView rcvVideoPlaying;

  @NonNull
  public final RecyclerView rcvVideoPlaylist;

  @NonNull
  public final TextView rightClickArea;

  /**
   * Bound to R.id.seeBar, spelled as it stands; seeBarRadio is a second, independent SeekBar with
   * its own id, and both must exist for bind to succeed.
   */
  @NonNull
  public final SeekBar seeBar;

  @NonNull
  public final SeekBar seeBarRadio;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvBodyRadio;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvChannelSub;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedMusic;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeSeek;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePlaylist;

  /**
   * A separate view from tvTitlePlaylist with its own id tvTitlePlaylist1; updating one does not
   * affect the other.
   */
  @NonNull
  public final TextView tvTitlePlaylist1;

  @NonNull
  public final TextView tvTitleRadio;

  @NonNull
  public final ConstraintLayout videoController;

  @NonNull
  public final ConstraintLayout viewRadio;

  /**
   * Last view bind checks, so it is found only after every earlier lookup has succeeded; a missing
   * earlier view hides its absence from the error message.
   */
  @NonNull
  public final ConstraintLayout viewYT;

  /**
   * Private, so every instance comes from bind, which passes only non-null views; the NonNull
   * annotations here rest on that path rather than on any check in the constructor.
   */
  private FragmentPureTubePlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout btnAddTo,
      @NonNull AppCompatImageView btnAlarm, @NonNull LinearLayout btnAudio,
      @NonNull AppCompatImageView btnAutoPlay, @NonNull AppCompatImageView btnCc,
      @NonNull LinearLayout btnChannel, @NonNull LinearLayout btnClockMusic,
      @NonNull AppCompatImageView btnClosePlaylist, @NonNull LinearLayout btnComment,
      @NonNull TextView btnDescription, @NonNull AppCompatImageView btnDown,
      @NonNull AppCompatImageView btnDownRadio, @NonNull AppCompatImageView btnFavorite,
      @NonNull AppCompatImageView btnFull, @NonNull AppCompatImageView btnLoop,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView btnNext,
      @NonNull AppCompatImageView btnNextRadio, @NonNull LinearLayout btnPip,
      @NonNull AppCompatImageView btnPlay, @NonNull AppCompatImageView btnPlayRadio,
      @NonNull AppCompatImageView btnPre, @NonNull AppCompatImageView btnPreRadio,
      @NonNull AppCompatImageView btnSetting, @NonNull LinearLayout btnShare,
      @NonNull AppCompatImageView btnShuffle, @NonNull LinearLayout btnSpeed,
      @NonNull LinearLayout btnUpNext, @NonNull LinearLayout clickArea,
      @NonNull RelativeLayout framePlayer, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivAudioPlayer, @NonNull ShapeableImageView ivChannel,
      @NonNull AppCompatImageView ivClockMusic, @NonNull ShapeableImageView ivThumbnailRadio,
      @NonNull TextView leftClickArea, @NonNull LinearLayout llBottomCtl,
      @NonNull ConstraintLayout llBottomCtlRadio, @NonNull LinearLayout llPlaylist,
      @NonNull LinearLayout llPlaylistDown, @NonNull LinearLayout llTab,
      @NonNull NestedScrollView nestedScrollView, @NonNull PlayerView playerView,
      @NonNull ProgressBar prLoading, @NonNull ProgressBar prLoadingRadio,
      @NonNull RecyclerView rcvVideoPlaying, @NonNull RecyclerView rcvVideoPlaylist,
      @NonNull TextView rightClickArea, @NonNull SeekBar seeBar, @NonNull SeekBar seeBarRadio,
      @NonNull TextView tvBody, @NonNull TextView tvBodyRadio, @NonNull TextView tvChannel,
      @NonNull TextView tvChannelSub, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDurationTime, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedMusic,
      @NonNull TextView tvTime, @NonNull TextView tvTimeSeek, @NonNull TextView tvTitle,
      @NonNull TextView tvTitlePlaylist, @NonNull TextView tvTitlePlaylist1,
      @NonNull TextView tvTitleRadio, @NonNull ConstraintLayout videoController,
      @NonNull ConstraintLayout viewRadio, @NonNull ConstraintLayout viewYT) {
    // Plain field assignments with no checks or side effects; the order carries no meaning, since
    // nothing reads a field before construction ends.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnAddTo = btnAddTo;
    this.btnAlarm = btnAlarm;
    this.btnAudio = btnAudio;
    this.btnAutoPlay = btnAutoPlay;
    this.btnCc = btnCc;
    this.btnChannel = btnChannel;
    this.btnClockMusic = btnClockMusic;
    this.btnClosePlaylist = btnClosePlaylist;
    this.btnComment = btnComment;
    this.btnDescription = btnDescription;
    this.btnDown = btnDown;
    this.btnDownRadio = btnDownRadio;
    this.btnFavorite = btnFavorite;
    this.btnFull = btnFull;
    this.btnLoop = btnLoop;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnNextRadio = btnNextRadio;
    this.btnPip = btnPip;
    this.btnPlay = btnPlay;
    this.btnPlayRadio = btnPlayRadio;
    this.btnPre = btnPre;
    this.btnPreRadio = btnPreRadio;
    this.btnSetting = btnSetting;
    this.btnShare = btnShare;
    this.btnShuffle = btnShuffle;
    this.btnSpeed = btnSpeed;
    this.btnUpNext = btnUpNext;
    this.clickArea = clickArea;
    this.framePlayer = framePlayer;
    this.ivAudio = ivAudio;
    this.ivAudioPlayer = ivAudioPlayer;
    this.ivChannel = ivChannel;
    this.ivClockMusic = ivClockMusic;
    this.ivThumbnailRadio = ivThumbnailRadio;
    this.leftClickArea = leftClickArea;
    this.llBottomCtl = llBottomCtl;
    this.llBottomCtlRadio = llBottomCtlRadio;
    this.llPlaylist = llPlaylist;
    this.llPlaylistDown = llPlaylistDown;
    this.llTab = llTab;
    this.nestedScrollView = nestedScrollView;
    this.playerView = playerView;
    this.prLoading = prLoading;
    this.prLoadingRadio = prLoadingRadio;
    this.rcvVideoPlaying = rcvVideoPlaying;
    this.rcvVideoPlaylist = rcvVideoPlaylist;
    this.rightClickArea = rightClickArea;
    this.seeBar = seeBar;
    this.seeBarRadio = seeBarRadio;
    this.tvBody = tvBody;
    this.tvBodyRadio = tvBodyRadio;
    this.tvChannel = tvChannel;
    this.tvChannelSub = tvChannelSub;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDurationTime = tvDurationTime;
    this.tvSpeed = tvSpeed;
    this.tvSpeedMusic = tvSpeedMusic;
    this.tvTime = tvTime;
    this.tvTimeSeek = tvTimeSeek;
    this.tvTitle = tvTitle;
    this.tvTitlePlaylist = tvTitlePlaylist;
    this.tvTitlePlaylist1 = tvTitlePlaylist1;
    this.tvTitleRadio = tvTitleRadio;
    this.videoController = videoController;
    this.viewRadio = viewRadio;
    this.viewYT = viewYT;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received and cast, so callers such as a fragment returning its
    // content view get the tree that all the fields point into.
    return rootView;
  }

  /**
   * Convenience form for a root that is not placed under a parent; the result must be attached by
   * the caller if it is to be shown.
   */
  @NonNull
  public static FragmentPureTubePlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes in the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentPureTubePlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is requested: passing the
    // parent still lets layout params be built from it, while the call returns the layout's own
    // root instead of the parent, which bind needs as its starting view.
    View root = inflater.inflate(R.layout.fragment_pure_tube_playing, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, after inflation, so the root joins the parent with the
      // params computed above and is still the object handed to bind.
      parent.addView(root);
    }
    // Any missing child view surfaces from bind as a NullPointerException after the root has
    // already been added to the parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentPureTubePlayingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    // Every lookup sits inside this labeled block; leaving it by break skips the constructor call
    // and falls through to the error path, while finishing all lookups returns from inside it.
    missingId: {
      // The id is stored before each lookup so that, on a break, id still holds the one that
      // failed; reordering a pair so the lookup runs first would report the wrong view.
      id = R.id.ad_view_container;
      // The lookup searches the views below rootView, and the assignment to a typed local casts
      // the result, so a view with the right id but the wrong class throws a ClassCastException
      // rather than returning null.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      // Only a null result leads to the error; when several views are missing, the first one in
      // this order is named, and the next one shows up only after that is resolved.
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_to;
      LinearLayout btnAddTo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTo == null) {
        break missingId;
      }

      id = R.id.btn_alarm;
      AppCompatImageView btnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarm == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      LinearLayout btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_auto_play;
      AppCompatImageView btnAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoPlay == null) {
        break missingId;
      }

      id = R.id.btn_cc;
      AppCompatImageView btnCc = ViewBindings.findChildViewById(rootView, id);
      if (btnCc == null) {
        break missingId;
      }

      // This and several later ids are camelCase while most are snake_case; each constant must
      // match the layout's id attribute exactly, as there is no fallback spelling.
      id = R.id.btnChannel;
      LinearLayout btnChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnChannel == null) {
        break missingId;
      }

      id = R.id.btnClockMusic;
      LinearLayout btnClockMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnClockMusic == null) {
        break missingId;
      }

      id = R.id.btnClosePlaylist;
      AppCompatImageView btnClosePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePlaylist == null) {
        break missingId;
      }

      id = R.id.btnComment;
      LinearLayout btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      // The local is typed TextView to match the field, so this lookup enforces the same class
      // rule as the field declaration.
      id = R.id.btnDescription;
      TextView btnDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnDescription == null) {
        break missingId;
      }

      id = R.id.btn_down;
      AppCompatImageView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_down_radio;
      AppCompatImageView btnDownRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnDownRadio == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      AppCompatImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_full;
      AppCompatImageView btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.btnLoop;
      AppCompatImageView btnLoop = ViewBindings.findChildViewById(rootView, id);
      if (btnLoop == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_radio;
      AppCompatImageView btnNextRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRadio == null) {
        break missingId;
      }

      id = R.id.btn_pip;
      LinearLayout btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_play_radio;
      AppCompatImageView btnPlayRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayRadio == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      AppCompatImageView btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.btn_pre_radio;
      AppCompatImageView btnPreRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnPreRadio == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      AppCompatImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_share;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnShuffle;
      AppCompatImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnUpNext;
      LinearLayout btnUpNext = ViewBindings.findChildViewById(rootView, id);
      if (btnUpNext == null) {
        break missingId;
      }

      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      // frame_player must be a RelativeLayout or a subclass; the cast into this typed local fixes
      // that.
      id = R.id.frame_player;
      RelativeLayout framePlayer = ViewBindings.findChildViewById(rootView, id);
      if (framePlayer == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_audio_player;
      AppCompatImageView ivAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlayer == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ShapeableImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.ivClockMusic;
      AppCompatImageView ivClockMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivClockMusic == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_radio;
      ShapeableImageView ivThumbnailRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailRadio == null) {
        break missingId;
      }

      id = R.id.leftClickArea;
      TextView leftClickArea = ViewBindings.findChildViewById(rootView, id);
      if (leftClickArea == null) {
        break missingId;
      }

      id = R.id.ll_bottom_ctl;
      LinearLayout llBottomCtl = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCtl == null) {
        break missingId;
      }

      id = R.id.ll_bottom_ctl_radio;
      // Looked up as a ConstraintLayout, unlike ll_bottom_ctl above, which is fetched as a
      // LinearLayout.
      ConstraintLayout llBottomCtlRadio = ViewBindings.findChildViewById(rootView, id);
      if (llBottomCtlRadio == null) {
        break missingId;
      }

      id = R.id.llPlaylist;
      LinearLayout llPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylist == null) {
        break missingId;
      }

      id = R.id.llPlaylistDown;
      LinearLayout llPlaylistDown = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylistDown == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The PlayerView class must be available at runtime for this cast; the id player_view must
      // sit below the root, since the root itself is not searched.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.pr_loading;
      ProgressBar prLoading = ViewBindings.findChildViewById(rootView, id);
      if (prLoading == null) {
        break missingId;
      }

      id = R.id.pr_loading_radio;
      ProgressBar prLoadingRadio = ViewBindings.findChildViewById(rootView, id);
      if (prLoadingRadio == null) {
        break missingId;
      }

      id = R.id.rcv_video_playing;
      RecyclerView rcvVideoPlaying = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideoPlaying == null) {
        break missingId;
      }

      id = R.id.rcvVideoPlaylist;
      RecyclerView rcvVideoPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideoPlaylist == null) {
        break missingId;
      }

      id = R.id.rightClickArea;
      TextView rightClickArea = ViewBindings.findChildViewById(rootView, id);
      if (rightClickArea == null) {
        break missingId;
      }

      // Spelled seeBar in R.id, matching the layout as it stands; a rename in one place without
      // the other makes bind fail at this step.
      id = R.id.seeBar;
      SeekBar seeBar = ViewBindings.findChildViewById(rootView, id);
      if (seeBar == null) {
        break missingId;
      }

      id = R.id.seeBarRadio;
      SeekBar seeBarRadio = ViewBindings.findChildViewById(rootView, id);
      if (seeBarRadio == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_body_radio;
      TextView tvBodyRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyRadio == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_channel_sub;
      TextView tvChannelSub = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelSub == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration_time;
      TextView tvDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_music;
      TextView tvSpeedMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedMusic == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_seek;
      TextView tvTimeSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSeek == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePlaylist;
      TextView tvTitlePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePlaylist == null) {
        break missingId;
      }

      // Distinct id from tvTitlePlaylist just above; both lookups must succeed independently.
      id = R.id.tvTitlePlaylist1;
      TextView tvTitlePlaylist1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePlaylist1 == null) {
        break missingId;
      }

      id = R.id.tv_title_radio;
      TextView tvTitleRadio = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRadio == null) {
        break missingId;
      }

      id = R.id.video_controller;
      ConstraintLayout videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }

      id = R.id.viewRadio;
      ConstraintLayout viewRadio = ViewBindings.findChildViewById(rootView, id);
      if (viewRadio == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all earlier views were found and every local
      // is non-null.
      id = R.id.viewYT;
      ConstraintLayout viewYT = ViewBindings.findChildViewById(rootView, id);
      if (viewYT == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of the wrong type with all
      // children present fails here with a ClassCastException instead of the missing-view error.
      return new FragmentPureTubePlayingBinding((ConstraintLayout) rootView, adViewContainer,
          btnAddTo, btnAlarm, btnAudio, btnAutoPlay, btnCc, btnChannel, btnClockMusic,
          btnClosePlaylist, btnComment, btnDescription, btnDown, btnDownRadio, btnFavorite,
          btnFull, btnLoop, btnMore, btnNext, btnNextRadio, btnPip, btnPlay, btnPlayRadio, btnPre,
          btnPreRadio, btnSetting, btnShare, btnShuffle, btnSpeed, btnUpNext, clickArea,
          framePlayer, ivAudio, ivAudioPlayer, ivChannel, ivClockMusic, ivThumbnailRadio,
          leftClickArea, llBottomCtl, llBottomCtlRadio, llPlaylist, llPlaylistDown, llTab,
          nestedScrollView, playerView, prLoading, prLoadingRadio, rcvVideoPlaying, rcvVideoPlaylist,
          rightClickArea, seeBar, seeBarRadio, tvBody, tvBodyRadio, tvChannel, tvChannelSub,
          tvCurrentTime, tvDurationTime, tvSpeed, tvSpeedMusic, tvTime, tvTimeSeek, tvTitle,
          tvTitlePlaylist, tvTitlePlaylist1, tvTitleRadio, videoController, viewRadio, viewYT);
    }
    // Reached only through a break; id is the failing view's resource id, resolved to its full
    // name. For example, if btn_add_to and btn_alarm exist but btn_audio does not, id equals
    // R.id.btn_audio and the name has the form package:id/btn_audio.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resolved name is thrown instead of returning null, so
    // callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
