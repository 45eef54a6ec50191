/*
 * Shows the collapsed player. Its widgets are bound once the layout exists, it subscribes to the
 * service state only after the service connects, and the progress helper runs only between
 * onResume and onPause. The title and the play/pause icon refresh on state events, while the
 * progress bar is fed by the helper's callback. The icon is read from MusicPlayerRemote.isPlaying
 * at the moment of each event.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.helper.MusicProgressViewUpdateHelper
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.service.MusicPlayerService
import com.syrenor.pure.tube.pro.ui.MainActivity
import com.syrenor.pure.tube.pro.ui.base.AbsMusicServiceFragment

/**
 * The collapsed player at the foot of the main screen: the current item's title, play/pause and
 * progress; a tap opens the player panel.
 */
class MiniPlayerFragment : AbsMusicServiceFragment(R.layout.fragment_mini_player),
    MusicProgressViewUpdateHelper.Callback {
    private lateinit var progressViewUpdateHelper: MusicProgressViewUpdateHelper
    private lateinit var tvTitle: TextView
    private lateinit var btnPlay: ImageView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists, so onResume and onPause always find it
        // initialized.
        progressViewUpdateHelper = MusicProgressViewUpdateHelper(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.requireViewById(R.id.tvTitleMini)
        btnPlay = view.requireViewById(R.id.btnPlayMini)
        progress = view.requireViewById(R.id.progressMini)
        // The safe cast makes the tap do nothing when another activity hosts the fragment.
        view.setOnClickListener { (activity as? MainActivity)?.expandPanel() }
        btnPlay.setOnClickListener { MusicPlayerRemote.playAndPause() }
    }

    override fun onServiceConnected() {
        // Tying the observer to viewLifecycleOwner ends the subscription when the view is
        // destroyed, so the lateinit widgets are not touched after that.
        MusicPlayerRemote.statePlayerService.observe(viewLifecycleOwner) {
            when (it) {
                MusicPlayerService.UPDATE_VIDEO_VIEW -> {
                    tvTitle.text = MusicPlayerRemote.currentVideo?.name
                    updatePlayPauseDrawableState()
                }
                // These states change only the icon, because the title is set on the video update;
                // all other states are ignored.
                MusicPlayerService.VIDEO_STATE_READY,
                MusicPlayerService.VIDEO_STATE_PLAY_READY -> updatePlayPauseDrawableState()
            }
        }
    }

    private fun updatePlayPauseDrawableState() {
        btnPlay.setImageResource(if (MusicPlayerRemote.isPlaying) R.drawable.p_pause else R.drawable.p_play_arrow)
    }

    override fun onResume() {
        super.onResume()
        progressViewUpdateHelper.start()
    }

    override fun onPause() {
        super.onPause()
        progressViewUpdateHelper.stop()
    }

    override fun onUpdateProgressViews(progress: Long, total: Long) {
        // Max is set before progress because ProgressBar clamps progress to max: with an old max
        // of 100 and a new position of 5000, setting progress first would stop at 100.
        this.progress.max = total.toInt()
        this.progress.progress = progress.toInt()
    }
}
