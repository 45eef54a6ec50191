/*
 * Shows a bottom sheet listing the filter groups the host supplies through OnDataPassFilterSearch,
 * and returns the adapter's current list to the host when Done is tapped. The host must call
 * setDataPassListener before the view is created, or the list stays empty.
 */
package com.syrenor.pure.tube.pro.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.databinding.BottomFilterSearchBinding
import com.syrenor.pure.tube.pro.ui.adapter.SearchFilterGroupAdapter

class SheetFilterSearch : BottomSheetDialogFragment() {
    private var _binding: BottomFilterSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; otherwise the !! throws.
     */
    private val binding get() = _binding!!
    private var dataPassListener: OnDataPassFilterSearch? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomFilterSearchBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }

    private fun getData() {
        // If no listener is set or setModel() returns null, nothing is bound and btnDone gets no
        // handler. Tapping any item closes the sheet without calling onDataPass.
        dataPassListener?.setModel()?.let { model ->
            val adapter = SearchFilterGroupAdapter { _, _, _ ->
                dismiss()
            }
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@SheetFilterSearch.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
            }
            adapter.submitList(model)

            binding.btnDone.setOnClickListener {
                dataPassListener?.onDataPass(adapter.currentList)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the destroyed view hierarchy while the fragment instance may live on.
        _binding = null
    }

    fun setDataPassListener(listener: OnDataPassFilterSearch) {
        dataPassListener = listener
    }
}
