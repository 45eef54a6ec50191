/*
 * A bottom sheet that lets the user add one radio station to a locally stored playlist or create a
 * new playlist. onCreateView inflates the layout, then onViewCreated wires the back button and
 * calls getData, which asks the listener for the station. With a station, the view model loads the
 * playlists and the sheet shows its toast messages. setUpLocal then fills the list, and tapping a
 * row passes that playlist's id and the station to the view model. setDataPassListener must be
 * called before the view is created, or nothing but the back button is wired.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomAddRadioPlaylistBinding
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.view.adapter.PlaylistRadioAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SheetAddRadioPlaylistView : BottomSheetDialogFragment() {
    private var _binding: BottomAddRadioPlaylistBinding? = null
    /**
     * The getter force-unwraps _binding, so it works only after onCreateView has assigned it;
     * reading it earlier throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<SheetAddPlaylistRadioViewModel>()

    /**
     * Supplies the station through setRadio; it is read once, in getData, during onViewCreated.
     */
    private var dataPassListener: OnDataPassAddPlaylistRadio? = null

    private fun createPlaylist() {
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.your_name)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_playlist)
            .setView(input)
            .setPositiveButton(R.string.ok) {d,_->
                val title = input.text.toString()
                // Blank or whitespace-only titles such as "   " create nothing, but the dialog
                // still closes.
                if (title.isNotBlank()) viewModel.createPlaylist(title)
                d.dismiss()
            }
            .setNegativeButton(R.string.action_cancel) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
    }

    fun setDataPassListener(listener: OnDataPassAddPlaylistRadio) {
        this.dataPassListener = listener
    }

    private fun getData() {
        // If the listener is unset or returns null, the list, the toast observer and the create
        // button are never set up.
        dataPassListener?.setRadio()?.let {radio->
            viewModel.apply {
                getAllPlaylist()
                // Tied to viewLifecycleOwner so the observer stops with the view; empty strings
                // are skipped so no blank toast appears.
                toastString.observe(viewLifecycleOwner){
                    if (it.isNotEmpty()) showToast(it)
                }
            }
            binding.btnCreatePlaylist.setOnClickListener{ createPlaylist() }
            setUpLocal(radio)


        }
    }

    private fun setUpLocal(radio: RadioFMModel){
        // The row callback ignores its second argument and sends the tapped playlist's id plus the
        // captured station to the view model.
        val playlistAdapter = PlaylistRadioAdapter(
                1
        ) { playlistModel , _ ->
            viewModel.addVideoToPlaylistLocal(playlistModel.id , radio , requireContext())
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SheetAddRadioPlaylistView.context, LinearLayoutManager.VERTICAL, false)
            adapter = playlistAdapter
        }
        // Each emission replaces the whole adapter list through submitList.
        viewModel.playlistLocal.observe(viewLifecycleOwner) { listData ->
            playlistAdapter.submitList(listData)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = BottomAddRadioPlaylistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired before getData so the sheet can always be closed, even when no station is
        // available.
        binding.btnBack.setOnClickListener {
            dismiss()
        }
        getData()
    }

}
