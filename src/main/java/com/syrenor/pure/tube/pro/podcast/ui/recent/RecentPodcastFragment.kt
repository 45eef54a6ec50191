/*
 * Shows the recently played podcast episodes in a vertical list and lets the user remove an
 * episode from that history. The fragment asks RecentPodcastViewModel to load when the view is
 * created and on every resume. It then observes the view model's list LiveData and passes each
 * emission to the adapter. An item action opens SheetPodcastMenu, and menu choice 1 calls back
 * into the view model to delete that episode.
 */
package com.syrenor.pure.tube.pro.podcast.ui.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrenor.pure.tube.pro.databinding.FragmentRecentPodcastBinding
import com.syrenor.pure.tube.pro.podcast.model.PodcastEpisodeModel
import com.syrenor.pure.tube.pro.podcast.ui.adapter.EpisodePodcastAdapter
import com.syrenor.pure.tube.pro.podcast.ui.sheet.OnDataPassEpisodePodcast
import com.syrenor.pure.tube.pro.podcast.ui.sheet.OnDataPassMenuPodcast
import com.syrenor.pure.tube.pro.podcast.ui.sheet.SheetPodcastEpisode
import com.syrenor.pure.tube.pro.podcast.ui.sheet.SheetPodcastMenu
import com.syrenor.pure.tube.pro.podcast.utils.MENU_PODCAST

class RecentPodcastFragment : Fragment() {

    companion object {
        fun newInstance() = RecentPodcastFragment()
    }

    private val viewModel: RecentPodcastViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
     * throws through the !! operator.
     */
    private var _binding: FragmentRecentPodcastBinding? = null
    private val binding get() = _binding!!

    /**
     * Outlives the view because it is only created while null, so a recreated view gets the same
     * adapter attached to its new RecyclerView.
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
        _binding = FragmentRecentPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The kept adapter is detached so it holds no observer of the destroyed list.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs together with the call in onViewCreated on first display, and the view model's
        // isLoading flag drops whichever call arrives while a load is still running.
        viewModel.getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getData()
        initData()

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initData() {
        if (episodePodcastAdapter == null) {
            episodePodcastAdapter = EpisodePodcastAdapter(1) { model, action ->
                when (action) {
                    // Opens the options sheet for this episode
                    MENU_PODCAST -> {
                        // Flags the same instance that setPodcast hands to the sheet, so the sheet
                        // receives it already marked.
                        model.isDelete = true
                        val sheet = SheetPodcastMenu()
                        sheet.setDataPassListener(object : OnDataPassMenuPodcast {
                            override fun setPodcast(): PodcastEpisodeModel? {
                                return model
                            }

                            override fun onMenuDataPass(menu: Int) {
                                // Only choice 1 deletes, and any other value is ignored here.
                                if (menu == 1) {
                                    viewModel.deletePodcastRecent(model)
                                }
                            }
                        })
                        sheet.show(childFragmentManager, "SheetPodcastMenu")
                    }

                    else -> {
                        val value = viewModel.list.value
                        val sheet = SheetPodcastEpisode()
                        sheet.setDataPassListener(object : OnDataPassEpisodePodcast {
                            override fun onMenuDataPass(type: Int) {}
                            override fun setList(): MutableList<PodcastEpisodeModel>? = value?.toMutableList()
                            override fun setPodcast(): PodcastEpisodeModel? = model
                        })
                        sheet.show(childFragmentManager, "SheetPodcastEpisode")
                    }
                }
            }
        }


        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecentPodcastFragment.context, RecyclerView.VERTICAL, false)
            adapter = episodePodcastAdapter
        }
        // Tied to viewLifecycleOwner, so each recreated view registers its own observer and none
        // outlives the binding.
        viewModel.list.observe(viewLifecycleOwner) {
            episodePodcastAdapter?.submitList(it)
        }
    }
}
