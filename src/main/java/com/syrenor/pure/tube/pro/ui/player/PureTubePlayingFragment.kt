/*
 * Runs the expanded player screen, showing either a video layout (DEFAULT and VIDEO_LOCAL items)
 * or a compact audio layout (radio, podcast, local music) and passing every user action to
 * MusicPlayerRemote. Updates arrive on two paths: the service-state LiveData observed in
 * onServiceConnected triggers updateUIView, updateLoadMore, loading and track refreshes, and the
 * progress helper calls onUpdateProgressViews while the fragment is resumed. Several flags link
 * the layout methods: isShowFullVideo, isShowFullPortrait, isShowController, isCaption and
 * stateVideoPlaying. Full screen is entered either by requesting landscape, which is handled in
 * onConfigurationChanged, or through setUpFullPortrait. Views exist between onCreateView and
 * onDestroyView and are wired in onViewCreated.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.BottomSettingViewBinding
import com.syrenor.pure.tube.pro.databinding.FragmentPureTubePlayingBinding
import com.syrenor.pure.tube.pro.extensions.dip
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.extensions.shareVideo
import com.syrenor.pure.tube.pro.extensions.slideIn
import com.syrenor.pure.tube.pro.extensions.slideOut
import com.syrenor.pure.tube.pro.extensions.getLanguageName
import com.syrenor.pure.tube.pro.helper.MusicProgressViewUpdateHelper
import com.syrenor.pure.tube.pro.model.StateVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.radio.view.sheet.SheetRadioPlaying
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.service.MusicPlayerService
import com.syrenor.pure.tube.pro.service.TrackVideoModel
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.ui.adapter.VideoPlayerAdapter
import com.syrenor.pure.tube.pro.ui.base.AbsMusicServiceFragment
import com.syrenor.pure.tube.pro.ui.sheet.DescriptionContentSheetView
import com.syrenor.pure.tube.pro.ui.sheet.CommentSheetView
import com.syrenor.pure.tube.pro.ui.sheet.SheetAddPlaylistView
import com.syrenor.pure.tube.pro.util.MusicUtil
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.getSizeHeightApp
import com.syrenor.pure.tube.pro.util.getSizeWidthApp
import com.syrenor.pure.tube.pro.util.sleepTime
import com.syrenor.pure.tube.pro.util.expandedPlaying
import kotlin.math.max
import kotlin.math.min

/**
 * Implements the progress callback so the helper can push the playback position into
 * onUpdateProgressViews. It also listens to shared preferences so the auto-play icon follows the
 * stored setting, whoever changes it.
 */
