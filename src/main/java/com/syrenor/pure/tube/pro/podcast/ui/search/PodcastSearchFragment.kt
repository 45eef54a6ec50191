/*
 * Provides a podcast search screen: a submitted query goes to PodcastSearchViewModel, whose
 * podcasts list fills a vertical RecyclerView and whose loading flag shows or hides a progress
 * indicator. Tapping a result opens podcastChannelFragment with that result's feedUrl under the
 * key "feedUrl". The binding exists only between onCreateView and onDestroyView, and every
 * observer is tied to viewLifecycleOwner so it follows that same span.
 */
package com.syrenor.pure.tube.pro.podcast.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPodcastSearchBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.podcast.ui.adapter.PodcastAdapter

class PodcastSearchFragment : Fragment() {

    companion object {
        fun newInstance() = PodcastSearchFragment()
    }

    private var _binding: FragmentPodcastSearchBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<PodcastSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        _binding = FragmentPodcastSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a destroyed view while it stays on the
        // back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClick()
        initRcv()
    }
    private fun initClick() {
        // Registered again for each new view, so a recreated view immediately receives the current
        // loading state.
        viewModel.isLoadingView.observe(viewLifecycleOwner){
            if (it){
                binding.prLoading.visibility = View.VISIBLE
            }
            else{
                binding.prLoading.visibility = View.GONE
            }
        }
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone starts no search; only a submitted query does.
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.searchView.clearFocus()
                // The view model ignores null or empty queries and any submit made while a search
                // is still running.
                viewModel.searchPodcast(query)
                return true
            }
        })
    }

    private fun initRcv() {
        // The second click argument is unused; navigation needs only the tapped model's feedUrl.
        val adapter = PodcastAdapter { model, _ ->
            navigateWithAnimation(
                R.id.podcastChannelFragment,
                bundleOf("feedUrl" to model.feedUrl)
            )
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PodcastSearchFragment.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

        viewModel.podcasts.observe(viewLifecycleOwner) {
            // An empty result is not submitted, so the list keeps showing the previous results.
            if (it.isNotEmpty()) {
                adapter.submitList(it)
            }
        }
    }

}
