/*
 * A bottom sheet menu for a single radio station: it shows the thumbnail, name and author and
 * offers share, add to playlist, delete and report. The station comes from the OnDataPassMenuRadio
 * listener, which must be set through setDataPassListener before the view is created.
 * onViewCreated wires the close button first and then calls setUpView. If the listener or its
 * station is null, setUpView leaves only the close button working. Add to playlist opens
 * SheetAddRadioPlaylistView as a child sheet and passes the same station to it, while a confirmed
 * delete closes this menu and reports back through onMenuDataPass.
 */
package com.syrenor.pure.tube.pro.radio.view.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomSheetRadioMenuBinding
import com.syrenor.pure.tube.pro.extensions.reportRadio
import com.syrenor.pure.tube.pro.extensions.shareRadio
import com.syrenor.pure.tube.pro.radio.model.RadioFMModel

class SheetRadioMenu : BottomSheetDialogFragment()  {
    private var _binding: BottomSheetRadioMenuBinding? = null
    /**
     * Valid only after onCreateView has set _binding; earlier access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    
    private var dataPassListener: OnDataPassMenuRadio? = null

    /**
     * Cancel closes only the alert and leaves the menu open. Confirm closes the alert, then this
     * sheet, then notifies the listener.
     */
    private fun openAlertDelete() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.delete)
            setMessage(R.string.are_delete_radio_playlist)

            setPositiveButton(R.string.delete) { dialog, _ ->
                dialog.dismiss()
                dismiss()
                // Runs after both dismissals; if no listener was set, the confirmed delete has no
                // effect here.
                dataPassListener?.onMenuDataPass(
                    1
                )
            }
            setNegativeButton( R.string.action_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    fun setDataPassListener(listener: OnDataPassMenuRadio) {
        this.dataPassListener = listener
    }

    private fun setUpView() {
        // With a null listener or a null station, none of the buttons below get click handlers.
        dataPassListener?.setRadio()?.let {radio->


            Glide.with(binding.ivThumbnail)
                .load(radio.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.appstore)
                .into(binding.ivThumbnail)
            binding.tvName.text = radio.name
            binding.tvAuthor.text = radio.author

            // GONE also removes the button's space from the layout when the station cannot be
            // deleted.
            binding.btnDelete.visibility = if (radio.isDelete) View.VISIBLE else View.GONE




            binding.btnShare.setOnClickListener {
                requireContext().shareRadio(radio)
            }


            binding.btnAddToPlaylist.setOnClickListener {
                val sheetAdd = SheetAddRadioPlaylistView().apply {
                    // The anonymous listener returns the captured station so the child sheet acts
                    // on the same radio; onDataPass is empty, so nothing flows back.
                    setDataPassListener(object : OnDataPassAddPlaylistRadio {
                        override fun onDataPass(data: String) {
                        }

                        override fun setRadio(): RadioFMModel {
                            return radio
                        }
                    })
                }
                // Shown with childFragmentManager, so the child sheet belongs to this menu's
                // fragment.
                sheetAdd.show(childFragmentManager, "SheetAddRadioPlaylistView")

            }


            binding.btnDelete.setOnClickListener {
                openAlertDelete()
            }
            binding.btnReport.setOnClickListener {
                reportRadio(radio)
            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetRadioMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired before setUpView so the menu can always be closed.
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        setUpView()
    }

}
