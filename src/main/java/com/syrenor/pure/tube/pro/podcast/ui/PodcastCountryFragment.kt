/*
 * Shows a screen for choosing the country used by the podcast charts, starting with the current
 * country's flag and name from PreferenceUtil.countryCodePodcast. The view model loads the country
 * list, and the fragment observes its countries LiveData to feed a CountryRadioAdapter. Each
 * change to the search text is sent to the view model's filterList, which refreshes that same
 * list. Tapping a country saves its name as the new code, sets the isChangeCountryPodcast flag,
 * and pops back to the previous screen.
 */
package com.syrenor.pure.tube.pro.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPodcastCountryBinding
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.podcast.utils.isChangeCountryPodcast
import com.syrenor.pure.tube.pro.radio.getImageCountry
import com.syrenor.pure.tube.pro.radio.view.adapter.CountryRadioAdapter
import com.syrenor.pure.tube.pro.util.PreferenceUtil

class PodcastCountryFragment : Fragment() {
    private val viewModel by viewModels<PodcastCountryViewModel>()

    private var _binding: FragmentPodcastCountryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentPodcastCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getAllCountry()
        initClick()
        initRcv()
    }

    private fun initClick() {
        binding.apply {
            // If the flag image cannot be loaded, the appstore drawable is shown instead.
            Glide.with(binding.ivCountrySelect)
                .load(getImageCountry(PreferenceUtil.countryCodePodcast))
                .transition(DrawableTransitionOptions.withCrossFade()) // Định dạng hiệu ứng khi hiển thị ảnh
                .error(R.drawable.appstore) // Định dạng hiệu ứng khi ảnh không tải được
                .into(binding.ivCountrySelect)
            binding.tvCountrySelect.text = getCountryNameFromCode(PreferenceUtil.countryCodePodcast)
            btnBack.setOnClickListener { findNavController().popBackStack() }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filtering runs on every keystroke, and a null query is passed straight
                    // through to the view model.
                    viewModel.filterList(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting only hides the keyboard, because filtering has already happened
                    // as the text changed.
                    binding.searchView.clearFocus()
                    return true
                }

            })
        }
    }

    private fun initRcv() {
        val countryRadioAdapter = CountryRadioAdapter { model, _ ->
            PreferenceUtil.countryCodePodcast = model.name
            // Sets a shared flag so other code can detect that the country changed after this
            // screen closes.
            isChangeCountryPodcast = true
            findNavController().popBackStack()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PodcastCountryFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = countryRadioAdapter
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // submitList never touches a released binding.
        viewModel.countries.observe(viewLifecycleOwner) {
            countryRadioAdapter.submitList(it)
        }
    }
    companion object {
        /**
         * Takes no arguments; the fragment reads all its state from PreferenceUtil and its view
         * model.
         */
        fun newInstance() =
            PodcastCountryFragment()
    }
}
