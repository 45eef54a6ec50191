/*
 * Shows the locally stored recently played items in a vertical list and lets the user play, share
 * or delete one, or add it to a local playlist. The view model's recentLocal LiveData feeds the
 * list adapter. The list is loaded when the view is created and again on every resume. Tapping an
 * item sends the whole current recent list to MusicPlayerRemote as the queue. The item menu leads
 * to sharing, a delete confirmation or a playlist sheet. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.syrenor.pure.tube.pro.local

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentLocalRecentBinding
import com.syrenor.pure.tube.pro.extensions.shareVideo
import com.syrenor.pure.tube.pro.local.adapter.LocalAppAdapter
import com.syrenor.pure.tube.pro.local.database.OnDataPassAddPlaylistLocal
import com.syrenor.pure.tube.pro.local.database.SheetAddLocalPlaylistView
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class RecentLocalFragment : Fragment() {
    private val viewModel: LocalDatabaseViewModel by viewModels()

    /**
     * Backing field for the binding, null while no view exists; the binding getter throws if it is
     * read before onCreateView or after onDestroyView.
     */
    private var _binding: FragmentLocalRecentBinding? = null

    private val binding: FragmentLocalRecentBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLocalRecentBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun newInstance() =
            RecentLocalFragment()
    }

    /**
     * Must run only after the binding is inflated because it touches binding.recyclerView, which
     * is why onViewCreated calls it.
     */
    private fun initRcvVideo() {
        // type -9 opens the item menu, any other value is the position to play
        val adapter = LocalAppAdapter { model, type ->
            if (type == -9) {
                openAlertMenuLocal(model)
            } else {
                // The queue is whatever the LiveData holds at tap time; if nothing has loaded yet
                // the value is null and the tap does nothing.
                val listValue = viewModel.recentLocal.value
                if (listValue != null) {
                    // Passes the tapped item, the full recent list converted to music, the
                    // constant 2, the tapped position as type, and the current time in
                    // milliseconds as a string.
                    MusicPlayerRemote.playVideo(
                        model.toMusic(),
                        true,
                        listValue.map {
                            it.toMusic()
                        },
                        2,
                        type,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@RecentLocalFragment.context, LinearLayoutManager.VERTICAL, false
            )
            this.adapter = adapter
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. An empty
        // result is submitted too, so a deleted last item leaves the list.
        viewModel.recentLocal.observe(viewLifecycleOwner) {
            adapter.submitList(it)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load before the observer is attached. LiveData delivers the latest
        // value on observe, so the order still works.
        viewModel.getAllRecent()
        initRcvVideo()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume brings in items played elsewhere. On first display this
        // repeats the load from onViewCreated.
        viewModel.getAllRecent()
    }

    private fun openAddPlaylist(model: MusicLocalModel) {
        val sheet = SheetAddLocalPlaylistView()
        // The sheet gets the item to add by calling setMusicLocal. Nothing is done with the string
        // it passes back.
        sheet.setDataPassListener(object : OnDataPassAddPlaylistLocal {
            override fun setMusicLocal(): MusicLocalModel {
                return model
            }

            override fun onDataPass(data: String) {

            }


        })

        sheet.show(childFragmentManager, "SheetAddLocalPlaylistView")
    }

    private fun openAlertDelete(music: MusicLocalModel) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.delete))
            .setMessage(getString(R.string.are_delete_video_playlist))
            .setPositiveButton(getString(R.string.delete)) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteMusic(music)

            }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun openAlertMenuLocal(model: MusicLocalModel) {

        val dialogList = listOf(
            getString(R.string.share),
            getString(R.string.delete),
            getString(R.string.add_video_to_playlist)
        )

        AlertDialog.Builder(requireContext())
            .setTitle(model.name)
            .setItems(dialogList.toTypedArray()) { dialog, position ->
                dialog.dismiss()

                // These indexes follow the order of dialogList: 0 share, 1 delete, 2 add to
                // playlist. Reordering that list requires changing these branches to match.
                when (position) {

                    0 -> {
                        requireContext().shareVideo(model.toMusic())
                    }

                    1 -> {
                        openAlertDelete(model)
                    }

                    2 -> {
                        openAddPlaylist(model)
                    }
                }


            }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("LibraryFragment", "onDestroyView")
        // Dropping the binding here stops the fragment, which can outlive its view, from holding
        // the destroyed view hierarchy.
        _binding = null
    }
}
