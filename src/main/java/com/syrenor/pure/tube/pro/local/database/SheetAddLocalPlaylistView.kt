/*
 * Bottom sheet that lists local playlists and adds one music item to whichever playlist the user
 * taps. A button opens a dialog for creating a new playlist. The item comes from the listener
 * passed to setDataPassListener. If there is no listener, or it returns null, the sheet shows only
 * its title and back button and loads nothing. Playlists and toast messages come from the
 * ViewModel as LiveData, observed for the lifetime of the view.
 */
package com.syrenor.pure.tube.pro.local.database

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomAddRadioPlaylistBinding
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.local.adapter.PlaylistLocalDataAdapter
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel

class SheetAddLocalPlaylistView : BottomSheetDialogFragment() {

    private val viewModel: SheetAddLocalPlaylistViewModel by viewModels()
    private var _binding: BottomAddRadioPlaylistBinding? = null
    /**
     * Throws NullPointerException while _binding is null, so it may only be read after
     * onCreateView has set it.
     */
    private val binding get() = _binding!!

    private var dataPassListener: OnDataPassAddPlaylistLocal? = null

    private fun createPlaylist() {
        val editText = EditText(requireContext()).apply {
            hint = getString(R.string.your_name)
        }

        val alertDialog =
            AlertDialog.Builder(requireContext()).setTitle(R.string.create_playlist)
                .setView(editText)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    val text = editText.text.toString()
                    // A blank or whitespace-only name creates nothing, but the dialog still closes
                    // with no message.
                    if (text.isNotBlank()) {
                        viewModel.createPlaylist(text)
                    }
                    dialog.dismiss()
                }.setNegativeButton(R.string.action_cancel) { dialog, _ ->
                    dialog.dismiss()
                }.create()

        alertDialog.show()

    }

    private fun getData() {
        dataPassListener?.let {
            // This returns from getData itself, not only from the lambda, so a null item leaves
            // the list unloaded and the create button without a handler.
            val music = it.setMusicLocal() ?: return
            // The loaded playlists arrive through the playlistLocal observer that setUpLocal
            // registers a few lines below.
            viewModel.getAllPlaylist()


            viewModel.toastString.observe(viewLifecycleOwner) { toast ->
                if (toast.isNotEmpty()) {
                    showToast(toast)
                }
            }

            binding.btnCreatePlaylist.setOnClickListener {
                createPlaylist()
            }

            setUpLocal(music)
        }


    }

    private fun setUpLocal(music: MusicLocalModel) {
        // Tapping a playlist adds the model returned by setMusicLocal to it; the tap position is
        // ignored.
        val adapter = PlaylistLocalDataAdapter(1) { playlist, _ ->
            viewModel.addVideoToPlaylistLocal(playlist.id, music, requireContext())
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }


        // Each new list from the ViewModel replaces the adapter's contents through submitList.
        viewModel.playlistLocal.observe(viewLifecycleOwner) {
            adapter.submitList(it)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomAddRadioPlaylistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = getString(R.string.add_video_to_playlist)
        binding.btnBack.setOnClickListener {
            dismiss()
        }
        // getData must run after the binding is inflated, because it attaches click handlers and
        // view-lifecycle observers.
        getData()
    }

    /**
     * Must be called before the sheet's view is created, because getData reads the listener only
     * once, from onViewCreated.
     */
    fun setDataPassListener(listener: OnDataPassAddPlaylistLocal) {
        dataPassListener = listener
    }

}
