/*
 * Shows a home screen with a horizontal chip row and a vertical feed, each filled from
 * HomeViewModel LiveData observed against the view lifecycle. onCreateView inflates the binding,
 * then onViewCreated wires the search and account buttons and calls loadChipView and loadVideos,
 * which need the binding to exist. A chip click either asks the view model for that chip's feed
 * or, for the subscribed chip, opens the subscribed screen only when logged in and otherwise shows
 * a login prompt. Feed item callbacks navigate or start playback, and scrolling to the end of the
 * feed asks the view model for more.
 */
package com.syrenor.pure.tube.pro.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.FragmentHomeBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.ShortModel
import com.syrenor.pure.tube.pro.model.VideoItemModel
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.adapter.ChipAdapter
import com.syrenor.pure.tube.pro.ui.adapter.OnClickBaseAdapter
import com.syrenor.pure.tube.pro.ui.adapter.VideoBaseAdapter
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassMenuVideo
import com.syrenor.pure.tube.pro.ui.sheet.SheetMenuVideo
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.sendTracking

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Outlives the view: created once, then reattached to each new chip RecyclerView.
     */
    private var chipAdapter: ChipAdapter? = null
    private val viewModel by viewModels<HomeViewModel>()
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    private fun loadChipView() {
        // The existing adapter is reused when the view is recreated, for example after returning
        // from another screen.
        if (chipAdapter == null) {
            chipAdapter = ChipAdapter(0) { chip, state, view -> onClickAdapter(chip, state, view) }
        }
        binding.rcvChip.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvChip.adapter = chipAdapter

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not stack extra observers.
        viewModel.chips.observe(viewLifecycleOwner) {
            // Not null here because it is assigned at the start of this method.
            chipAdapter!!.submitList(it)
        }
    }

    private fun loadVideos() {
        // Unlike the chip adapter, a new feed adapter is built on every view creation and refilled
        // from the current dataHome value.
        val adapter = VideoBaseAdapter(object : OnClickBaseAdapter {
            override fun openChannel(channelTitle: String, channelId: String) {
                val bundle = bundleOf("titleChannel" to channelTitle, "channelId" to channelId)
                navigateWithAnimation(R.id.channelFragment, bundle)
            }

            override fun openMenuVideo(video: VideoItemModel) {
                val sheetMenuVideo = SheetMenuVideo()
                sheetMenuVideo.setDataPassListener(object : OnDataPassMenuVideo {
                    override fun onMenuDataPass(state: Int) {
                        Log.e("SheetMenuVideo", "onMenuDataPass Home: state: $state")
                    }

                    override fun setVideo(): VideoItemModel {
                        return video
                    }
                })
                // The tag includes the video id, so each video's sheet has its own tag in the
                // child fragment manager.
                sheetMenuVideo.show(
                    childFragmentManager, "SheetMenuVideo" + video.videoId
                )
            }

            override fun openPlaylist(playlistId: String) {
                val bundle = bundleOf("playlistId" to playlistId, "isLocal" to false)
                navigateWithAnimation(R.id.playlistFragment, bundle)
            }

            override fun playShortItem(short: ShortModel) {
                Log.e("ShortsTag", "playShortItemb short: $short")
                // A short without a video does nothing.
                short.video?.let {
                    val bundle = bundleOf("videoYT" to it)
                    navigateWithAnimation(R.id.shortVideosFragment, bundle)
                }
            }

            override fun playVideoItem(video: VideoItemModel) {
                MusicPlayerRemote.playVideo(video)
                // requireActivity throws if the fragment is not attached when the item is tapped.
                AdsManager.showAds(requireActivity())
            }
        })
        binding.rcvHome.layoutManager = LinearLayoutManager(context)
        binding.rcvHome.adapter = adapter

        viewModel.dataHome.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.isLoadingView.observe(viewLifecycleOwner) { is_loading ->
            if (is_loading) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }


        binding.rcvHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // childCount counts the laid-out child views, including partly visible ones at
                // either edge.
                val visibleItemCount: Int = recyclerView.layoutManager?.childCount ?: 0
                val totalItemCount: Int = recyclerView.layoutManager?.itemCount ?: 0
                // The cast holds because rcvHome is given a LinearLayoutManager above; another
                // layout manager would throw here.
                val pastVisibleItems: Int =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Example: 20 items, first visible position 14, 6 children gives 14 + 6 = 20 >=
                // 20, so more are requested. The second test excludes the -1 that is returned when
                // nothing is visible. Every scroll callback while the end is visible calls
                // loadMoreHome again.
                if (visibleItemCount + pastVisibleItems >= totalItemCount && pastVisibleItems >= 0) {
                    viewModel.loadMoreHome()

                }

            }
        })

    }

    private fun onClickAdapter(chip: ChipModel, state: Int, view: View) {
        Log.e("HomeViewModel", "onClickAdapter chip: ${chip}")
        // Only the chip whose browseId is exactly "subscribed" navigates; every other chip reloads
        // the feed in place.
        if (chip.browseId == "subscribed") {
            if (LoginUtils.checkLogin()) {
                navigateWithAnimation(R.id.subscribedFragment)
            } else {
                openAlertLogin()
            }
        } else {
            viewModel.getHomeData(chip)
        }
    }

    private fun openAlertLogin() {
        AlertDialog.Builder(requireContext()).setTitle(R.string.login_youtube)
            .setMessage(R.string.you_need_to_login_to_use_this_feature)
            .setPositiveButton(R.string.login) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before navigating so it does not stay over the login
                // screen.
                navigateWithAnimation(R.id.loginYoutubeFragment)
            }.setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Log.e("HomeFragment", "onCreateView")
        // Sent on every view creation, including each return to this screen from the back stack.
        sendTracking("HomeScreen")
        _binding = FragmentHomeBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view hierarchy is not held while the fragment
        // lives on. Any binding access after this throws. The kept chip adapter is detached first
        // so it holds no observer of the destroyed list.
        binding.rcvChip.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("HomeFragment", "onViewCreated")
        // Listeners are set per view, since a new binding is inflated each time.
        binding.btnSearch.setOnClickListener {
            navigateWithAnimation(R.id.searchFragment)
        }
        binding.btnAccount.setOnClickListener {
            navigateWithAnimation(R.id.navigation_notifications)
        }
        loadChipView()
        loadVideos()
    }
}
