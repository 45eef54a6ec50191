/*
 * Bottom sheet menu for one podcast episode. It shows the episode's thumbnail, title and author,
 * and offers share, report and a description toggle, plus a delete action only for episodes
 * flagged isDelete. The episode comes from the listener given to setDataPassListener and is read
 * once, in setUpView during onViewCreated, so the listener must be set before the sheet's view is
 * created. Confirming the delete in an alert dialog closes the sheet and sends code 1 back through
 * onMenuDataPass, which leaves the removal to the host.
 */
package com.syrenor.pure.tube.pro.podcast.ui.sheet

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomSheetPodcastMenuBinding
import com.syrenor.pure.tube.pro.extensions.loadImageToView
import com.syrenor.pure.tube.pro.extensions.reportPodcast
import com.syrenor.pure.tube.pro.extensions.sharePodcast

class SheetPodcastMenu : BottomSheetDialogFragment() {

    private var _binding: BottomSheetPodcastMenuBinding? = null
    private val binding get() = _binding!!

    private var isShowDes = false
    private var dataPassListener: OnDataPassMenuPodcast? = null

    private fun openAlertDelete() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.are_delete_podcast)
            .setPositiveButton(R.string.delete) { dialog, which ->
                dialog.dismiss()
                // The sheet's dismissal is requested before the host is told, so the host handles
                // code 1 while the menu is already closing.
                dismiss()
                dataPassListener?.onMenuDataPass(1)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    private fun setUpView(){
        val item = dataPassListener?.setPodcast()

        // With no episode, nothing is bound and none of the action buttons get listeners, so only
        // close works.
        if (item != null) {

            binding.ivThumbnail.loadImageToView(item.imageUrl)
            binding.tvName.text = item.title
            binding.tvAuthor.text = item.author

            if (item.isDelete) {
                binding.btnDelete.visibility = View.VISIBLE
            }else{
                binding.btnDelete.visibility = View.GONE
            }

            binding.btnShare.setOnClickListener {
                requireContext().sharePodcast(item)
            }

            binding.btnDelete.setOnClickListener {
                openAlertDelete()
            }

            binding.btnReport.setOnClickListener {
                reportPodcast(item)
            }

            // isShowDes starts false, so the first tap always makes the description visible and
            // the next tap hides it, whatever the layout's initial state.
            binding.btnDescription.setOnClickListener {
                if (isShowDes) {
                    isShowDes = false
                    binding.tvDescription.visibility = View.GONE
                }else{
                    isShowDes = true
                    binding.tvDescription.visibility = View.VISIBLE
                }
            }

            binding.tvDescription.text = Html.fromHtml(item.description,Html.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = BottomSheetPodcastMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        
        setUpView()

    }


    fun setDataPassListener(listener:OnDataPassMenuPodcast){
        this.dataPassListener = listener
    }


}
