/*
 * Shows a full-screen bottom sheet listing location entries supplied by a host listener, with a
 * search box that narrows the list. onViewCreated pulls the title and list from the listener once
 * through setUpRcv, then setUpSearch filters the copy kept in listData. Picking an entry closes
 * the sheet and returns the entry's id to the same listener.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomLanguageRegionAppBinding
import com.syrenor.pure.tube.pro.model.LocModel
import com.syrenor.pure.tube.pro.ui.adapter.LocAdapter

class SheetLocView : BottomSheetDialogFragment() {

    private var _binding: BottomLanguageRegionAppBinding? = null
    /**
     * Non-null view accessor, valid only between onCreateView and the view's destruction.
     */
    private val binding get() = _binding!!
    private var dataPassListener: OnDataPass? = null
    private lateinit var locAdapter: LocAdapter
    /**
     * Unfiltered master copy; every search result is derived from it, not from the adapter's
     * current list.
     */
    private val listData = mutableListOf<LocModel>()

    private fun setUpRcv() {
        // Null when no listener was set, leaving the title, list and adapter untouched.
        val model = dataPassListener?.setLoc()
        model?.let {
            Log.e("SheetLocView", "setUpRcv: $it")
            binding.tvTitle.text = it.title
            listData.addAll(it.list)
            locAdapter = LocAdapter { locModel, _, _ ->
                run {
                    dismiss()
                    dataPassListener?.onDataPass(locModel.id)
                }
            }
            binding.rcvLanguage.layoutManager = LinearLayoutManager(context)
            binding.rcvLanguage.adapter = locAdapter
            locAdapter.submitList(it.list)
        }

    }

    private fun setUpSearch() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    filterSearch(it)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    filterSearch(it)
                }
                return false
            }

        })
    }

    private fun filterSearch(query: String) {
        // When the listener supplied nothing, locAdapter was never assigned, so this return keeps
        // it from being read.
        if (listData.isEmpty()) return
        if (query.isEmpty()) {
            locAdapter.submitList(listData)
            return
        }
        // Case-insensitive match on id or name; query "us" keeps an entry whose id or name
        // contains "US" anywhere.
        val list = listData.filter { model ->
            return@filter model.id.contains(query, true) || model.name.contains(query, true)
        }
        locAdapter.submitList(list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomLanguageRegionAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expanding the dialog's bottom-sheet container and stretching its height opens the sheet
        // at full screen.
        val bottomSheet: View = dialog?.findViewById(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        binding.btnBack.setOnClickListener {
            dismiss()
        }
        setUpRcv()
        setUpSearch()
    }

    /**
     * Must be called before the sheet is shown, since the listener is read only once, in
     * onViewCreated.
     */
    fun setDataPassListener(listener: OnDataPass) {
        this.dataPassListener = listener
    }
}
