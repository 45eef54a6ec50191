/*
 * Shows one playlist's videos in a scrolling list and starts playback from them. onCreateView
 * reads the playlist id and a local flag from the arguments. onViewCreated then binds the header
 * and add-button observers, asks the view model to load the playlist, wires the buttons and
 * finally builds the list with loadRcv. The view model's videos LiveData is the shared source: the
 * adapter displays it, the empty layout follows it, and playAllPlaylist reads its current value to
 * build the play queue. Scrolling near the bottom asks the view model for more items, and a value
 * of 1 from stateLoadMorePlaylist opens a premium prompt instead.
 */
package com.syrenor.pure.tube.pro.ui.playlist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.FragmentPlaylistBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.OnClickBaseAdapter
import com.syrenor.pure.tube.pro.ui.adapter.VideoBaseAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo
import com.syrenor.pure.tube.pro.util.LoginUtils

class PlaylistFragment :
    Fragment() {

    companion object {
        fun newInstance() =
            PlaylistFragment()
    }

    private var _binding: FragmentPlaylistBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! throws there.
     */
    private val binding get() = _binding!!
    private var isLocal: Boolean = false
    /**
     * Stays null when the arguments carry no id; playAllPlaylist then does nothing, and the null
     * is passed to the view model's calls unchanged.
     */
    private var playlistId: String? = null

    internal val viewModel: PlaylistViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlaylistBinding.inflate(inflater, container, false)
        // Without arguments the defaults stay (false and null); these fields must be set here,
        // before onViewCreated passes them to getAllPlaylist.
        arguments?.let {
            playlistId = it.getString("playlistId")
            isLocal = it.getBoolean("isLocal")
        }
        return binding.root
    }

    private fun loadRcv() {
        // Channel and playlist taps are ignored on this screen, and only the video, short and menu
        // callbacks act.
        val videoAdapter = VideoBaseAdapter(object : OnClickBaseAdapter {

            override fun openChannel(channelTitle: String, channelId: String) {

            }

            override fun openPlaylist(playlistId: String) {

            }

            override fun playVideoItem(video: VideoItemModel) {
              // A tapped video starts the whole playlist from that video rather than playing it
              // alone.
              playAllPlaylist(video)
            }

            override fun playShortItem(model: ShortModel) {
                val videoItem = model.toVideo()
                // A short is converted and played by itself, not as part of the playlist queue,
                // and an ad is shown afterwards.
                MusicPlayerRemote.playVideo(videoItem)
                AdsManager.showAds(requireActivity())
            }

            override fun openMenuVideo(video: VideoItemModel) {
                val menuVideo = SheetMenuVideo()
                menuVideo.setDataPassListener(object : OnDataPassMenuVideo{
                    override fun setVideo(): VideoItemModel {
                        return video
                    }

                    override fun onMenuDataPass(state: Int) {
                        //xóa nhạc khỏi playlist
                        Log.e("SheetMenuVideo", "onMenuDataPass Playlist: state: $state")
                            // Whatever state the menu sheet reports is forwarded, together with
                            // the video and the playlist id, to the view model's deleteVideo.
                            viewModel.deleteVideo(state,video,playlistId)
                    }
                })
                // The tag includes the video id, so sheets for different videos get different
                // tags.
                menuVideo.show(childFragmentManager, "SheetMenuVideo" + video.videoId)
            }

        })
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PlaylistFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = videoAdapter
        }
        // An empty list only swaps the visible views and does not call submitList, so the adapter
        // keeps its previous items while hidden.
        viewModel.videos.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.llEmptyPlaylist.visibility = View.VISIBLE
                binding.nestedScrollView.visibility = View.GONE
            } else {
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.llEmptyPlaylist.visibility = View.GONE
                videoAdapter.submitList(it)
            }
        }
        viewModel.isLoadingView().observe(viewLifecycleOwner) {
            if (it) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }

        /**pagging**/

        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY >= binding.nestedScrollView.getChildAt(0).height - binding.nestedScrollView.height - 200) {
                // Fires within 200 px of the bottom: with content 3000 px tall and a 1000 px
                // viewport, it triggers once scrollY reaches 1800. Each further scroll event past
                // that point calls loadMore again.
                viewModel.loadMore()
            }
        })

    }

    private fun openAlertPremium() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.premium)
            .setMessage(R.string.upgrade_premium_playlist)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // The OK button closes the dialog and opens the premium screen; Cancel only closes
                // it.
                navigateWithAnimation(R.id.premiumFragment)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Returns without playing if there is no id, the list is not loaded yet, or it is empty. With
     * a video given, its index in the loaded list is the start position, and a missing video (-1)
     * is raised to 0. Tapping the third item gives position 2, while null starts at the first
     * video and position 0.
     */
    private fun playAllPlaylist(videoPlaying: VideoItemModel?, isRandom: Boolean = false) {
        if (playlistId == null) return
        val currentPlaylist = viewModel.videos.value ?: return
        if (currentPlaylist.isEmpty()) return
        val firstVideo = videoPlaying ?: currentPlaylist.first()
        val position = if (videoPlaying != null)
            currentPlaylist.indexOfFirst { it.videoId == videoPlaying.videoId }.coerceAtLeast(0)
        else 0
        // Local playlists hand the loaded list to the player as the queue. Other playlists send an
        // empty list and rely on the id and position.
        if (isLocal) {
            if (isRandom) {
                currentPlaylist.shuffled()
            }
            // The !! cannot fail here because of the early return at the top.
            MusicPlayerRemote.playVideo(firstVideo, false, currentPlaylist, 2, position, playlistId!!, isRandom)
        } else {
            MusicPlayerRemote.playVideo(firstVideo, false, emptyList(), 1, position, playlistId!!, isRandom)
        }
    }

    private fun setUpPlaylist() {
        // A null header leaves the views untouched. Both title views show the name, and a failed
        // thumbnail load falls back to the app icon drawable.
        viewModel.header.observe(viewLifecycleOwner) { header ->
            header?.let {
                binding.tvTitle.text = it.name
                binding.tvTitlePL.text = it.name
                binding.tvAuthor.text = it.desText
                Glide.with(binding.ivThumbnail)
                    .load(it.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(binding.ivThumbnail)
            }
        }
        viewModel.stateAddPlaylist.observe(viewLifecycleOwner) {
            Log.e("PlaylistFragment", "stateAddPlaylist: $it")
            when (it) {
                0 -> { /* không hiển thị hoặc custom khác */
                    binding.btnAdd.visibility = View.GONE
                }
                1 -> { // Chưa được thêm vào playlist → Add
                    binding.btnAdd.visibility = View.VISIBLE
                    binding.btnAdd.setImageResource(R.drawable.p_add_playlist)
                }
                2 -> { // Đã được thêm vào playlist → Check
                    binding.btnAdd.visibility = View.VISIBLE
                    binding.btnAdd.setImageResource(R.drawable.l_playlist_check)
                }
            }
        }

    }

    /**
     * Dropping the binding stops the fragment from holding the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPlaylist()
        // Uses the id and flag that onCreateView read from the arguments.
        viewModel.getAllPlaylist(playlistId, isLocal)
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
       binding.btnShuffle.setOnClickListener { playAllPlaylist(null, true) }

        binding.btnPlayAll.setOnClickListener {
            playAllPlaylist(null)
        }

        binding.btnAdd.setOnClickListener {
            // Adding or removing the playlist requires a logged-in user; the view model reports
            // the result through the callback message, shown as a toast.
            if(LoginUtils.checkLogin())
            {                viewModel.addOrRemove(playlistId) { message ->
                    showToast(message)
                }
            }else{
                showToast(R.string.you_need_to_login_to_use_this_feature)
            }
        }

        //observer
        viewModel.stateLoadMorePlaylist.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    openAlertPremium()
                }

            }
        }

       // Runs last, after loading was requested, but the new videos observer still receives the
       // latest value because LiveData delivers it on subscription.
       loadRcv()
    }
}
