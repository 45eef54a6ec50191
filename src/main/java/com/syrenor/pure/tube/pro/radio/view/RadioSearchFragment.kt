/*
 * Shows a radio station search screen. Text typed or submitted in the search box goes to
 * RadioSearchViewModel, whose radios LiveData fills the RadioAdapter list and whose loading flag
 * shows or hides a progress bar. Tapping a station starts playback with the whole result list as
 * the queue, while tapping its menu opens SheetRadioMenu for that station. The view binding exists
 * only between onCreateView and onDestroyView, so all view work happens in that window.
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
import com.syrenor.pure.tube.pro.databinding.FragmentRadioSearchBinding
import com.syrenor.pure.tube.pro.radio.OPEN_MENU_RADIO
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel
import com.syrenor.pure.tube.pro.radio.view.adapter.RadioAdapter
import com.syrenor.pure.tube.pro.radio.view.sheet.OnDataPassMenuRadio
import com.syrenor.pure.tube.pro.radio.view.sheet.SheetRadioMenu
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote

class RadioSearchFragment : Fragment() {

    companion object {
        fun newInstance(): RadioSearchFragment {
            return RadioSearchFragment()
        }
    }

    private val viewModel by viewModels<RadioSearchViewModel>()
    private var _binding: FragmentRadioSearchBinding? = null
    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRadioSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // the fragment itself stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup methods observe with viewLifecycleOwner and touch the binding, so they must
        // run once the view exists.
        initClick()
        initRcv()
    }

    private fun initRcv() {
        // The adapter callback receives the tapped station and either its list position or the
        // menu sentinel.
        val adapter = RadioAdapter { radio, position ->
            // A position of -9 signals a tap on the item's menu button
            if (position == OPEN_MENU_RADIO) {
                val sheetRadioMenu = SheetRadioMenu()
                // The sheet pulls its station through setRadio, and any state it sends back
                // through onMenuDataPass is ignored here.
                sheetRadioMenu.setDataPassListener(object : OnDataPassMenuRadio {
                    override fun onMenuDataPass(state: Int) {
                    }

                    override fun setRadio(): RadioFMModel {
                        return radio
                    }

                })
                sheetRadioMenu.show(childFragmentManager, "SheetRadioMenu")
            } else {
                // The playback queue is built from the current results, so a tap before any
                // results have loaded does nothing.
                val listMusic = viewModel.radios.value?.map {
                    return@map it.toMusic()
                } ?: return@RadioAdapter
                val music = radio.toMusic()
                // The tapped position is passed with listMusic, and the current time in
                // milliseconds is passed as a string in the last argument.
                MusicPlayerRemote.playVideo(music, true, listMusic, 2,
                    position, System.currentTimeMillis().toString())
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RadioSearchFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        viewModel.apply {
            radios.observe(viewLifecycleOwner) {
                // Empty results are submitted too, so no earlier result stays on screen to be
                // tapped with a queue built from the new ones.
                adapter.submitList(it)
            }
        }
    }

    private fun initClick() {
        viewModel.apply {
            isLoadingView.observe(viewLifecycleOwner) {
                if (it) {
                    binding.prLoading.visibility = View.VISIBLE
                } else {
                    binding.prLoading.visibility = View.GONE
                }
            }
        }
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // Both submitting and every text change start a search, and the view model ignores empty
        // text and any call made while a request is pending.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.searchView.clearFocus()
                viewModel.searchRadio(query)
                // Returning true marks the submit event as handled.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.searchRadio(newText)
                return true
            }

        })
    }
}
