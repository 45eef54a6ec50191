/*
 * Shows one podcast channel: the feed URL from the fragment arguments goes into the view model,
 * which loads the data, and the screen then renders whatever its LiveData publishes. A loading
 * flag swaps a progress indicator with the scrolling content, and the channel data fills the
 * header. A paged episode list feeds the RecyclerView and asks for more near the bottom of the
 * scroll. Tapping an episode opens one of two bottom sheets depending on the type code the adapter
 * reports, and the subscribe button mirrors the view model's subscription state and asks for
 * confirmation before unsubscribing.
 */
package com.syrenor.pure.tube.pro.podcast.ui.channel

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPodcastChannelBinding
import com.syrenor.pure.tube.pro.extensions.loadImageToView
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.podcast.ui.adapter.EpisodePodcastAdapter
import com.syrenor.pure.tube.pro.podcast.ui.sheet.OnDataPassEpisodePodcast
import com.syrenor.pure.tube.pro.podcast.ui.sheet.OnDataPassMenuPodcast
import com.syrenor.pure.tube.pro.podcast.ui.sheet.SheetPodcastEpisode
import com.syrenor.pure.tube.pro.podcast.ui.sheet.SheetPodcastMenu
import com.syrenor.pure.tube.pro.podcast.utils.MENU_PODCAST

class PodcastChannelFragment : Fragment() {
    private var _binding: FragmentPodcastChannelBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so loaded data and the paging position outlive configuration
     * changes.
     */
    internal val viewModel: PodcastChannelViewModel by viewModels()
    /**
     * Created only when null in initData, so the same adapter instance is reattached when the view
     * is recreated from the back stack.
     */
    private var episodePodcastAdapter: EpisodePodcastAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentPodcastChannelBinding.inflate(inflater, container, false)
        arguments?.let {
            // Runs before onViewCreated calls getData, so the view model already holds the URL
            // when loading starts; it stays null when the argument is missing.
            viewModel.feedUrl = it.getString("feedUrl")
        }
        // Return the root view of the binding class
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The kept adapter is detached so it holds no observer of the destroyed list.
        binding.recyclerView.adapter = null
        _binding = null // Clear the binding reference to avoid memory leaks
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, including a return from the back stack, so the data is
        // requested again each time.
        viewModel.getData()
        // Observers use viewLifecycleOwner so they stop before onDestroyView clears the binding
        // they touch.
        viewModel.isLoadingView.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.prLoading.visibility = View.VISIBLE
                binding.nestedScrollView.visibility = View.GONE
            } else {
                binding.prLoading.visibility = View.GONE
                binding.nestedScrollView.visibility = View.VISIBLE
            }
        }
        initData()
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        initSubscribed()
    }

    private fun initData() {
        if (episodePodcastAdapter == null) {
            // The adapter reports the tapped item with a type code; every code other than -9 falls
            // through to the episode sheet.
            episodePodcastAdapter = EpisodePodcastAdapter { item, type ->
                // -9 opens the "more" menu for an episode
                if (type == MENU_PODCAST) {
                    // The flag is cleared on the same item instance that is handed to the menu
                    // sheet below.
                    item.isDelete = false
                    val sheetPodcastMenu = SheetPodcastMenu()
                    sheetPodcastMenu.setDataPassListener(object : OnDataPassMenuPodcast {
                        override fun onMenuDataPass(state: Int) {}
                        override fun setPodcast(): PodcastEpisodeModel? {
                            return item
                        }

                    })
                    sheetPodcastMenu.show(
                        this@PodcastChannelFragment.childFragmentManager, "SheetPodcastMenu"
                    )
                } else {
                    val sheetPodcastEpisode = SheetPodcastEpisode()
                    sheetPodcastEpisode.setDataPassListener(object : OnDataPassEpisodePodcast {
                        override fun onMenuDataPass(type: Int) {}
                        override fun setList(): MutableList<PodcastEpisodeModel>? {
                            // The sheet gets the view model's whole episode list, not only the
                            // page currently shown, along with the tapped item.
                            return viewModel.getAllEpisodes()
                        }

                        override fun setPodcast(): PodcastEpisodeModel? {
                            return item
                        }

                    })
                    sheetPodcastEpisode.show(
                        this@PodcastChannelFragment.childFragmentManager, "SheetPodcastEpisode"
                    )
                }
            }
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = episodePodcastAdapter
        viewModel.data.observe(viewLifecycleOwner) { channel ->
            if (channel != null) {
                binding.ivThumbnail.loadImageToView(channel.imageUrl)
                binding.tvTitle.text = channel.title
                binding.tvTitle1.text = channel.title
                binding.tvAuthor.text = channel.author
                binding.tvDescription.text = Html.fromHtml(
                    channel.description,
                    Html.FROM_HTML_MODE_LEGACY
                )
                // The count uses every episode in the channel, not the visible page; with 12
                // episodes the header ends in "(12)".
                binding.tvEpisodesPreview.text =
                    getString(R.string.episodes_preview) + "(${channel.listEpisode.size})"
            }
        }
        viewModel.visibleEpisodes.observe(viewLifecycleOwner) { list ->
            episodePodcastAdapter?.submitList(list)
            Log.e("PodcastTag", "PodcastChannelFragment visibleEpisodes: ${list.size}")
        }
        val nestedScrollView = binding.nestedScrollView
        // Load more episodes when scrolled near the bottom
        nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY >= nestedScrollView.getChildAt(0).height - nestedScrollView.height - 200) {
                viewModel.loadMoreEpisodes()
            }
        })
    }

    private fun initSubscribed() {
        // The check is requested first, and the button label then follows whatever value the
        // LiveData delivers.
        viewModel.checkSubscribed()
        viewModel.isSubscribed.observe(viewLifecycleOwner) { isSubscribed ->
            if (isSubscribed) {
                binding.btnSubscribed.text = getString(R.string.unsubscribe)
            } else {
                binding.btnSubscribed.text = getString(R.string.subscribe)
            }
        }
        binding.btnSubscribed.setOnClickListener {
            // Clicks do nothing until the subscription state has been loaded at least once.
            val isSubscribed = viewModel.isSubscribed.value
            if (isSubscribed != null) {
                if (isSubscribed) {
                    openAlertUnsubscribed()
                } else {
                    // Handle subscribe logic here
                    viewModel.subscribed()
                }
            }
        }
    }

    private fun openAlertUnsubscribed() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.unsubscribe)
            .setMessage(R.string.are_unsubscribe_podcast)
            .setPositiveButton(R.string.unsubscribe) { dialog, _ ->
                dialog.dismiss()
                // Unsubscribing happens only after this confirmation, while subscribing in the
                // click handler happens at once.
                viewModel.unsubscribed()
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    companion object {
        /**
         * Builds the fragment with no arguments bundle, so onCreateView leaves viewModel.feedUrl
         * unset.
         */
        fun newInstance(): PodcastChannelFragment {
            return PodcastChannelFragment()
        }
    }
}
