/*
 * Shows one channel's page. It reads the title and id from the fragment arguments, asks
 * ChannelViewModel to load the channel, then binds the view model's LiveData to the header,
 * subscribe button, loading spinner, tab chips and video list. Every observer uses
 * viewLifecycleOwner, and the binding is cleared in onDestroyView, so no observer or view
 * reference outlives the view. Taps on chips, videos, playlists and shorts become view-model
 * calls, bottom sheets or navigation. Subscribing needs a login and may end in a dialog that
 * confirms unsubscribing.
 */
package com.syrenor.pure.tube.pro.ui.channel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.databinding.FragmentChannelBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.showToast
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

class ChannelFragment : Fragment() {

    private val viewModel: ChannelViewModel by viewModels()

    private var _binding: FragmentChannelBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Both values come from the arguments and stay null when a key is missing; a null channelId is
     * passed unchanged to every view-model call.
     */
    private var titleChannel: String? = null
    private var channelId: String? = null
    private var chipAdapter: ChipAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentChannelBinding.inflate(inflater, container, false)
        // Arguments are read here rather than in onCreate, so they are read again each time the
        // view is rebuilt.
        arguments?.let {
            titleChannel = it.getString("titleChannel")
            channelId = it.getString("channelId")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The kept chip adapter is detached so it holds no observer of the destroyed list.
        binding.rcvTab.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is requested again every time the view is created, including after the view is
        // rebuilt for the same fragment.
        viewModel.getChannelData(channelId)

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        (titleChannel ?: "").let {
            // A missing title shows as empty text in both title views.
            binding.tvTitle.text = it
            binding.tvTitleChannel.text = it
        }

        binding.btnSubscribe.setOnClickListener {
            if (LoginUtils.checkLogin()) {
                // The callback's result picks the reaction: 0 shows a loading toast and 1 opens
                // the unsubscribe confirmation. Any other value does nothing.
                viewModel.subscribe(channelId) {
                    when (it) {
                        0 -> {
                            showToast(R.string.loading)
                        }

                        1 -> {
                            openAlertUnsubscribe()
                        }
                    }
                }
            } else {
                showToast(R.string.you_need_to_login_to_use_this_feature)
            }
        }

        viewModel.isLoadingView.observe(viewLifecycleOwner) {
            if (it) {
                // GONE rather than INVISIBLE, so the spinner takes no space when it is hidden.
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }

        viewModel.detail.observe(viewLifecycleOwner) {
            // A null detail is ignored, and the text and images already shown are kept.
            if (it != null) {
                binding.tvAuthor.text = it.metadataText
                binding.tvDescription.text = it.descriptionText

                Glide.with(binding.ivThumbnail)
                    .load(it.thumbnail)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(binding.ivThumbnail)

                Glide.with(binding.ivBanner)
                    .load(it.bannerText)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.appstore)
                    .into(binding.ivBanner)
            }
        }

        viewModel.subscribeButton.observe(viewLifecycleOwner) {
            if (it != null) {
                // For example, when isSub is true the button reads unsubscribeButtonText. A
                // non-empty message toasts each time a value is delivered, including the last
                // value that LiveData redelivers when a rebuilt view observes again.
                binding.btnSubscribe.text = if (it.isSub) it.unsubscribeButtonText else it.subscribeButtonText
                if (!it.message.isNullOrEmpty()) {
                    showToast(it.message!!)
                }
            }
        }

        loadChipView()
        loadVideos()
    }

    private fun loadChipView() {
        // The fragment keeps the chip adapter across view rebuilds, so it is created only once and
        // then attached to each new RecyclerView.
        chipAdapter = chipAdapter ?: ChipAdapter(0) { chip, state, view ->
            onClickAdapter(chip, state, view)
        }

        binding.rcvTab.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvTab.adapter = chipAdapter
        viewModel.tabChip.observe(viewLifecycleOwner) { listChip ->
            chipAdapter!!.submitList(listChip)
        }
    }

    private fun loadVideos() {
        // Unlike the chip adapter, a new video adapter is built for every view.
        val videoAdapter = VideoBaseAdapter(object : OnClickBaseAdapter {
            override fun openMenuVideo(video: VideoItemModel) {
                val sheetMenu = SheetMenuVideo()
                sheetMenu.setDataPassListener(object : OnDataPassMenuVideo {
                    override fun onMenuDataPass(state: Int) {

                    }

                    override fun setVideo(): VideoItemModel {
                        return video
                    }

                })
                // The tag includes videoId, so sheets for different videos get different tags.
                sheetMenu.show(childFragmentManager, "SheetMenuVideo${video.videoId}")
            }

            override fun openChannel(channelTitle: String, channelId: String) {

            }

            override fun openPlaylist(playlistId: String) {
                val bundle = bundleOf(
                    "playlistId" to playlistId,
                    "isLocal" to false
                )
                navigateWithAnimation(R.id.playlistFragment, bundle)
            }

            override fun playShortItem(short: ShortModel) {
                // A short with no video does nothing when tapped.
                short.video?.let {
                    navigateWithAnimation(
                        R.id.shortVideosFragment,
                        bundleOf("videoYT" to it)
                    )
                }
            }

            override fun playVideoItem(video: VideoItemModel) {
                MusicPlayerRemote.playVideo(video)
                // Playback starts first, then the ad is shown over the current activity.
                AdsManager.showAds(requireActivity())
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = videoAdapter

        viewModel.datas.observe(viewLifecycleOwner) {
            videoAdapter.submitList(it)
        }
    }

    private fun onClickAdapter(chip: ChipModel, state: Int, view: View) {
        Log.e("HomeViewModel", "onClickAdapter chip: $chip")
        // Only the chip is used; state and view are ignored.
        viewModel.changeTab(chip)
    }

    private fun openAlertUnsubscribe() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.unsubscribe)
            .setMessage(R.string.unsubscribe_mess)
            .setPositiveButton(R.string.unsubscribe) { dialog, which ->
                dialog.dismiss()
                // The dialog is dismissed before the request is made. The request uses the same
                // channelId that the page loaded with.
                viewModel.unsubscribeChannel(channelId)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, which ->
                dialog.dismiss()
            }.show()
    }

    companion object {
        /**
         * Creates the fragment without arguments, so the title shows empty and loading runs with a
         * null channelId.
         */
        fun newInstance() = ChannelFragment()
    }
}
