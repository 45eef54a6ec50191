/*
 * Shows a searchable list of radio countries. When the view is created, it asks
 * CountryRadioViewModel to load all countries, shows the saved country's flag and name, and sends
 * search text to the view model's filter. The list observes countries and is resubmitted on each
 * change. Tapping a row saves the model's name as the radio country code, raises the
 * isChangeCountryRadio flag and pops back. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentCountryRadioBinding
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.radio.isChangeCountryRadio
import com.syrenor.pure.tube.pro.radio.getImageCountry
import com.syrenor.pure.tube.pro.radio.model.CountryRadioModel
import com.syrenor.pure.tube.pro.radio.view.adapter.CountryRadioAdapter
import com.syrenor.pure.tube.pro.util.PreferenceUtil

class CountryRadioFragment : Fragment() {

    private var _binding: FragmentCountryRadioBinding? = null

    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: CountryRadioViewModel by viewModels()

    companion object {
        fun newInstance() = CountryRadioFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCountryRadioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding a destroyed view tree while it
        // stays on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before initRcv registers its observer; LiveData hands the latest value to
        // an observer when it attaches, so early results are not lost.
        viewModel.getAllCountry()
        initClick()
        initRcv()
    }

    private fun initClick() {
        Glide.with(binding.ivCountrySelect)
            .load(getImageCountry(PreferenceUtil.countryCodeRadio))
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.drawable.appstore)
            .into(binding.ivCountrySelect)
        binding.tvCountrySelect.text = getCountryNameFromCode(PreferenceUtil.countryCodeRadio)
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only clears focus, because filtering already runs on every text
                // change.
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every edit, including clearing the text to an empty string, filters the list
                // again through the view model.
                viewModel.filterList(newText)
                return true
            }
        })
    }

    private fun initRcv() {
        val adapter = CountryRadioAdapter { model: CountryRadioModel, _: Int ->
            PreferenceUtil.countryCodeRadio = model.name
            isChangeCountryRadio = true
            findNavController().popBackStack()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )
        binding.recyclerView.adapter = adapter
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // submitList never runs against a released view.
        viewModel.countries.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }
}
