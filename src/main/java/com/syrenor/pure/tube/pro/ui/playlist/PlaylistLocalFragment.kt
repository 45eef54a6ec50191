/*
 * Shows one locally stored playlist and starts playback from it. The fragment reads a playlist id
 * from its arguments and asks the view model to load that playlist. It then observes the view
 * model's playlist LiveData to fill the header, cover image and video list. Play all, shuffle and
 * tapping a row all go through playAllPlaylist, which reads the latest loaded value and hands the
 * whole converted list to MusicPlayerRemote. The row menu sheet removes the chosen video from this
 * playlist through the view model.
 */
package com.syrenor.pure.tube.pro.ui.playlist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.database.AppDatabase
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistLocalBinding
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.OnClickBaseAdapter
import com.syrenor.pure.tube.pro.ui.adapter.VideoBaseAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo

class PlaylistLocalFragment : Fragment() {
    private var _binding: FragmentPlaylistLocalBinding? = null
    /**
     * Valid only between onCreateView and the end of the view's life; reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    val viewModel: PlaylistLocalViewModel by viewModels()
    /**
     * Stays -1 when the fragment has no arguments; Bundle.getLong returns 0 if arguments exist but
     * lack the "playlistId" key.
     */
    var playlistId = -1L

    companion object {
        fun newInstance() = PlaylistLocalFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPlaylistLocalBinding.inflate(inflater, container, false)

        arguments?.let {
            playlistId = it.getLong("playlistId")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load is requested before setUpPlaylist attaches its observer; the observer still
        // receives whatever value the LiveData holds once it is attached.
        viewModel.getPlaylistLocal(playlistId)

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.btnShuffle.setOnClickListener {
            playAllPlaylist(null,true)
        }

        binding.btnPlayAll.setOnClickListener {
            playAllPlaylist(null)
        }

        setUpPlaylist()
    }


    /**
     * Returns without doing anything until the playlist has loaded and has at least one item. With
     * no videoPlaying, playback starts from the first item at index 0. Otherwise the index is
     * looked up by videoId, so tapping the item with id b in [a, b, c] gives startIndex 1.
     */
    private fun playAllPlaylist(videoPlaying: VideoItemModel?, isRandom: Boolean = false ) {
        var videoStart: VideoItemModel? = null

        val playlistData = viewModel.getPlaylist().value ?: return
        val musicList = playlistData.musicList ?: return
        if (musicList.isEmpty()) return

        val videoList = musicList.map { it.toVideo() }
        var startIndex = 0
        if(videoPlaying != null) {
            videoStart = videoPlaying
            startIndex = videoList.indexOfFirst { it.videoId == videoPlaying.videoId }
        }else{
            videoStart = videoList.first()
        }

        // A tapped video missing from the loaded list yields -1 from indexOfFirst; it is clamped
        // to 0, while videoStart stays the tapped video.
        if(startIndex < 0) startIndex = 0

        if (isRandom)
            videoList.shuffled()

        // The playlist id is passed as a string alongside the list, the start index and the
        // shuffle flag.
        MusicPlayerRemote.playVideo(videoStart, false, videoList, 2, startIndex, playlistId.toString(), isRandom)
    }

    private fun setUpPlaylist() {
        val adapter = VideoBaseAdapter(object : OnClickBaseAdapter {
            override fun openMenuVideo(video: VideoItemModel) {
                val sheetMenuVideo = SheetMenuVideo()
                sheetMenuVideo.setDataPassListener(object :
                    OnDataPassMenuVideo {
                    // The removal runs for any state value the sheet reports.
                    override fun onMenuDataPass(state: Int) {
                        Log.e("SheetMenuVideo", "onMenuDataPass Playlist: state: ${state}")
                        viewModel.deleteMusic(playlistId, video.videoId)
                    }

                    override fun setVideo(): VideoItemModel {
                        return video
                    }
                })

                sheetMenuVideo.show(childFragmentManager, "SheetMenuVideo${video.videoId}")
            }

            override fun openPlaylist(playlistId: String) {
            }

            override fun openChannel(channelTitle: String, channelId: String) {
            }

            // Shorts are played on their own, without the playlist as a queue, and an ad is
            // requested afterward.
            override fun playShortItem(model: ShortModel) {
                val videoItemModel = model.toVideo()
                MusicPlayerRemote.playVideo(videoItemModel)
                AdsManager.showAds(requireActivity())
            }

            override fun playVideoItem(video: VideoItemModel) {
                playAllPlaylist(video)
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

        // A null value switches to the empty-playlist layout; any non-null value, even one with
        // zero items, shows the scroll view instead.
        viewModel.getPlaylist().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.llEmptyPlaylist.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
                val name =
                    if (it.id == AppDatabase.HISTORY_PLAYLIST) this@PlaylistLocalFragment.getString(R.string.history) else it.name
                binding.tvTitle.text = name
                binding.tvTitlePL.text = name

                if (it.musicList.isEmpty()) {
                    binding.tvAuthor.text =
                        "0 video"
                } else {
                    binding.tvAuthor.text =
                        "${it.musicList.size} videos"
                    // Cover image comes from the first item with a remote thumbnail
                    val firstItem = it.musicList.firstOrNull { item -> item.thumbnailURL.startsWith("http") }
                    // If no item's URL starts with "http", this is null and Glide shows the
                    // appstore error drawable.
                    val urlThumbnail = firstItem?.thumbnailURL

                    Glide.with(binding.ivThumbnail)
                        .load(urlThumbnail)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.appstore)
                        .into(binding.ivThumbnail)

                }


                // Stored items are converted to VideoItemModel the same way as in playAllPlaylist,
                // so the list shown matches the queue built when playback starts.
                adapter.submitList(it.musicList.map { data -> data.toVideo() })
            }else{
                binding.llEmptyPlaylist.visibility = View.VISIBLE
                binding.nestedScrollView.visibility = View.GONE
            }
        }

    }

}
