/*
 * Shows an action sheet for one video taken from a host listener: its thumbnail, name and author
 * line, plus share, add-to-playlist and delete actions. setUpView reads the video once and wires
 * every button to it, so with no listener or no video the buttons get no handlers. Delete asks for
 * confirmation in an AlertDialog and, on confirm, closes both dialogs and sends the video's delete
 * state code back through the listener. Add-to-playlist opens a nested SheetAddPlaylistView that
 * receives the same video.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomMenuVideoBinding
import com.syrenor.pure.tube.pro.extensions.shareVideo
import com.syrenor.pure.tube.pro.model.VideoItemModel

class SheetMenuVideo : BottomSheetDialogFragment() {
    private var _binding: BottomMenuVideoBinding ?=null
    private val binding get() = _binding!!
    private var dataPassListener: OnDataPassMenuVideo? = null

    private fun openAlertDelete(videoItemModel: VideoItemModel) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.are_delete_video_playlist)
            .setPositiveButton(R.string.delete) {dialog,_ ->
                dialog.dismiss()
                this.dismiss()
                // The value sent is the same state code that chooses the delete button's
                // visibility below.
                dataPassListener?.onMenuDataPass(videoItemModel.stateDeleteMenu)
            }
            .setNegativeButton(R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun setUpView() {
        val video = dataPassListener?.setVideo()
        video?.let {videoItemModel ->
            binding.btnShare.setOnClickListener {
                requireContext().shareVideo(videoItemModel)
            }
            binding.btnAddToPlaylist.setOnClickListener {
                val dialog = SheetAddPlaylistView()
                dialog.setDataPassListener(object : OnDataPassAddPlaylist {
                    override fun setVideo(): VideoItemModel {
                        return videoItemModel
                    }

                    override fun onDataPass(data: String) {

                    }
                })
                // Shown on childFragmentManager, so the nested sheet belongs to this fragment.
                dialog.show(childFragmentManager, "SheetAddPlaylistView")
            }

            binding.btnDelete.setOnClickListener {
                openAlertDelete(videoItemModel)
            }
            // Cross-fades the loaded thumbnail in, or shows the appstore drawable if loading
            // fails.
            Glide.with(binding.ivThumbnail)
                .load(videoItemModel.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(binding.ivThumbnail)
            binding.tvName.text = videoItemModel.name
            // Channel title takes priority over body text; when both are empty, tvAuthor keeps the
            // layout's text.
            when {
                videoItemModel.channelTitle.isNotEmpty() -> {
                    binding.tvAuthor.text = videoItemModel.channelTitle
                }

                videoItemModel.getBodyText().isNotEmpty() -> {
                    binding.tvAuthor.text = videoItemModel.getBodyText()
                }
            }

            // State 0 hides delete, 1 shows it with the label from getTextDelete, and any other
            // value shows it with the layout's default label.
            when (videoItemModel.stateDeleteMenu) {
                0 -> {
                    binding.btnDelete.visibility =  View.GONE
                }
                1 -> {
                    binding.btnDelete.visibility =  View.VISIBLE
                    binding.tvDelete.text = videoItemModel.textDelete
                }
                else -> {
                    binding.btnDelete.visibility =  View.VISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomMenuVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener {
            this.dismiss()
        }
        setUpView()
    }
    /**
     * Read once in onViewCreated, so it has to be set before the sheet is shown.
     */
    fun setDataPassListener(listener: OnDataPassMenuVideo) {
        this.dataPassListener = listener
    }
}
