/*
 * Shows the podcast home screen: a vertical list of podcasts from PodcastViewModel, a loading
 * indicator, a country flag button and buttons for search, subscribed and recent podcasts.
 * onViewCreated asks the view model for data, observes its loading state, then wires the list
 * through initRcv. Tapping a podcast opens the channel screen with its feed URL in the bundle. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.syrenor.pure.tube.pro.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPodcastBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.podcast.ui.adapter.PodcastAdapter
import com.syrenor.pure.tube.pro.radio.getImageCountry
import com.syrenor.pure.tube.pro.util.PreferenceUtil

class PodcastFragment: Fragment() {
    companion object{
        fun newInstance():PodcastFragment{
            return PodcastFragment()
        }
    }

    private var _binding: FragmentPodcastBinding? = null

    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: PodcastViewModel by viewModels()
    /**
     * Kept as a field so the same adapter is reused when the view is recreated; initRcv creates it
     * only once.
     */
    private var podcastAdapter: PodcastAdapter? = null
    private fun initRcv() {
        if (podcastAdapter == null) {
            // The click handler ignores the second argument and passes only the model's feedUrl,
            // under the key "feedUrl", to the channel screen.
            podcastAdapter = PodcastAdapter { model, _ ->
                val bundle = bundleOf("feedUrl" to model.feedUrl)
                navigateWithAnimation(R.id.podcastChannelFragment, bundle)
            }
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = podcastAdapter
        // Observing with viewLifecycleOwner ties updates to the current view, so each recreated
        // view gets a fresh observer and the old one is removed.
        viewModel.list.observe(viewLifecycleOwner) { listPodcastModel ->
            if (listPodcastModel.isNotEmpty()) {
                podcastAdapter?.submitList(listPodcastModel)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the kept adapter and clearing the reference let the destroyed view be released
        // while the fragment itself stays alive.
        binding.recyclerView.adapter = null
        _binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData runs every time the view is created, not once per fragment instance.
        viewModel.getData()
        viewModel.isLoadingView.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.prLoading.visibility = View.VISIBLE
            } else {
                binding.prLoading.visibility = View.GONE
            }
        }
        initRcv()
        // The flag image comes from the saved podcast country code. If it fails to load, the
        // appstore drawable is shown instead.
        Glide.with(binding.btnCountry)
            .load(getImageCountry(PreferenceUtil.countryCodePodcast))
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.appstore)
            .into(binding.btnCountry)
        binding.btnCountry.setOnClickListener {
            navigateWithAnimation(R.id.podcastCountryFragment)
        }
        binding.btnSearch.setOnClickListener {
            navigateWithAnimation(R.id.podcastSearchFragment)
        }
        binding.btnSubscribed.setOnClickListener {
            navigateWithAnimation(R.id.subscribedPodcastFragment)
        }
        binding.btnRecent.setOnClickListener {
            navigateWithAnimation(R.id.recentPodcastFragment)
        }
    }
}
