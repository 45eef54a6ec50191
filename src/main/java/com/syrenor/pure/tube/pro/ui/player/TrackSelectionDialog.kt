/*
 * Shows the player's track groups of one type in a single-tab pager around a TrackSelectionView,
 * and writes the user's choice back to that player. The dialog must be built with createForPlayer,
 * because the player, type and dismiss listener live only in fields; a copy rebuilt by the system
 * finds no player and dismisses itself. onCreateView seeds the overrides field with the player's
 * present overrides for the shown groups, the view's callback replaces it on each tap, and OK
 * swaps those in for the type's old ones. Every dismissal is passed on to the host's listener.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.viewpager.widget.PagerAdapter
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.ExoTrackSelectionDialogBinding
import com.syrenor.pure.tube.pro.databinding.TrackSelectionDialogBinding

/**
 * Lets the user pick the track of one type (video quality, audio version or captions) of a
 * player; OK applies the choice through the player's track selection parameters, where "Auto"
 * clears the choice.
 */
@UnstableApi
class TrackSelectionDialog : DialogFragment() {
    private var player: Player? = null
    private var trackType = C.TRACK_TYPE_VIDEO
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Working copy of the choice: it holds only overrides whose group is one of the shown groups,
     * and an empty map means Auto.
     */
    private var overrides: Map<TrackGroup, TrackSelectionOverride> = emptyMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TrackSelectionDialogBinding.inflate(inflater, container, false)
        val player = player
        if (player == null) {
            // Rebuilt by the system without its player: nothing to show.
            dismissAllowingStateLoss()
            return binding.root
        }
        val page = ExoTrackSelectionDialogBinding.inflate(inflater, binding.trackSelectionDialogViewPager, false)
        val groups = player.currentTracks.groups.filter { it.type == trackType }
        // Overrides of other track types are left out, so the view opens on the current choice of
        // this type only.
        overrides = player.trackSelectionParameters.overrides.filterKeys { group ->
            groups.any { it.mediaTrackGroup == group }
        }
        // With no row to switch the type off and one track per group, a pick is either a single
        // track or Auto.
        page.exoTrackSelectionView.setShowDisableOption(false)
        page.exoTrackSelectionView.setAllowAdaptiveSelections(false)
        page.exoTrackSelectionView.init(groups, false, overrides, null) { _, newOverrides ->
            overrides = newOverrides
        }
        val title = getString(
            when (trackType) {
                C.TRACK_TYPE_TEXT -> R.string.caption
                C.TRACK_TYPE_AUDIO -> R.string.audio_track
                else -> R.string.quality
            }
        )
        binding.trackSelectionDialogViewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 1

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(page.root)
                return page.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun getPageTitle(position: Int): CharSequence = title
        }
        binding.trackSelectionDialogTabLayout.setupWithViewPager(binding.trackSelectionDialogViewPager)
        binding.trackSelectionDialogCancelButton.setOnClickListener { dismiss() }
        binding.trackSelectionDialogOkButton.setOnClickListener {
            // Clearing the type first means Auto, an empty map, removes any forced track of this
            // type. With one picked track in group G, the result holds exactly G's override, and
            // overrides of other types stay as they were.
            val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(trackType)
            overrides.values.forEach { builder.addOverride(it) }
            player.trackSelectionParameters = builder.build()
            dismiss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismissal, so the host hears of Cancel, OK and back alike.
        onDismissListener?.onDismiss(dialog)
    }

    companion object {
        private val TRACK_TYPES = listOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)

        /** Whether the player has any track of a type the dialog offers. */
        fun willHaveContent(player: Player): Boolean =
            player.currentTracks.groups.any { it.type in TRACK_TYPES && it.length > 0 }

        fun createForPlayer(
            player: Player,
            trackType: Int,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog = TrackSelectionDialog().apply {
            this.player = player
            this.trackType = trackType
            this.onDismissListener = onDismissListener
        }
    }
}
