/*
 * Shows the local playlists in a vertical list and lets the user create, rename and delete them
 * through dialogs. When the view is created, it asks the view model to load every local playlist,
 * wires the add button and binds the adapter to the view model's playlistLocal LiveData. Nothing
 * here edits the adapter directly, so every list change reaches the screen through that observer.
 * An adapter callback with action -9 opens a rename/delete menu, and any other action navigates to
 * the detail screen with the playlist id. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package com.syrenor.pure.tube.pro.local

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistMusicLocalBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.local.adapter.PlaylistLocalDataAdapter
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData

class PlaylistMusicLocalFragment : Fragment() {
    companion object {
        fun newInstance() = PlaylistMusicLocalFragment()
    }

    private var _binding: FragmentPlaylistMusicLocalBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: LocalDatabaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPlaylistMusicLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("LibraryFragment", "onDestroyView")
        // Releases the destroyed view hierarchy; any later binding read would throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loaded list is shown only via the playlistLocal observer that initRcv registers.
        viewModel.getAllPlaylistLocal()
        initClick()
        initRcv()
    }

    /**
     * Opens a rename dialog whose field is prefilled with the current name.
     */
    private fun editPlaylist(item: PlaylistLocalData) {
        val playlistNameEditText = EditText(requireContext()).apply {
            hint = getString(R.string.your_name)
            setText(item.name)
        }

        // AlertDialog closes itself after the positive button, even when the name is rejected, so
        // the user must reopen it to retry.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.rename_playlist))
            .setView(playlistNameEditText)
            .setPositiveButton(R.string.ok) { _, _ ->
                val playlistName = playlistNameEditText.text.toString()
                // Rejects both blank and unchanged names with the same toast: "Rock" to "Rock" is
                // refused. Whitespace is not trimmed, so "Rock " counts as a change.
                if (playlistName.isNotBlank() && playlistName != item.name) {
                    viewModel.renamePlaylist(playlistName, item)
                } else {
                    showToast(R.string.please_enter_your_name)
                }
            }
            .setNegativeButton(R.string.action_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()

        dialog.show()
    }

    private fun initClick() {
        binding.btnAddPlaylist.setOnClickListener {
            showNameInputDialog()
        }
    }

    private fun initRcv() {
        // An action of -9 opens the playlist menu; anything else opens the playlist detail
        val adapterPlaylistMusicLocal = PlaylistLocalDataAdapter { playlist, action ->
            if (action == -9) {
                // The menu receives the whole item, so it can show the name and pass the item on
                // to rename or delete.
                openAlertPlaylistMenu(playlist)
            }else
                navigateWithAnimation(R.id.playlistLocalDataDetailFragment, bundleOf("playlistId" to playlist.id))
        }
        binding.recyclerView.apply {
            // A vertical, non-reversed list that uses the fragment's context.
            layoutManager = LinearLayoutManager(this@PlaylistMusicLocalFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterPlaylistMusicLocal
        }

        // Bound to viewLifecycleOwner so the observer ends with the view and a recreated view does
        // not stack observers; each emission is handed to submitList.
        viewModel.playlistLocal.observe(viewLifecycleOwner) {
            adapterPlaylistMusicLocal.submitList(it)
        }
    }

    /**
     * Asks for confirmation before deleting the given playlist.
     */
    private fun openAlertDelete(playlist: PlaylistLocalData) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.are_delete_video_playlist)
            .setPositiveButton(R.string.delete) { dialog, which ->
                dialog.dismiss()
                // Only the request is sent here; the list update must come back through the
                // playlistLocal observer.
                viewModel.deletePlaylist(playlist)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }
    private fun openAlertPlaylistMenu(item : PlaylistLocalData) {
        // The position of each entry defines the indices handled below: 0 is rename, 1 is delete.
        val items = listOf(getString(R.string.rename_playlist), getString(R.string.delete_playlist))

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.playlist)+": ${item.name}")
            .setItems(items.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                // Reordering the items requires matching changes here; any other index is ignored.
                when (which) {
                    0 -> editPlaylist(item)
                    1 -> {
                        openAlertDelete(item)
                    }
                    else -> {
                    }
                }
            }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Opens an empty create dialog that shows only a hint.
     */
    private fun showNameInputDialog() {
        val playlistNameEditText = EditText(requireContext()).apply {
            hint = getString(R.string.your_name)
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.create_playlist))
            .setView(playlistNameEditText)
            .setPositiveButton(R.string.ok) { _, _ ->
                val playlistName = playlistNameEditText.text.toString()
                // Only blank names are refused; duplicates are not checked here.
                if (playlistName.isNotBlank()) {
                    viewModel.createPlaylist(playlistName)
                } else {
                    showToast(R.string.please_enter_your_name)
                }
            }
            .setNegativeButton(R.string.action_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()

        dialog.show()
    }
}
