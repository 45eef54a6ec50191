/*
 * Screen that lists subscribed podcasts; tapping one opens the channel screen with its feedUrl in
 * the bundle. onViewCreated asks the view model to load the subscriptions, and initRcv then
 * attaches the adapter and observes the subscribed data. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.syrenor.pure.tube.pro.podcast.ui.subscribed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentSubscribedPodcastBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.podcast.ui.adapter.PodcastAdapter

class SubscribedPodcastFragment : Fragment() {


    companion object {
        fun newInstance() = SubscribedPodcastFragment()
    }
    private var _binding: FragmentSubscribedPodcastBinding? = null
    private val binding get() = _binding!!

    private val viewModel: SubscribedPodcastViewModel by viewModels()
    private var podcastAdapter: PodcastAdapter? = null

    private fun initRcv() {
        // The adapter is kept across view recreation. It is built once per fragment instance and
        // reattached to each new RecyclerView.
        if (podcastAdapter == null) {
            podcastAdapter = PodcastAdapter { item, position ->
                val bundle = bundleOf(
                    "feedUrl" to item.feedUrl
                )
                navigateWithAnimation(
                    R.id.podcastChannelFragment,bundle
                )
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SubscribedPodcastFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = podcastAdapter
            // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
            // callback never touches a null binding.
            viewModel.subscribed.observe(viewLifecycleOwner){
                podcastAdapter?.submitList(it)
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
        _binding = FragmentSubscribedPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The kept adapter is detached so it holds no observer of the destroyed list.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before observing. A value that is already emitted is still delivered,
        // because a new LiveData observer receives the latest value.
        viewModel.loadSubscribed()
        initRcv()

        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

    }
}