@UnstableApi
class PureTubePlayingFragment : AbsMusicServiceFragment(R.layout.fragment_pure_tube_playing),
    MusicProgressViewUpdateHelper.Callback,
    SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {

        @JvmStatic
        fun newInstance(): PureTubePlayingFragment {
            return PureTubePlayingFragment()
        }
    }

    private var isChangePip: Boolean = false
    /**
     * True while the player fills the screen. Landscape configuration changes and
     * setUpFullPortrait set it; seekbar styling, the settings sheet's screen-mode row and
     * changeFullVideo read it.
     */
    private var isShowFullVideo: Boolean = false
    /**
     * Mirrors whether videoController is shown; change it only through showAndHideController so
     * the flag and the view stay in step.
     */
    private var isShowController: Boolean = false
    /**
     * True only while a video that is not wider than tall fills the screen in portrait;
     * setUpVideoFull then uses the longer window side as the player height.
     */
    private var isShowFullPortrait: Boolean = false
    /**
     * Caption button state, set by changeCaption and overwritten from the player's selected
     * subtitle on each track change.
     */
    private var isCaption: Boolean = false
    /**
     * Copy of the current item's StateVideo taken in updateUIView, so onUpdateProgressViews can
     * pick a seekbar on every tick.
     */
    private var stateVideoPlaying = StateVideo.DEFAULT
    /**
     * Built in onCreate and started and stopped in onResume and onPause, so progress callbacks
     * arrive only while the fragment is resumed.
     */
    private lateinit var progressViewUpdateHelper: MusicProgressViewUpdateHelper
    private val viewModel: PlayingViewModel by viewModels()
    private var _binding: FragmentPureTubePlayingBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so no callback that can outlive the view may
     * touch it.
     */
    private val binding get() = _binding!!
    /**
     * Text for the settings sheet's quality row, reset to the "auto" string whenever a
     * video-layout item is shown.
     */
    private var qualityText = ""
    /**
     * Language name of the selected subtitle, filled on track change and shown in the settings
     * sheet and in the subtitle dialog title.
     */
    private var captionText = ""
    /**
     * True means the player crops to fill the frame (zoom) and false means it fits; setUPNoFull
     * forces it back to fit.
     */
    private var isFullOrFit = false
    /**
     * Records that the user opened the playlist panel, so updateLoadMore shows it again after a
     * refresh instead of leaving it closed.
     */
    private var showPlaylistPlaying = false
    private lateinit var videoPlaylistAdapter: VideoPlayerAdapter
    private lateinit var videoPlayerAdapter: VideoPlayerAdapter
    /**
     * Keeps openTrackSelectionDialog from stacking a second dialog; the dialog's dismiss callback
     * clears it.
     */
    var isShowingTrackSelectionDialog = false
    private var adView: AdView? = null
    /**
     * Time in ms of the last tap on the player or on a seek area. ACTION_DOWN compares against it
     * to spot double taps, and checkClickTime uses it to wait until tapping stops.
     */
    private var lastClickTime = 0L
    private var clickInterval = 0L
    /**
     * True while the double-tap seek areas are active and taps are being counted; checkClickTime
     * applies the seek and clears it.
     */
    private var isCountClick = false
    /**
     * Taps on the right area since the double tap; each adds 10 seconds to the pending forward
     * seek.
     */
    private var countClickRight = 0
    /**
     * The same count for the left area, where each tap adds 10 seconds of rewind.
     */
    private var countClickLeft = 0
    // The speed chosen before a long press held playback at 2x; 0 while no press holds it.
    private var speedBeforeHold = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs only this fragment as its callback, so it can be built before any view exists.
        progressViewUpdateHelper = MusicProgressViewUpdateHelper(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentPureTubePlayingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered together with clearing the binding, so a preference change cannot reach
        // setUpAutoPlay after the views are gone.
        PreferenceUtil.unregisterOnSharedPreferenceChangedListener(this)
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops position ticks while the screen is in the background; onResume restarts them.
        progressViewUpdateHelper.stop()

    }

    override fun onResume() {
        super.onResume()
        progressViewUpdateHelper.start()
    }

    private fun onChangeOnlyAudio() {
        // In audio-only mode the thumbnail covers the video, the caption and full-screen buttons
        // hide and the audio icon takes the app colour; the else branch restores all four.
        if (PreferenceUtil.isOnlyMusic) {
            binding.ivAudio.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorApp))
            binding.btnCc.isVisible = false
            binding.ivAudioPlayer.isVisible = true
            binding.btnFull.isVisible = false
        } else {
            binding.ivAudio.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_body))
            binding.btnCc.isVisible = true
            binding.ivAudioPlayer.isVisible = false
            binding.btnFull.isVisible = true
        }
    }

    private fun loadBannerPlayingView() {
        // No banner is requested when ads are not allowed, and adView then stays null.
        if (!AdsManager.canShowAds()) return
        adView = (requireActivity() as MainActivity).loadBanner(binding.adViewContainer, PlayingAdListener())
    }

    private fun setOnClickView() {
        binding.btnDescription.setOnClickListener {
            // The description sheet opens only after the detail for the current video has arrived;
            // until then a loading toast is shown.
            MusicPlayerRemote.videoDetail?.attributedDescriptionText?.let { description ->
                DescriptionContentSheetView().apply {
                    setDataPassListener(DescriptionDataPass(description))
                    show(this@PureTubePlayingFragment.childFragmentManager, "DescriptionContentSheetView")
                }
            } ?: run {
                showToast(R.string.loading)
            }
        }

        binding.btnComment.setOnClickListener {
            // The sheet needs both the token and the API URL, so it opens only when both are
            // present and shows a loading toast otherwise.
            val token = MusicPlayerRemote.videoDetail?.commentToken
            val commentApiUrl = MusicPlayerRemote.videoDetail?.commentApiUrl
            if (token != null && commentApiUrl != null) {
                CommentSheetView().apply {
                    setDataPassListener(CommentDataPass(token, commentApiUrl))
                    show(this@PureTubePlayingFragment.childFragmentManager, "CommentSheetView")
                }
            } else {
                showToast(R.string.loading)
            }
        }

        binding.btnChannel.setOnClickListener {
            // Does nothing before the video detail has loaded.
            MusicPlayerRemote.videoDetail?.let {
                (activity as MainActivity).openChannelPlayer(
                    it.channelTitle,
                    it.channelBrowseId
                )
            }

        }

        binding.btnShare.setOnClickListener {
            MusicPlayerRemote.currentVideo?.let {
                requireContext().shareVideo(it)
            }
        }
        binding.btnAudio.setOnClickListener {
            // Flips the stored preference first and then redraws from it, so the icons follow the
            // saved value.
            PreferenceUtil.isOnlyMusic = !PreferenceUtil.isOnlyMusic
            onChangeOnlyAudio()
        }
        // Applies the stored audio-only state once at setup, before any click.
        onChangeOnlyAudio()

        binding.btnPip.setOnClickListener {
            openPIP()
        }

        binding.seeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the floating time label; progress set by
                // onUpdateProgressViews passes through without changing it.
                if (fromUser) {
                    Log.e(
                        "MusicServiceActivity",
                        "PureTubePlayingFragment setOnSeekBarChangeListener.onProgressChanged: $progress"
                    )
                    // Progress is in milliseconds because onUpdateProgressViews sets max to the
                    // total duration, so it can be formatted directly.
                    binding.tvTimeSeek.text =
                        MusicUtil.getReadableDurationString(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.e("MusicServiceActivity", "PureTubePlayingFragment onStartTrackingTouch")
                binding.tvTimeSeek.isVisible = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.e("MusicServiceActivity", "PureTubePlayingFragment onStopTrackingTouch")
                // Seeks only on release, so a drag previews the time without moving playback; a
                // null seekBar falls back to 0.
                val seekPosition = seekBar?.progress?.toLong() ?: 0L
                MusicPlayerRemote.seekTo(seekPosition)
                binding.tvTimeSeek.isVisible = false
            }
        })
        // The audio-layout seekbar has no preview label and only seeks on release.
        binding.seeBarRadio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val seekPosition = seekBar.progress.toLong()
                MusicPlayerRemote.seekTo(seekPosition)
            }
        })
    }

    private fun changeFullVideo() {
        Log.e("changeFullVideo", "isShowFullVideo: ${isShowFullVideo}")
        Log.e("changeFullVideo", "isShowFullPortrait: ${isShowFullPortrait}")
        Log.e("changeFullVideo", "aspectRatio: ${MusicPlayerRemote.aspectRatio}")
        // Runs after every loading change. When a wider-than-tall video is in portrait full mode,
        // setUpFullPortrait(true) returns it to the normal layout, because btnFull handles such
        // videos by rotating to landscape.
        if (isShowFullVideo && isShowFullPortrait && MusicPlayerRemote.aspectRatio > 1) {
            setUpFullPortrait(true)
        }
    }
    private fun setOnClickControllerView() {
        // A long press raises playback to 2x after saving the current speed, and ACTION_UP
        // restores it. The controller is hidden so only the "2.0x" label shows.
        binding.framePlayer.setOnLongClickListener {
            Log.e("framePlayer", "setOnLongClickListener")
            if (isShowController) {
                showAndHideController(false)
            }
            // Saving the speed first lets ACTION_UP restore, for example, 1.25x after a hold
            // rather than a fixed 1x.
            speedBeforeHold = MusicPlayerRemote.speedPlayer
            MusicPlayerRemote.changeSpeed(2f)
            binding.tvTimeSeek.text = "2.0x"
            binding.tvTimeSeek.isVisible = true
            true
        }
        // Returns false so the view's own click and long-click detection still receive each event.
        binding.framePlayer.setOnTouchListener { _, event ->
            // Xử lý sự kiện khi chạm vào màn hình
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Every touch-down toggles the controller, including the first tap of a double
                    // tap.
                    showAndHideController(!isShowController)
                    // Lưu thời gian click đầu tiên
                    val currentTime = System.currentTimeMillis()
                    clickInterval = currentTime - lastClickTime
                    // A zero interval, from two downs in the same millisecond, leaves the seek
                    // state as it was.
                    if (clickInterval > 0) {
                        Log.e("framePlayer", "Khoảng thời gian giữa các lần click là: ${clickInterval}ms")

                        // Example: downs at 1000 ms and 1350 ms give 350 ms, under 500, so the
                        // left and right seek areas appear and counting starts. A gap of 600 ms
                        // hides them again.
                        if (clickInterval < 500) {
                            // Đây là double click
                            binding.clickArea.isVisible = true
                            isCountClick = true
                        } else {
                            binding.clickArea.isVisible = false
                            isCountClick = false
                        }
                    }
                    // Cập nhật lastClickTime
                    lastClickTime = currentTime
                }
                MotionEvent.ACTION_UP -> {
                    /**
                     * Khi bạn giữ ngón tay trên màn hình, cập nhật tốc độ
                     * thành 2 lần tốc độ hiện tại (hoặc bất kỳ tốc độ nào bạn muốn).
                     * Khi bạn nhấc ngón tay khỏi màn hình, đặt lại tốc độ thành tốc độ ban đầu.
                     */

                    if (speedBeforeHold > 0f) {
                        MusicPlayerRemote.changeSpeed(speedBeforeHold)
                        speedBeforeHold = 0f
                        binding.tvTimeSeek.isVisible = false
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    Log.e("framePlayer", "setOnTouchListener ACTION_CANCEL")
                }
            }
            false
        }

        // Updating lastClickTime pushes back the moment checkClickTime applies the seek, so rapid
        // taps add up before anything moves.
        binding.rightClickArea.setOnClickListener {
            Log.e("framePlayer", "rightClickArea")
            if (isShowController) {
                showAndHideController(false)
            }
            lastClickTime = System.currentTimeMillis()
            countClickRight++
            binding.leftClickArea.text = ""
            // Clears the left label so only one direction shows. Example: three taps show "30 s",
            // and the seek itself waits for checkClickTime.
            binding.rightClickArea.text = "▶ ▶ ▶ \n ${countClickRight * 10} s"
        }

        binding.leftClickArea.setOnClickListener {
            Log.e("framePlayer", "leftClickArea")
            if (isShowController) {
                showAndHideController(false)
            }
            lastClickTime = System.currentTimeMillis()
            countClickLeft++
            binding.rightClickArea.text = ""
            // Mirrors the right area: it clears the right label and shows the accumulated rewind,
            // such as "20 s" after two taps.
            binding.leftClickArea.text = "◀ ◀ ◀ \n ${countClickLeft * 10} s"
        }

        binding.btnDown.setOnClickListener {
            (requireActivity() as MainActivity).collapsePanel()
        }

        binding.btnPlay.setOnClickListener {
            MusicPlayerRemote.playAndPause()
        }
        binding.btnFull.setOnClickListener {
            // An aspectRatio above 1 means wider than tall. Such videos enter full screen by
            // forcing landscape and leave it by returning orientation to unspecified;
            // onConfigurationChanged then rebuilds the layout.
            if (MusicPlayerRemote.aspectRatio > 1) {
                if (isShowFullVideo) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    isShowFullPortrait = false
                } else {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    isShowFullPortrait = false
                }
            } else {
                // Upright or square videos stay in portrait, and the current isShowFullVideo tells
                // setUpFullPortrait whether to leave or enter portrait full mode.
                setUpFullPortrait(isShowFullVideo)
            }
        }
        binding.tvSpeed.setOnClickListener {
            showSpeedSelectionDialog()
        }

        binding.btnSetting.setOnClickListener {
            openBottomSetting()
        }
        binding.btnCc.setOnClickListener {
            // selectCaptionDefault returns false when there are no subtitles, so the icon flips
            // only when a track was selected or disabled.
            if (selectCaptionDefault()) {
                changeCaption(!isCaption)
            }
        }

        binding.btnAutoPlay.setOnClickListener {
            // Only the preference changes here; onSharedPreferenceChanged redraws the icon for the
            // "auto_play_video" key.
            PreferenceUtil.isAutoPlayVideo = !PreferenceUtil.isAutoPlayVideo
        }
        binding.btnNext.setOnClickListener {
            MusicPlayerRemote.nextVideo()
        }
        binding.btnPre.setOnClickListener {
            MusicPlayerRemote.previousVideo()
        }
        binding.btnAddTo.setOnClickListener {
            openAddToPlaylist()
        }
    }

    /**
     * Acts on the state before the toggle. With captions off it selects the first subtitle in the
     * list, and with captions on it disables subtitles; the caller then flips isCaption.
     */
    private fun selectCaptionDefault(): Boolean {
            val listSubtitle = MusicPlayerRemote.listSubtitle
            if (listSubtitle.isEmpty()) {
                Toast.makeText(context, "No subtitles available", Toast.LENGTH_SHORT).show()
                return false
            }
            if (!isCaption) {
                val subtitle = listSubtitle[0]
                MusicPlayerRemote.selectTrack(subtitle)
            } else {
                MusicPlayerRemote.disableSubtitles()
            }

        return true

    }
    /**
     * Does nothing when no video is current.
     */
    private fun openAddToPlaylist() {
        MusicPlayerRemote.currentVideo?.let { video: VideoItemModel ->
            SheetAddPlaylistView().apply {
                setDataPassListener(AddToPlaylistDataPass(video))
                show(this@PureTubePlayingFragment.childFragmentManager, "SheetAddPlaylistView")
            }
        }
    }

    private fun setOnClickControllerViewRadio() {
        // Fed by viewModel.checkFavorite, which updateUIView calls for each audio-layout item.
        viewModel.isFavorite().observe(viewLifecycleOwner) {
            if (it) {
                binding.btnFavorite.setImageResource(R.drawable.ic_heart_red)
            } else {
                binding.btnFavorite.setImageResource(R.drawable.ic_heart)
            }
        }
        binding.btnMore.setOnClickListener {
            MusicPlayerRemote.currentVideo
        }

        binding.btnFavorite.setOnClickListener {
            MusicPlayerRemote.currentVideo?.let {
                // The view model handles the favorite action, and the observer above redraws the
                // heart from its result.
                viewModel.actionFavorite(it)
            }

        }
        binding.btnUpNext.setOnClickListener {
            SheetRadioPlaying().show(childFragmentManager, "SheetRadioPlaying")
        }
        binding.btnSpeed.setOnClickListener {
            showSpeedSelectionDialog()
        }
        binding.btnClockMusic.setOnClickListener {
            // Opens the sleep timer from the audio layout, handing this fragment to its listener.
            SheetSleepTime()
                .apply {
                    setDataPassListener(RadioSleepTimeListener(this@PureTubePlayingFragment))
                    show(this@PureTubePlayingFragment.childFragmentManager, "SheetSleepTime")
                }
        }
        binding.btnAlarm.setOnClickListener {
            MusicPlayerRemote.currentVideo?.let {
                requireContext().shareVideo(it)
            }
        }
        binding.btnDownRadio.setOnClickListener {
            (requireActivity() as MainActivity).collapsePanel()
        }

        binding.btnPlayRadio.setOnClickListener {
            MusicPlayerRemote.playAndPause()
        }
        binding.btnNextRadio.setOnClickListener {
            MusicPlayerRemote.nextVideo()
        }
        binding.btnPreRadio.setOnClickListener {
            MusicPlayerRemote.previousVideo()
        }
    }

    /**
     * The activity enters PiP; onPictureInPictureModeChanged then hides the controller.
     */
    private fun openPIP() {
        (activity as MainActivity).enterPipMode()
    }

    private fun openBottomSetting() {
        // A new binding is inflated on each call, so every row shows the state as read below at
        // opening time.
        val bottomSetting = BottomSettingViewBinding.inflate(this.layoutInflater)
        if (isCaption) {
            bottomSetting.tvCaption.text = captionText
        } else {
            bottomSetting.tvCaption.text = getString(R.string.off)
        }
        if (PreferenceUtil.isLoopOneVideo) {
            bottomSetting.tvLoopVideo.text = getString(R.string.on)
        } else {
            bottomSetting.tvLoopVideo.text = getString(R.string.off)
        }
        // The screen-mode row appears only for wider-than-tall videos in full screen, where fit
        // and zoom give different results.
        if (isShowFullVideo && MusicPlayerRemote.aspectRatio > 1) {
            bottomSetting.btnScreenMode.isVisible = true
            if (isFullOrFit) {
                bottomSetting.tvScreenMode.text = getString(R.string.full)
            } else {
                bottomSetting.tvScreenMode.text = getString(R.string.fit)
            }
        } else {
            bottomSetting.btnScreenMode.isVisible = false
        }
        bottomSetting.tvQuality.text = qualityText

        // sleepTime uses 999 for end of track and -1 for off; any other value is minutes, e.g.
        // 30 shows as "30 minutes".
        bottomSetting.tvClock.text = if (sleepTime == 999) {
            getString(R.string.end_of_track)
        } else {
            if (sleepTime == -1) {
                getString(R.string.off)
            } else {
                "${sleepTime} ${getString(R.string.minutes)}"
            }
        }

        // The audio track row appears only when there is more than one audio language to choose
        // from.
        if (MusicPlayerRemote.listAudioLanguage.size > 1) {
            bottomSetting.btnRecording.isVisible = true
            MusicPlayerRemote.exoPlayer?.let {
                val currentAudioName = getCurrentAudioName(it)
                Log.e("onTracksChanged", "settingView : $currentAudioName")
                bottomSetting.tvRecording.text = currentAudioName
            }

        } else {
            bottomSetting.btnRecording.isVisible = false
        }

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(bottomSetting.root)
        // Sets the sheet's collapsed height to the configured dimension, so it opens showing that
        // much content.
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.apply {
                peekHeight = dip(R.dimen.height_setting)
            }
        // Each track row closes the sheet before opening its dialog, so only one of them is on
        // screen.
        bottomSetting.btnRecording.setOnClickListener {
            bottomSheetDialog.dismiss()
            openTrackSelectionDialog(C.TRACK_TYPE_AUDIO)
        }
        bottomSetting.btnScreenMode.setOnClickListener {
            // Applies to the player at once and updates the row text in place without closing the
            // sheet.
            isFullOrFit = !isFullOrFit
            if (isFullOrFit) {
                bottomSetting.tvScreenMode.text = getString(R.string.full)
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                bottomSetting.tvScreenMode.text = getString(R.string.fit)
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }
        bottomSetting.btnCaption.setOnClickListener {
            bottomSheetDialog.dismiss()
            openTrackSelectionDialog(C.TRACK_TYPE_TEXT)
        }
        bottomSetting.btnQuality.setOnClickListener {
            bottomSheetDialog.dismiss()
            openTrackSelectionDialog(C.TRACK_TYPE_VIDEO)
        }
        bottomSetting.btnLoopVideo.setOnClickListener {
            // Toggles the stored flag and updates the row text in place; the sheet stays open.
            PreferenceUtil.isLoopOneVideo = !PreferenceUtil.isLoopOneVideo
            if (PreferenceUtil.isLoopOneVideo) {
                bottomSetting.tvLoopVideo.text = getString(R.string.on)
            } else {
                bottomSetting.tvLoopVideo.text = getString(R.string.off)
            }
        }
        bottomSetting.btnClock.setOnClickListener {
            SheetSleepTime()
                .apply {
                    // The listener also refreshes the open settings sheet, which reads the sleep
                    // time only once when built.
                    setDataPassListener(SheetSleepTimeListener(this@PureTubePlayingFragment, bottomSetting))
                    show(this@PureTubePlayingFragment.childFragmentManager, "SheetSleepTime")
                }
        }

        bottomSheetDialog.show()
    }

    private fun openTrackSelectionDialog(trackType: Int) {
        if (isShowingTrackSelectionDialog) {
            // Dialog is already showing, do nothing
            return
        }

        val exoPlayer = MusicPlayerRemote.exoPlayer

        // Nothing opens when there is no player or willHaveContent reports no tracks to offer; the
        // flag then stays false.
        if (exoPlayer != null && !isShowingTrackSelectionDialog) {
            if (TrackSelectionDialog.willHaveContent(exoPlayer)) {
                // Set before showing, so a second request while the dialog is open returns early;
                // the dismiss callback clears it.
                isShowingTrackSelectionDialog = true
                TrackSelectionDialog.createForPlayer(exoPlayer, trackType) { _ ->
                    // Reset the flag when the dialog is dismissed
                    isShowingTrackSelectionDialog = false
                }.show(childFragmentManager, /* tag= */ null)
            }
        }
    }

    private fun setUpPlaylistPlaying() {
        // The open handle animates the panel in, the close button animates it out, and
        // showPlaylistPlaying records the choice for updateLoadMore.
        binding.llPlaylistDown.setOnClickListener {
            showPlaylistPlaying = true
            binding.llPlaylist.slideIn()
        }
        binding.btnClosePlaylist.setOnClickListener {
            showPlaylistPlaying = false
            binding.llPlaylist.slideOut()
        }
        // Draws the loop icon from the stored flag before any click.
        setUILoopPlaylist(PreferenceUtil.isLoopPlaylist)
        binding.btnLoop.setOnClickListener {
            val loop = PreferenceUtil.isLoopPlaylist
            PreferenceUtil.isLoopPlaylist = !loop
            setUILoopPlaylist(!loop)
        }
        binding.btnShuffle.setOnClickListener {
            // The shuffle reorders the list inside MusicPlayerRemote, so the adapter is refilled
            // from there.
            MusicPlayerRemote.randomPlaylistPlaying()
            videoPlaylistAdapter.submitList(MusicPlayerRemote.listPlaylistVideo)
        }
        // Created during onViewCreated. updateUIView and updateLoadMore submit lists to this
        // lateinit adapter, so they rely on it having been built. A tap plays the item by its
        // position in the playlist.
        videoPlaylistAdapter = VideoPlayerAdapter(1) { video: VideoItemModel, position: Int, _ ->
            MusicPlayerRemote.doPlayMusicInPlaylist(video, position)
        }
        binding.rcvVideoPlaylist.apply {

            layoutManager = LinearLayoutManager(this@PureTubePlayingFragment.context)
            adapter = videoPlaylistAdapter
        }
    }

    private fun setUILoopPlaylist(isLoop: Boolean) {
        if (isLoop) {
            binding.btnLoop.setImageResource(R.drawable.p_loop1)
        } else {
            binding.btnLoop.setImageResource(R.drawable.p_loop0)
        }
    }

    private fun setUpTextViewController() {
        Log.e(
            "PureTubePlayingFragment",
            "VIDEO_STATE_TRACK_CHANGE setUpTextViewController: ${MusicPlayerRemote.speedPlayer}"
        )

        // The player's selected subtitle decides the caption state, so this corrects isCaption
        // after any toggle or dialog choice.
        val selectedSubtitle = MusicPlayerRemote.selectedSubtitle
        selectedSubtitle?.let {
            changeCaption(true)
            captionText = getLanguageName(it)
        } ?: run {
            changeCaption(false)
        }
        Log.e("PureTubePlayingFragment", "VIDEO_STATE_TRACK_CHANGE setUpCaption: $selectedSubtitle")
    }

    private fun changeCaption(caption: Boolean) {
        isCaption = caption
        if (isCaption) {
            binding.btnCc.setImageResource(R.drawable.p_subtitle_on)
        } else {
            binding.btnCc.setImageResource(R.drawable.p_subtitle_off)
        }
    }


    private fun setUPSeeBarControl() {
        // In full screen the seekbar shows only with the controller and its thumb stays opaque.
        // Otherwise the bar stays as laid out, and only its thumb hides with the controller (alpha
        // 0 of 255).
        val alpha = if (isShowFullVideo) {
            if (isShowController) {
                binding.seeBar.isVisible = true
            } else {
                binding.seeBar.isVisible = false
            }
            255
        } else {
            if (isShowController) {
                255
            } else {
                0
            }
        }
        binding.seeBar.thumb.alpha = alpha
    }

    private fun showAndHideController(isShow: Boolean) {
        // isInvisible hides the controller but keeps its space in the layout.
        if (!isShow) {
            isShowController = false
            binding.videoController.isInvisible = true
        } else {
            isShowController = true
            binding.videoController.isVisible = true
        }
        setUPSeeBarControl()
    }

    private fun updateUIView() {
        // Runs on UPDATE_VIDEO_VIEW, and nothing happens without a current video.
        MusicPlayerRemote.currentVideo?.run {
            (activity as MainActivity).showBottomSheet()
            stateVideoPlaying = this.stateVideo
            // Falls back to a bundled image when the item has no bitmap: a music icon for local
            // music and the app image otherwise.
            val bitmapThum = bitmap ?: BitmapFactory.decodeResource(
                resources, if (stateVideo == StateVideo.MUSIC_LOCAL) {
                    R.drawable.ic_music_playing
                } else {
                    R.drawable.appstore
                }
            )
            // DEFAULT and VIDEO_LOCAL use the video layout; every other state, such as RADIO,
            // PODCAST or MUSIC_LOCAL, uses the audio layout.
            if (stateVideo != StateVideo.DEFAULT && stateVideo != StateVideo.VIDEO_LOCAL) {
                binding.viewYT.isVisible = false
                binding.viewRadio.isVisible = true
                binding.tvTitleRadio.text = name
                binding.tvBodyRadio.text = shortViewCount
                binding.ivThumbnailRadio.setImageBitmap(bitmapThum)
                viewModel.checkFavorite(this)
                // Items with a length get a seekbar, times and a speed button. A RADIO stream gets
                // none of these, and both speed labels are reset to the 1.0x text.
                if (stateVideo != StateVideo.RADIO) {
                    binding.seeBarRadio.isVisible = true
                    binding.tvCurrentTime.isVisible = true
                    binding.tvDurationTime.isVisible = true
                    binding.btnSpeed.isVisible = true
                    if (stateVideo == StateVideo.MUSIC_LOCAL) {
                        binding.btnMore.isVisible = false
                    } else {
                        binding.btnMore.isVisible = true
                    }
                } else {
                    binding.tvSpeed.text = getString(R.string._1_0x)
                    binding.tvSpeedMusic.text = getString(R.string._1_0x)
                    binding.btnSpeed.isVisible = false
                    binding.seeBarRadio.isVisible = false
                    binding.tvCurrentTime.isVisible = false
                    binding.tvDurationTime.isVisible = false
                    binding.btnMore.isVisible = true
                }

            } else {
                binding.viewYT.isVisible = true
                binding.viewRadio.isVisible = false
                qualityText = getString(R.string.auto)
                binding.tvTitle.text = name
                // Scrolls the details back to the top for the new video.
                binding.nestedScrollView.scrollTo(0, 0)
                if (MusicPlayerRemote.isPreviousVideo) {
                    binding.btnPre.isVisible = true
                } else {
                    // isInvisible keeps btnPre's slot so the neighbouring buttons do not shift.
                    binding.btnPre.isInvisible = true
                }
                binding.ivAudioPlayer.setImageBitmap(bitmapThum)
                // Local videos hide the add, auto-play, channel, comment and description buttons,
                // and their body line shows the item's view-count text.
                if (stateVideo == StateVideo.VIDEO_LOCAL) {
                    binding.btnAddTo.isVisible = false
                    binding.btnAutoPlay.isVisible = false
                    binding.btnChannel.isVisible = false
                    binding.btnComment.isVisible = false
                    binding.btnDescription.isVisible = false
                    binding.tvBody.text = shortViewCount
                    // A statePlaylistPlaying of 0 hides the playlist. Any other value opens it
                    // with the generic "playlist" title and marks it as open.
                    if (MusicPlayerRemote.statePlaylistPlaying == 0) {
                        binding.llPlaylistDown.isVisible = false
                        binding.llPlaylist.isVisible = false
                    } else {
                        binding.tvTitlePlaylist.text = getString(R.string.playlist)
                        binding.tvTitlePlaylist1.text = getString(R.string.playlist)
                        binding.llPlaylistDown.isVisible = true
                        showPlaylistPlaying = true
                        binding.llPlaylist.isVisible = true
                        videoPlaylistAdapter.submitList(MusicPlayerRemote.listPlaylistVideo)
                    }
                } else {
                    binding.btnAddTo.isVisible = true
                    binding.btnAutoPlay.isVisible = true
                    binding.btnChannel.isVisible = true
                    binding.btnComment.isVisible = true
                    binding.btnDescription.isVisible = true
                }
            }

            // The panel is expanded only for a playing item and only when expandedPlaying is set.
            if (this.isPlaying) {
                if (expandedPlaying) {
                    (activity as MainActivity).checkExpandPanel()
                }
            }
        }
    }

    private fun setUPNoFull() {
        // Leaving full screen always returns the player to fit mode.
        isFullOrFit = false
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // Brings back the playlist handle, which setUpVideoFull hid, when a playlist is playing.
        if (MusicPlayerRemote.statePlaylistPlaying != 0) {
            binding.llPlaylistDown.isVisible = true
        }
        // Width and height of 0 mean "match constraints", so with a 16:9 ratio the height follows
        // the width. For example, a 1080 px wide screen gives a player about 607 px high.
        val playerParams = ConstraintLayout.LayoutParams(0, 0)
        playerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        playerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        playerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        playerParams.dimensionRatio = "16:9"
        binding.framePlayer.layoutParams = playerParams
        val seekBarParams =
            binding.seeBar.layoutParams as ConstraintLayout.LayoutParams
        seekBarParams.topMargin = dip(R.dimen.bottom_seer)
        binding.seeBar.layoutParams = seekBarParams
        val bottomBarParams =
            binding.llBottomCtl.layoutParams as ConstraintLayout.LayoutParams
        bottomBarParams.bottomMargin = dip(R.dimen.bottom_time)
        binding.llBottomCtl.layoutParams = bottomBarParams
    }

    private fun setUpVideoFull() {
        // Full screen hides both the playlist handle and the panel.
        binding.llPlaylistDown.isVisible = false
        binding.llPlaylist.isVisible = false
        val seekBarParams =
            binding.seeBar.layoutParams as ConstraintLayout.LayoutParams
        seekBarParams.topMargin = dip(R.dimen.bottom_seer_full)
        binding.seeBar.layoutParams = seekBarParams
        // Portrait full mode fills the longer window side, while landscape uses the shorter side,
        // which is the height after rotation. For a 1080 by 2340 window that is 2340 and 1080
        // respectively.
        val height =
            if (isShowFullPortrait) {
                max(getSizeHeightApp(), getSizeWidthApp())
            } else {
                min(getSizeHeightApp(), getSizeWidthApp())
            }

        val playerParams = ConstraintLayout.LayoutParams(0, height)
        playerParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        playerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        playerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Clears the 16:9 ratio set by setUPNoFull so the fixed height takes effect.
        playerParams.dimensionRatio = null
        binding.framePlayer.layoutParams = playerParams
        val bottomBarParams =
            binding.llBottomCtl.layoutParams as ConstraintLayout.LayoutParams
        bottomBarParams.bottomMargin = dip(R.dimen.bottom_time_full)
        binding.llBottomCtl.layoutParams = bottomBarParams
    }

    private fun setUpAutoPlay() {
        if (PreferenceUtil.isAutoPlayVideo) {
            binding.btnAutoPlay.setImageResource(R.drawable.p_auto_play_on)
        } else {
            binding.btnAutoPlay.setImageResource(R.drawable.p_auto_play_off)
        }
    }

    private fun setUpRcvVideo() {
        // Tapping a related video plays it and then asks AdsManager to show an ad.
        videoPlayerAdapter = VideoPlayerAdapter { video: VideoItemModel, position: Int, _ ->
            MusicPlayerRemote.playVideo(video)
            AdsManager.showAds(requireActivity())
        }
        binding.rcvVideoPlaying.apply {
            layoutManager = LinearLayoutManager(this@PureTubePlayingFragment.context)
            adapter = videoPlayerAdapter
        }
        viewModel.listVideo.observe(viewLifecycleOwner) {
            videoPlayerAdapter.submitList(it)
        }
        val nestedScrollView = binding.nestedScrollView
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            Log.e("MusicServiceActivity", "PureTubePlayingFragment nestedScrollView")
            // Loads more once the view is within 200 px of the end. With 3000 px of content and a
            // 1000 px viewport, any scrollY from 1800 triggers it, and each scroll event inside
            // that zone calls loadMoreVideo again.
            if (scrollY >= nestedScrollView.getChildAt(0).height - nestedScrollView.height - 200) {
                // Khi cuộn gần đến cuối view, gọi hàm để load thêm dữ liệu
                Log.e(
                    "MusicServiceActivity",
                    "PureTubePlayingFragment nestedScrollView loadMoreData"
                )
                viewModel.loadMoreVideo()
            }
        })
    }

    private fun updateLoadMore() {
        // Runs on UPDATE_LOAD_MORE: it refreshes the related list, then fills the text and channel
        // image from videoDetail.
        viewModel.setListVideo()
        MusicPlayerRemote.videoDetail?.let {
            binding.tvTitle.text = it.title
            binding.tvBody.text = it.subTitle
            binding.tvChannel.text = it.channelTitle
            binding.tvChannelSub.text = it.channelCount
            Glide.with(binding.ivChannel)
                .load(it.channelThumbnailUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(binding.ivChannel)
        }
        if (MusicPlayerRemote.statePlaylistPlaying == 0) {
            binding.llPlaylistDown.isVisible = false
            binding.llPlaylist.isVisible = false
        } else {
            binding.tvTitlePlaylist.text = MusicPlayerRemote.titlePlaylist
            binding.tvTitlePlaylist1.text = MusicPlayerRemote.titlePlaylist
            binding.llPlaylistDown.isVisible = true
            // The panel is shown again only if the user had left it open.
            if (showPlaylistPlaying) {
                binding.llPlaylist.isVisible = true
            }
            videoPlaylistAdapter.submitList(MusicPlayerRemote.listPlaylistVideo)
        }

    }

    /**
     * The argument is the current full-screen state: true leaves portrait full mode and false
     * enters it, and both flags always move together.
     */
    private fun setUpFullPortrait(isFull: Boolean) {
        if (isFull) {
            isShowFullPortrait = false
            isShowFullVideo = false
            setUPNoFull()
        } else {
            isShowFullVideo = true
            isShowFullPortrait = true
            setUpVideoFull()
        }
    }

    private fun showSpeedSelectionDialog() {
        // The two lists are index-aligned, so which picks the matching label and value.
        val speedOptions =
            listOf("0.25x", "0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x")
        val speedValues = listOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)

        AlertDialog.Builder(requireContext())
            .setTitle("Speed " + binding.tvSpeed.text)
            .setItems(speedOptions.toTypedArray()) { _, which ->
                Log.e("EXOPlayManager", "    showSubtitleSelectionDialog() ${which}")
                // Both speed labels are updated so the video and audio layouts agree.
                MusicPlayerRemote.speedPlayer = speedValues[which]
                binding.tvSpeed.text = speedOptions[which]
                binding.tvSpeedMusic.text = speedOptions[which]
            }
            .setNegativeButton(getString(R.string.action_cancel)) { _, _ ->
            }
            .show()
    }

    /**
     * The play buttons of both layouts follow MusicPlayerRemote.isPlaying.
     */
    private fun updatePlayPauseDrawableState() {
        if (MusicPlayerRemote.isPlaying) {
            binding.btnPlay.setImageResource(R.drawable.p_pause)
            binding.btnPlayRadio.setImageResource(R.drawable.p_pause)
        } else {
            binding.btnPlay.setImageResource(R.drawable.p_play_arrow)
            binding.btnPlayRadio.setImageResource(R.drawable.p_play_arrow)
        }
    }

    private fun showSubtitleSelectionDialog() {
            val listSubtitle = MusicPlayerRemote.listSubtitle
            if (listSubtitle.isEmpty()) {
                Toast.makeText(context, "No subtitles available", Toast.LENGTH_SHORT).show()
                return
            }
            // Index-aligned with listSubtitle, so which maps back to the right track; a missing
            // language becomes an empty string before the name lookup.
            val availableSubtitles = listSubtitle.map { track: TrackVideoModel ->
                val language = track.format.language ?: ""
                getLanguageName(language)
            }
            // Show an AlertDialog with the available subtitles
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.caption) + ": $captionText")
                .setItems(
                    availableSubtitles.toTypedArray()
                ) { _, which ->  // _ because here, dialog isn't needed
                    Log.e("EXOPlayManager", "    showSubtitleSelectionDialog() ${which}")
                    MusicPlayerRemote.selectTrack(listSubtitle[which]) // Pass the selected subtitle
                }
                .setPositiveButton(getString(R.string.off)) { _, _ ->
                    MusicPlayerRemote.disableSubtitles()
                }
                .setNegativeButton(getString(R.string.action_cancel)) { _, _ ->
                }
                .show()
    }

    /**
     * Called on every video-layout progress tick. It acts only while counting and once 800 ms have
     * passed since the last tap.
     */
    private fun checkClickTime(progress: Long, total: Long) {
        val currentTime = System.currentTimeMillis()
        // Tính thời gian từ lần click cuối
        val timeSinceLastClick = currentTime - lastClickTime

        if (isCountClick) {
            if (timeSinceLastClick < 800) {
                Log.e("framePlayer", "checkClickTime: ${timeSinceLastClick}ms")
            } else {
                Log.e("framePlayer", "checkClickTime isCountClick: $isCountClick")
                Log.e("framePlayer", "checkClickTime countClickRight: ${countClickRight}")
                Log.e("framePlayer", "checkClickTime countClickLeft: ${countClickLeft}")
                if (countClickRight > 0) {
                    // Example: at 60000 ms with three right taps the target is 90000 ms, and a
                    // total of 80000 ms caps it at 80000.
                    val newTime = (progress + (countClickRight * 10 * 1000)).coerceAtMost(total)
                    MusicPlayerRemote.seekTo(newTime)
                }
                if (countClickLeft > 0) {
                    // Rewind stops at 0; for example, 5000 ms with one left tap gives 0, not
                    // -5000.
                    val newTime =
                        (progress - (countClickLeft * 10 * 1000)).coerceAtLeast(0)
                    MusicPlayerRemote.seekTo(newTime)
                }
                // Clears the counts, flags and labels so the next double tap starts fresh.
                binding.clickArea.isVisible = false
                isCountClick = false
                countClickRight = 0
                countClickLeft = 0
                binding.leftClickArea.text = ""
                binding.rightClickArea.text = ""
            }
        }
    }

    /**
     * Takes the first selected track in an audio group and returns its label, then its language,
     * then "Auto"; it returns null when no audio track is selected.
     */
    fun getCurrentAudioName(player: Player): String? {
        val tracks = player.currentTracks
        for (group in tracks.groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until group.length) {
                    if (group.isTrackSelected(i)) {
                       return   group.getTrackFormat(i).label ?: group.getTrackFormat(i).language ?: "Auto"
                    }
                }
            }
        }
      return null
    }

    fun setUpTimeAlarm() {
        // A sleepTime of -1 means the timer is off and gets the plain colour; any other value
        // tints the clock icon with the app colour.
        if (sleepTime == -1) {
            binding.ivClockMusic.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_color))
        } else {
            binding.ivClockMusic.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorApp))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("TestNoti", "PureTubePlayingFragment: onViewCreated")
        // setUpPlaylistPlaying runs last here and creates videoPlaylistAdapter, which later
        // service updates fill.
        loadBannerPlayingView()
        setUpTimeAlarm()
        setUpRcvVideo()
        setOnClickView()
        setOnClickControllerView()
        setOnClickControllerViewRadio()
        // Registered here and unregistered in onDestroyView, so it lives exactly as long as the
        // views.
        PreferenceUtil.registerOnSharedPreferenceChangedListener(this)
        setUpAutoPlay()
        setUpPlaylistPlaying()
    }


    override fun onServiceConnected() {
        // Attaches the shared player to the view. The observer is tied to viewLifecycleOwner, so
        // it stops with the view.
        binding.playerView.player = MusicPlayerRemote.exoPlayer
        MusicPlayerRemote.statePlayerService.observe(viewLifecycleOwner) {
            Log.e(
                "MusicServiceActivity",
                "PureTubePlayingFragment MusicPlayerRemote.testState: $it"
            )
            // Each service state refreshes one part of the screen, and other values are ignored.
            when (it) {
                MusicPlayerService.VIDEO_STATE_READY -> {
                    showLoading(false)
                }
                MusicPlayerService.VIDEO_STATE_BUFFERING -> {
                    showLoading(true)
                }
                MusicPlayerService.VIDEO_STATE_PLAY_READY -> {
                    updatePlayPauseDrawableState()
                    setUpTimeAlarm()
                }
                MusicPlayerService.UPDATE_VIDEO_VIEW -> {
                    updateUIView()
                }
                MusicPlayerService.UPDATE_LOAD_MORE -> {
                    updateLoadMore()
                }
                MusicPlayerService.VIDEO_STATE_TRACK_CHANGE -> {
                    setUpTextViewController()
                }
            }
        }
    }


    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            binding.prLoading.isVisible = true
            binding.prLoadingRadio.isVisible = true
        } else {
            // Spinners become invisible rather than gone, and the play icon is refreshed once
            // loading ends.
            binding.prLoading.isInvisible = true
            binding.prLoadingRadio.isInvisible = true
            updatePlayPauseDrawableState()
        }
        // Runs both when loading starts and when it ends.
        changeFullVideo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("FUllTEST", "onConfigurationChanged PureTubePlayingFragment: $newConfig")
        // In PiP the layout is left unchanged, so the small window keeps its current player
        // layout.
        if (requireActivity().isInPictureInPictureMode) {
            Log.e(
                "FUllTEST",
                "onConfigurationChanged PureTubePlayingFragment: isInPictureInPictureMode"
            )
        } else {
            // Portrait leaves full screen and shows the status bars; landscape hides them and
            // enters full screen. isShowFullPortrait is not changed here.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isShowFullVideo = false
                Log.e(
                    "FUllTEST",
                    "PureTubePlayingFragment onConfigurationChanged ORIENTATION_PORTRAIT"
                )
                (requireActivity() as MainActivity).showStatusBars()
                setUPNoFull()
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape mode (Fullscreen)
                isShowFullVideo = true
                Log.e(
                    "FUllTEST",
                    "PureTubePlayingFragment onConfigurationChanged ORIENTATION_LANDSCAPE"
                )
                (requireActivity() as MainActivity).hideStatusBars()
                setUpVideoFull()
            }
        }
        isChangePip = false
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        Log.e(
            "FUllTEST",
            "PureTubePlayingFragment onPictureInPictureModeChanged: $isInPictureInPictureMode"
        )
        if (isInPictureInPictureMode) {
            // Hides the controller so the PiP window shows only the video.
            showAndHideController(false)
        }
    }

    override fun onUpdateProgressViews(progress: Long, total: Long) {
        // DEFAULT and VIDEO_LOCAL use the video seekbar, MUSIC_LOCAL and PODCAST the radio seekbar;
        // a station updates neither.
        if (stateVideoPlaying == StateVideo.DEFAULT || stateVideoPlaying == StateVideo.VIDEO_LOCAL) {
            // max is set before progress so the new position is not clamped to an older, shorter
            // max; both values are in milliseconds.
            binding.seeBar.max = total.toInt()
            binding.seeBar.progress = progress.toInt()
            binding.tvTime.text =
                "${MusicUtil.getReadableDurationString(progress)}/${
                    MusicUtil.getReadableDurationString(total)
                }"
            // Lets a pending double-tap seek fire from the regular progress ticks.
            checkClickTime(progress, total)
        } else if (stateVideoPlaying == StateVideo.MUSIC_LOCAL || stateVideoPlaying == StateVideo.PODCAST) {
            binding.seeBarRadio.max = total.toInt()
            binding.seeBarRadio.progress = progress.toInt()
            binding.tvCurrentTime.text =
                MusicUtil.getReadableDurationString(progress)
            binding.tvDurationTime.text =
                MusicUtil.getReadableDurationString(total)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Log.e("PureTubePlayingFragment", "onSharedPreferenceChanged ${key}")
        // Only the auto-play key is handled; other keys are logged and ignored.
        when (key) {
            "auto_play_video" -> {
                Log.e("PureTubePlayingFragment", "onSharedPreferenceChanged LOOP_ONE_VIDEO ${PreferenceUtil.isAutoPlayVideo}")
                setUpAutoPlay()
            }
        }
    }

}
