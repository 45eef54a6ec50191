/*
 * Shows the user's subscribed channels in a horizontal strip above a vertical video list, both fed
 * by LiveData from SubscribedViewModel. onViewCreated asks the view model to load everything, ties
 * the progress bar to isLoadingView, and then builds the two lists; each adapter receives a new
 * list through submitList whenever its LiveData emits. Taps open the channel, short or playlist
 * screens through navigateWithAnimation, or start playback through MusicPlayerRemote. Scrolling
 * the video list to its end asks the view model for another page. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.syrenor.pure.tube.pro.ui.channel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.FragmentSubscribedBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.ChannelSubAdapter
import com.syrenor.pure.tube.pro.ui.adapter.OnClickBaseAdapter
import com.syrenor.pure.tube.pro.ui.adapter.VideoBaseAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo

class SubscribedFragment : Fragment() {

    /**
     * Backing field for the view binding; it is cleared in onDestroyView so the fragment does not
     * hold the destroyed view hierarchy.
     */
    private var _binding: FragmentSubscribedBinding? = null
    /**
     * Throws if read outside the view lifetime, so it must only be used from view callbacks and
     * view-scoped observers.
     */
    private val binding get() = _binding!!
    private val viewModel: SubscribedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscribedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is recreated, such as on returning from the back stack, so the
        // data is requested again.
        viewModel.getAll()
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // Observers use viewLifecycleOwner so they stop with the view and never touch a cleared
        // binding.
        viewModel.isLoadingView.observe(viewLifecycleOwner){
            if (it){
                binding.prLoading.visibility = View.VISIBLE
            }else{
                binding.prLoading.visibility = View.GONE
            }
        }
        setUpChannelChip()
        setUpRcvVideo()
    }

    private fun setUpChannelChip() {
        // Only the channel item is used; the bundle keys match those used by openChannel below, so
        // both paths reach the channel screen the same way.
        val adapter = ChannelSubAdapter { author, _, _ ->
            navigateWithAnimation(
                R.id.channelFragment, bundleOf(
                    "titleChannel" to author.title,
                    "channelId" to author.id
                )
            )
        }

        binding.rcvChannelSub.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvChannelSub.adapter = adapter

        viewModel.channelSubMenu.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    private fun setUpRcvVideo() {

        val adapter =
            VideoBaseAdapter(object : OnClickBaseAdapter {
                override fun playVideoItem(video: VideoItemModel) {
                    // Playback starts first, then an ad is shown over the current activity.
                    MusicPlayerRemote.playVideo(video)
                    AdsManager.showAds(requireActivity())
                }

                override fun playShortItem(short: ShortModel) {
                    // A short without a video is ignored rather than navigating with an empty
                    // argument.
                    val video = short.video ?: return
                    navigateWithAnimation(
                        R.id.shortVideosFragment, bundleOf(
                            "videoYT" to video
                        )
                    )
                }

                override fun openMenuVideo(video: VideoItemModel) {
                    val sheetMenuVideo = SheetMenuVideo()
                    sheetMenuVideo.setDataPassListener(object : OnDataPassMenuVideo {
                        override fun onMenuDataPass(state: Int) {
                            // The chosen menu state is only logged here.
                            Log.e(
                                "SheetMenuVideo",
                                "onMenuDataPass Home: state: $state"
                            )
                        }

                        override fun setVideo(): VideoItemModel {
                            return video
                        }
                    })

                    // The tag includes the video id, so sheets for different videos get distinct
                    // tags.
                    sheetMenuVideo.show(childFragmentManager, "SheetMenuVideo" + video.videoId)
                }

                override fun openChannel(channelTitle: String, channelId: String) {
                    navigateWithAnimation(
                        R.id.channelFragment, bundleOf(
                            "titleChannel" to channelTitle,
                            "channelId" to channelId
                        )
                    )
                }

                override fun openPlaylist(playlistId: String) {
                    navigateWithAnimation(
                        R.id.playlistFragment, bundleOf(
                            "playlistId" to playlistId,
                            "isLocal" to false
                        )
                    )
                }
            })
        binding.rcvBase.layoutManager = LinearLayoutManager(context)
        binding.rcvBase.adapter = adapter

        viewModel.listBase.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // Load the next page once the last item becomes visible
        binding.rcvBase.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 5 children on screen, the first visible at position 15 and 20
                // items in total, 15 + 5 >= 20, so the next page is requested. This check runs on
                // every scroll callback while the end is in view.
                val visibleItemCount = (recyclerView.layoutManager as LinearLayoutManager).childCount
                val totalItemCount =
                    (recyclerView.layoutManager as LinearLayoutManager).itemCount
                val pastVisibleItems =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out; this guard
                    // skips paging in that case.
                    if (pastVisibleItems >= 0) {
                        viewModel.loadMoreHome()
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all its data comes from the view model.
         */
        fun newInstance() = SubscribedFragment()
    }
}
