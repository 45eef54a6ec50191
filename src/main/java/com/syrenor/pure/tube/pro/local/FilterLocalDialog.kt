/*
 * Lets the user pick a sort field and a sort direction for local media, starting from values read
 * from an OnDataPassFilterLocal listener and reporting the final choice back to it. The listener
 * must be set through setDataPassListener before the view is created, because onViewCreated reads
 * the starting values from it. Radio-button changes only update the two state fields, and the
 * result is handed back once, when the view is destroyed. Sort codes are 0 name, 1 date, 2 size
 * and 3 duration; order codes are 0 ascending and 1 descending.
 */
package com.syrenor.pure.tube.pro.local

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.DialogFilterLocalBinding

class FilterLocalDialog : DialogFragment() {

    private var _binding: DialogFilterLocalBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Both default to 1 (date, descending), which is also the fallback used when no listener is
     * set.
     */
    private var stateSorted = 1
    private var stateOrder = 1
    private var dataPassListener: OnDataPassFilterLocal? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogFilterLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports before _binding is cleared, on every teardown of the view, so dismissal by
        // btnBack or any other way delivers the current choice.
        dataPassListener?.onDataPass(stateSorted, stateOrder)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnBack.setOnClickListener { dismiss() }

        // Without a listener both fall back to 1. A returned value outside the codes below checks
        // no button, but it is still passed back unchanged unless the user picks one.
        stateSorted = dataPassListener?.setSorted() ?: 1
        stateOrder = dataPassListener?.setOrder() ?: 1

        Log.e("LocalTag", "FilterLocalDialog: stateSorted: $stateSorted,stateOrder: $stateOrder")

        // Buttons are checked before the change listeners are attached, so this setup neither logs
        // nor reassigns the state.
        when (stateOrder) {
            0 -> binding.radioGroupOrder.check(R.id.radio_ascending)
            1 -> binding.radioGroupOrder.check(R.id.radio_descending)
        }

        when (stateSorted) {
            0 -> binding.radioGroupSorted.check(R.id.radio_name)
            1 -> binding.radioGroupSorted.check(R.id.radio_date)
            2 -> binding.radioGroupSorted.check(R.id.radio_size)
            3 -> binding.radioGroupSorted.check(R.id.radio_duration)
        }
        // A checked id that matches none of the cases below leaves stateSorted as it was.
        binding.radioGroupSorted.setOnCheckedChangeListener { group, checkedId ->
            Log.e("FilterLocalDialog", "radioGroupSorted : $checkedId")
            run {
                when (checkedId) {
                    R.id.radio_name -> {
                        Log.e("FilterLocalDialog", "radioGroupSorted radio_name")
                        stateSorted = 0
                    }

                    R.id.radio_date -> {
                        Log.e("FilterLocalDialog", "radioGroupSorted radio_date")
                        stateSorted = 1
                    }

                    R.id.radio_size -> {
                        Log.e("FilterLocalDialog", "radioGroupSorted radio_size")
                        stateSorted = 2
                    }

                    R.id.radio_duration -> {
                        Log.e("FilterLocalDialog", "radioGroupSorted radio_duration")
                        stateSorted = 3
                    }
                }
            }
        }
        binding.radioGroupOrder.setOnCheckedChangeListener { group, checkedId ->
            Log.e("FilterLocalDialog", "radioGroupOrder : $checkedId")
            run {
                when (checkedId) {
                    R.id.radio_ascending -> {
                        Log.e("FilterLocalDialog", "radioGroupOrder radio_ascending")
                        stateOrder = 0
                    }

                    R.id.radio_descending -> {
                        Log.e("FilterLocalDialog", "radioGroupOrder radio_descending")
                        stateOrder = 1
                    }
                }
            }
        }
    }

    fun setDataPassListener(listener: OnDataPassFilterLocal) {
        dataPassListener = listener
    }

}
