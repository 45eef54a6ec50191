/*
 * Shows a video's description in a bottom sheet. The host supplies the text through
 * OnDataPassDescription, which must be set before the view is created.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.databinding.BottomDescriptionBinding

class DescriptionContentSheetView : BottomSheetDialogFragment() {
    private var _binding: BottomDescriptionBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView; used outside that span it throws.
     */
    private val binding get() = _binding!!
    private var dataPassListener: OnDataPassDescription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { dismiss() }
        // The listener is read once, when the view is made; without one, the text view keeps
        // whatever the layout gives it.
        dataPassListener?.let { binding.textView.text = it.setTextDescription() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed views while it lives on.
        _binding = null
    }

    /**
     * Held only in a field, so a fragment rebuilt by the system has none and shows no description.
     */
    fun setDataPassListener(listener: OnDataPassDescription) {
        dataPassListener = listener
    }
}
