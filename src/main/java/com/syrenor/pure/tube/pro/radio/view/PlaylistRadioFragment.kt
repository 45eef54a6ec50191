/*
 * Shows one saved radio playlist as a vertical list and lets the user play it or remove entries
 * from it. The playlist id comes from the fragment arguments and is handed to
 * PlaylistRadioViewModel, whose playlistLocal LiveData is observed to fill the adapter, set the
 * title or show the empty view. Tapping a row plays the whole playlist starting at that row. An
 * adapter callback with position -9 instead opens SheetRadioMenu, and choosing option 1 there
 * removes the radio and makes the view model reload the playlist.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistRadioBinding
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.view.adapter.RadioAdapter
import com.syrenor.pure.tube.pro.radio.view.sheet.OnDataPassMenuRadio
import com.syrenor.pure.tube.pro.radio.view.sheet.SheetRadioMenu
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class PlaylistRadioFragment : Fragment() {

    private var _binding: FragmentPlaylistRadioBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    internal val viewModel: PlaylistRadioViewModel by viewModels()
    /**
     * Stays -1 when the fragment has no arguments, and is then passed unchanged to the load and
     * delete calls.
     */
    internal var playlistId: Long = -1L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaylistRadioBinding.inflate(inflater, container, false)
        arguments?.let {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without "playlistId"
            // yields 0 rather than -1.
            playlistId = it.getLong("playlistId")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment keeps no destroyed views while it sits on the
        // back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the observer exists, but LiveData hands its latest value to a new
        // observer, so the result is not lost.
        viewModel.getPlaylistById(playlistId)
        initClick()
        initRcv()
    }

    private fun initClick() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initRcv() {
        // The callback's position is either the sentinel -9, which means the menu was requested,
        // or the row index.
        val adapter = RadioAdapter { item, position ->
            if (position == OPEN_MENU_RADIO) {
                // show menu to remove this radio from the playlist
                val sheetRadioMenu = SheetRadioMenu()
                sheetRadioMenu.setDataPassListener(object : OnDataPassMenuRadio {
                    override fun onMenuDataPass(id: Int) {
                        // Only menu id 1 deletes; other ids are ignored.
                        if (id == 1) {
                            viewModel.deleteRadioInPlaylist(playlistId, item)
                        }
                    }

                    override fun setRadio(): RadioFMModel {
                        return item
                    }
                })
                sheetRadioMenu.show(childFragmentManager, "SheetRadioMenu")
            } else {
                // normal
                val listPlaylistRadio = viewModel.playlistLocal.value?.radioList ?: return@RadioAdapter
                // The queue is built from the same radioList order the adapter shows, so position
                // indexes the tapped item in listMusic.
                val listMusic = listPlaylistRadio.map { it.toMusic() }
                val music = item.toMusic()
                MusicPlayerRemote.playVideo(
                    music = music,
                    openPlayer = true,
                    playlist = listMusic,
                    sourcePlay = 2,
                    position = position,
                    idControlPlayAll = System.currentTimeMillis().toString())
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Bound to viewLifecycleOwner, so updates stop before onDestroyView clears the binding.
        viewModel.playlistLocal.observe(viewLifecycleOwner) {
            // A null result means no playlist was found; the title is left as it is.
            if (it == null) {
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                binding.tvTitle.text = it.name
                if (it.radioList.isEmpty()) {
                    binding.llEmpty.visibility = View.VISIBLE
                    adapter.submitList(emptyList())
                } else {
                    binding.llEmpty.visibility = View.GONE
                    adapter.submitList(it.radioList.map { radioRoomLocal ->
                        radioRoomLocal.toRadio()
                    })
                }
            }
        }
    }

    companion object {
        fun newInstance() =
            PlaylistRadioFragment()
    }
}
