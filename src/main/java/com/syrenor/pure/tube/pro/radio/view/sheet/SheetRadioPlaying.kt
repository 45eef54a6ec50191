/*
 * Shows the player's current video playlist as an up-next list inside a bottom sheet. Once the
 * view exists, the list from MusicPlayerRemote is converted to radio items and handed to a
 * RadioAdapter. Tapping an item either opens a SheetRadioMenu for it or replays the list from that
 * item and closes the sheet.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.databinding.BottomSheetRadioPlayingBinding
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.view.adapter.RadioAdapter
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class SheetRadioPlaying : BottomSheetDialogFragment() {

    private var _binding: BottomSheetRadioPlayingBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private fun loadRcvUpNext() {
        val listPlaylistVideo = MusicPlayerRemote.listPlaylistVideo
        // A one-time snapshot, so later playlist changes do not reach an open sheet.
        val listRadio = listPlaylistVideo.map { it.toRadio() }
        val radioAdapter = RadioAdapter { radio, position ->
            // -9 is the adapter's signal for opening the item menu
            if (position == OPEN_MENU_RADIO) {
                val sheet = SheetRadioMenu()
                sheet.setDataPassListener(object : OnDataPassMenuRadio {
                    override fun setRadio() = radio
                    // Menu selections are ignored here.
                    override fun onMenuDataPass(state: Int) {}
                })
                sheet.show(childFragmentManager, "SheetRadioMenu")
            } else {
                // The whole list is rebuilt as music, so playback continues through the same
                // queue.
                val listMusic = listRadio.map { it.toMusic() }
                val music = radio.toMusic()
                MusicPlayerRemote.playVideo(music, true, listMusic, 2, position, System.currentTimeMillis().toString())
                dismiss()
            }
        }
        val rcvUpNext = binding.rcvUpNext
        rcvUpNext.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rcvUpNext.adapter = radioAdapter
        radioAdapter.submitList(listRadio)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetRadioPlayingBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because it needs the inflated binding.
        loadRcvUpNext()
    }

}
