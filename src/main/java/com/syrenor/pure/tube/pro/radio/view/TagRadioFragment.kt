/*
 * Shows radio tags in a two-column grid and opens a detail screen when one is tapped. On view
 * creation it asks TagRadioViewModel to load tags, then observes the view model's loading flag to
 * show or hide the progress bar and its tag list to fill the adapter. A tap navigates to
 * tagDetailFragment with state 2 and the tag's name, and the back button pops the back stack.
 */
package com.syrenor.pure.tube.pro.radio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentTagRadioBinding
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.radio.view.adapter.TagRadioAdapter

class TagRadioFragment : Fragment() {

    private var _binding: FragmentTagRadioBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: TagRadioViewModel by viewModels()
    companion object {
        fun newInstance() = TagRadioFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentTagRadioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views while the fragment may stay on the back stack, so the binding is not
        // kept alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the detail screen, but loadTags
        // fetches only while the list is null or empty.
        viewModel.loadTags()
        initClick()
        initRcv()
    }

    private fun initClick() {
        // Observers are tied to viewLifecycleOwner, so they stop before _binding is cleared and
        // never touch a null binding.
        viewModel.isLoadingView.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) binding.prLoading.visibility = View.VISIBLE
            else binding.prLoading.visibility = View.GONE
        }
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initRcv() {
        // The position argument is ignored; only the tapped model is used.
        val tagAdapter = TagRadioAdapter { model, position ->
            val bundle = bundleOf(
                "state" to 2,
                "tagId" to model.name
            )
            // The model's name goes under the key "tagId", so the destination receives a name
            // rather than a separate id.
            navigateWithAnimation(R.id.tagDetailFragment, bundle)
        }
        binding.recyclerView.apply {
            layoutManager =
                GridLayoutManager(this@TagRadioFragment.context, 2, GridLayoutManager.VERTICAL, false)
            adapter = tagAdapter
        }
        viewModel.tags.observe(viewLifecycleOwner) {
            tagAdapter.submitList(it)
        }
    }
}
