/*
 * Bottom sheet that shows an intro or notice built from a model the host listener supplies: title,
 * text, image and a list of action buttons. The listener must be set through setDataPassListener
 * before the view is created, because getData reads the model only once, in onViewCreated. With no
 * listener or a null model, the sheet stays unfilled. A model whose require is nonzero locks the
 * sheet, so the user has to pick a button; that button dismisses the sheet and hands its action
 * string back to the listener.
 */
package com.syrenor.pure.tube.pro.ui.rate

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomAppIntroBinding
import com.syrenor.pure.tube.pro.extensions.showToast
import com.syrenor.pure.tube.pro.ui.adapter.ButtonIntroAdapter

class SheetAppIntro : BottomSheetDialogFragment() {
    private var _binding: BottomAppIntroBinding? = null
    private val binding get() = _binding!!
    /**
     * A plain field, so it is not restored if the system recreates the sheet.
     */
    private var dataPassListener: OnDataPassAppIntro? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomAppIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }

    fun setDataPassListener(listener: OnDataPassAppIntro) {
        dataPassListener = listener
    }

    private fun getData() {
        dataPassListener?.setModel()?.let { model ->
            binding.btnBack.setOnClickListener {
                // require 0 marks the notice as optional, and back simply closes it.
                if (model.require == 0) {
                    dismiss()
                } else {
                    showToast("App error, On click Fix Now or Update Now")
                }
            }
            // A non-cancelable dialog ignores outside taps and the system back key.
            if (model.require == 0) {
                this@SheetAppIntro.isCancelable = true
            } else {
                this@SheetAppIntro.isCancelable = false
            }
            binding.tvTitle.text = model.title
            binding.tvContent.text = model.content
            // Falls back to the bundled store image if loading fails.
            Glide.with(binding.ivThumbnail)
                .load(model.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(binding.ivThumbnail)

            // Only the first callback argument is used; its action goes to the listener.
            val adapterData = ButtonIntroAdapter { button, _, _ ->
                this@SheetAppIntro.dismiss()
                dataPassListener?.onDataPass(button.action)
            }
            binding.rcvButton.apply {
                layoutManager = LinearLayoutManager(this@SheetAppIntro.context, LinearLayoutManager.VERTICAL, false)
                adapter = adapterData
            }
            // Buttons appear in the order the model lists them.
            adapterData.submitList(model.buttons)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }
}
