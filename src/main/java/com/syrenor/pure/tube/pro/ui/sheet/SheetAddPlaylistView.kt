/*
 * Shows a bottom sheet where the user adds one video to an existing playlist or creates a new one.
 * The host must call setDataPassListener before the view is created, because onViewCreated runs
 * setUpRcv once, which reads the video from that listener, asks the view model to load playlists
 * and renders them from its playlistAdd LiveData. Creating a playlist goes through two dialogs: a
 * type choice, then a name prompt. The chosen type index and the name are passed to the view
 * model.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.adapter.PlaylistLocalAdapter
import com.syrenor.pure.tube.pro.databinding.BottomAddPlaylistBinding
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.model.VideoItemModel

class SheetAddPlaylistView : BottomSheetDialogFragment() {
    private var dataPassListener: OnDataPassAddPlaylist? = null
    private var _binding: BottomAddPlaylistBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView sets _binding.
     */
    private val binding: BottomAddPlaylistBinding get() = _binding!!
    private val viewModel: SheetAddPlaylistViewModel by viewModels()


    /**
     * state is the index picked in openAlertLocalOrYoutube: 0 for local, 1 for YouTube, following
     * the order of listChecked.
     */
    private fun createPlaylist(video: VideoItemModel, state: Int) {
        val input = EditText(requireContext())
        input.hint = getString(R.string.your_name)
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_playlist)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                val name = input.text.toString()
                // A blank name only shows a toast; the dialog still closes, as AlertDialog buttons
                // dismiss by default, so the user must start over.
                if (name.isNotBlank()) {
                    viewModel.createPlaylist(name, video, state)
                } else {
                    showToast((R.string.please_enter_your_name))
                }
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }.create()
        alertDialog.show()
    }

    private fun openAlertLocalOrYoutube(video: VideoItemModel) {
        val listChecked = listOf(getString(R.string.local), getString(R.string.youtube))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.create_playlist)
            .setItems(listChecked.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                // which is the tapped row's position, so the list order fixes the state value.
                createPlaylist(video, which)
            }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun setUpRcv() {
        // Without a listener or a video, the method returns early: no playlists load and the
        // create button gets no click handler.
        val video = dataPassListener?.setVideo() ?: return
        Log.e("SheetLocView", "setUpRcv: " + video)
        viewModel.getAllPlaylist(video)
        binding.btnCreatePlaylist.setOnClickListener {
            openAlertLocalOrYoutube(video)
        }
        val adapter =
            PlaylistLocalAdapter(1) { playlist, i ->
                viewModel.addVideoToPlaylist(
                    playlist,
                    i,
                    video
                ) { status ->
                    when (status) {
                        "0" -> showToast(R.string.add_video_successfully)
                        "1" -> showToast(R.string.video_already_playlist)
                        "ERROR_ADD" -> showToast(R.string.add_video_failed)
                        else -> showToast(status)
                    }
                }
            }
        binding.rcvPlaylist.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rcvPlaylist.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the sheet's view is destroyed.
        viewModel.playlistAdd.observe(viewLifecycleOwner) { newList ->
            adapter.submitList(newList)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomAddPlaylistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener {
            dismiss()
        }
        setUpRcv()

    }

    /**
     * This must be called before the sheet's view is created, because the listener is read only
     * once, in setUpRcv.
     */
    fun setDataPassListener(listener: OnDataPassAddPlaylist) {

        this.dataPassListener = listener
    }
}
