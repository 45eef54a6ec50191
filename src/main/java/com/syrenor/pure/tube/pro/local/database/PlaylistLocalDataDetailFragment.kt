/*
 * Shows one locally stored playlist. The playlist id comes from the fragment arguments, and the
 * view model is asked to load that playlist. An observer on the view model's playlist then fills
 * the header and the list, and songs are handed to MusicPlayerRemote for playback. A row tap
 * starts playback from that row; a menu tap offers share, delete after a confirmation dialog, or
 * adding the song to another playlist through a bottom sheet. The id must be read in onCreateView
 * before onViewCreated starts the load, because both the load and deletions use it.
 */
package com.syrenor.pure.tube.pro.local.database

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.database.AppDatabase.Companion.LOCAL_HISTORY_PLAYLIST
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistLocalDataDetailBinding
import com.syrenor.pure.tube.pro.extensions.shareVideo
import com.syrenor.pure.tube.pro.local.adapter.LocalAppAdapter
import com.syrenor.pure.tube.pro.local.model.MusicLocalModel
import com.syrenor.pure.tube.pro.local.model.PlaylistLocalData
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class PlaylistLocalDataDetailFragment : Fragment() {

    private var _binding: FragmentPlaylistLocalDataDetailBinding? = null
    /**
     * Throws if touched before onCreateView has set _binding or while _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<PlaylistLocalDataDetailViewModel>()
    /**
     * Stays -1 when the fragment has no arguments, and that value is then passed to the load and
     * to deletions.
     */
    private var playlistId: Long = -1

    private fun openAddPlaylist(model: MusicLocalModel) {
        val playlistBottomSheetDialogFragment = SheetAddLocalPlaylistView()
        playlistBottomSheetDialogFragment.setDataPassListener(object :
            OnDataPassAddPlaylistLocal {
            override fun onDataPass(data: String) {
            }

            // The sheet gets the song to add through this callback; the text passed to onDataPass
            // is ignored here.
            override fun setMusicLocal(): MusicLocalModel = model

        })
        val tag = "SheetAddLocalPlaylistView"
        playlistBottomSheetDialogFragment.show(childFragmentManager, tag)
    }

    private fun openAlertDelete(music: MusicLocalModel) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.are_delete_video_playlist)
            .setPositiveButton(
                R.string.delete
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Deletes by playlist id plus song id, so the same song can stay in other
                // playlists; the screen redraws only when the view model publishes a new playlist
                // value to the observer in setUpPlaylist.
                viewModel.deleteMusic(playlistId, music.id)
            }
            .setNegativeButton(
                R.string.action_cancel
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }

    private fun openAlertMenuLocal(model: MusicLocalModel) {
        val menuList = listOf(
            getString(R.string.share),
            getString(R.string.delete),
            getString(R.string.add_video_to_playlist)
        )
        AlertDialog.Builder(requireContext())
            .setTitle(model.name)
            .setItems(menuList.toTypedArray()) { dialog: DialogInterface, i: Int ->
                dialog.dismiss()
                // Branch numbers match the order of menuList, so reordering the menu strings means
                // reordering these branches too.
                when (i) {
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
            .setNegativeButton(
                getString(R.string.action_cancel)
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }

    /**
     * Returns without playing when no playlist is loaded or it has no songs.
     */
    private fun playAllPlaylist(videoPlaying: VideoItemModel? = null, isRandom: Boolean = false) {
        val data = viewModel.playlist.value ?: return
        val musicList = data.musicList ?: return
        if (musicList.isEmpty()) {
            return
        }
        val listItems: MutableList<VideoItemModel> = musicList.map { it.toVideo() }.toMutableList()
        // Shuffle starts from a random song of the shuffled list
        if (isRandom) {
            listItems.shuffle()
        }
        val video = videoPlaying ?: listItems.first()
        // Finds the start position by videoId. For example, tapping the third song gives index 2.
        // If the id is not found, index falls back to 0 while the tapped video is still passed as
        // the current one.
        var index = if (videoPlaying != null) {
            listItems.indexOfFirst { it.videoId == videoPlaying.videoId }
        } else {
            0
        }
        if (index < 0) index = 0
        // Each call passes a fresh timestamp string and the isRandom flag together with the full
        // list and start index.
        MusicPlayerRemote.playVideo(
            video,
            true,
            listItems,
            2,
            index,
            System.currentTimeMillis().toString(),
            isRandom
        )
    }

    private fun setUpPlaylist() {
        val adapter = LocalAppAdapter { model: MusicLocalModel, position: Int ->
            // -9 marks a tap on the item's menu
            if (position == -9) {
                openAlertMenuLocal(model)
            } else {
                // A row tap plays the whole playlist, starting at the tapped song.
                playAllPlaylist(model.toMusic())
            }
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        viewModel.playlist.observe(viewLifecycleOwner) { data: PlaylistLocalData? ->
            if (data != null) {
                binding.llEmptyPlaylist.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                // A playlist with id 2000 is titled with the history string instead of its stored
                // name; for any other id, a null name throws here.
                val name = (if (data.id == LOCAL_HISTORY_PLAYLIST) getString(R.string.history) else data.name)!!
                binding.tvTitle.text = name
                binding.tvTitlePL.text = name
                // With an empty list, the count text changes and the thumbnail and rows of the
                // deleted songs are cleared.
                if (data.musicList.isEmpty()) {
                    binding.tvAuthor.text = "0 video"
                    Glide.with(binding.ivThumbnail).clear(binding.ivThumbnail)
                    adapter.submitList(emptyList())
                } else {
                    binding.tvAuthor.text = "${data.musicList.size} videos"
                    val thumbnail = data.musicList.first().image
                    // If the first song's image fails to load, the appstore drawable is shown
                    // instead.
                    Glide.with(binding.ivThumbnail)
                        .load(thumbnail)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.appstore)
                        .into(binding.ivThumbnail)
                    adapter.submitList(data.musicList.map { it.toModel() })
                }
            } else {
                binding.llEmptyPlaylist.visibility = View.VISIBLE
                binding.nestedScrollView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlaylistLocalDataDetailBinding.inflate(inflater, container, false)
        arguments?.let {
            playlistId = it.getLong("playlistId")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is requested before setUpPlaylist registers the observer; LiveData hands a
        // newly active observer its latest value, so a result that arrives early is not lost.
        viewModel.getPlaylistLocal(playlistId)
        binding.btnBack.setOnClickListener { findNavController().popBackStack() }
        // Shuffle passes no starting video, so playback begins at the first song with isRandom
        // set.
        binding.btnShuffle.setOnClickListener { playAllPlaylist(isRandom = true) }
        binding.btnPlayAll.setOnClickListener { playAllPlaylist() }
        setUpPlaylist()
    }


    companion object {
        fun newInstance() = PlaylistLocalDataDetailFragment()
    }
}
