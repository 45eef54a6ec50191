/*
 * Shows a bottom sheet where the user sets a sleep timer to off, end of track, or one of nine
 * minute values. Each choice writes the shared sleepTime value from util, dismisses the sheet and
 * passes that value to the listener registered through setDataPassListener. A value of -1 means
 * the timer is off and 999 means end of track; any other value is a minute count. When the view is
 * created, the header text and the turn-off button's visibility come from the current sleepTime.
 */
package com.syrenor.pure.tube.pro.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.BottomSheetSleepTimeBinding
import com.syrenor.pure.tube.pro.util.sleepTime

class SheetSleepTime : BottomSheetDialogFragment() {
    private var _binding: BottomSheetSleepTimeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var dataPassListener: OnDataPassSleepTime? = null
    /**
     * List rows are built from these values in the same order, so a row position indexes this list
     * directly.
     */
    private val itemTime = listOf(1, 5, 10, 15, 30, 45, 60, 120, 180)

    /**
     * Reports the sleepTime already written by the caller; if no listener is set, the value stays
     * stored but nobody is notified.
     */
    private fun onChangeSleep() {
        dismiss()
        dataPassListener?.onSleep(sleepTime)
    }

    private fun onClickView() {
        binding.run {
            btnTurnOffTime.setOnClickListener {
                sleepTime = -1
                onChangeSleep()
            }

            btnEndOfTrack.setOnClickListener {
                sleepTime = 999
                onChangeSleep()
            }

            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun setUpListTime() {
        val listView = binding.listView
        val minuteText = getString(R.string.minutes)

        val items = itemTime.map { "$it $minuteText" }
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_time_text,
            items
        )
        listView.adapter = adapter

        // For example, tapping row 4 picks itemTime[4], so 30 is stored and reported.
        listView.setOnItemClickListener { _, _, position, _ ->
            val selectedTime = itemTime[position]
            sleepTime = selectedTime
            onChangeSleep()
        }
    }

    private fun updateUIView() {
        val timeText: String
        val visibility: Int
        // With 15, the header reads the sleep timer label, then " - 15 ", then the minutes label;
        // -1 hides the turn-off button because no timer is set.
        if (sleepTime != -1) {
            timeText =
                when (sleepTime) {
                    999 -> getString(R.string.sleep_timer) + " - " + getString(R.string.end_of_track)
                    else -> getString(R.string.sleep_timer) + " - " + sleepTime  + " " + getString(R.string.minutes)
                }
            visibility = View.VISIBLE
        } else {
            timeText = getString(R.string.sleep_timer)
            visibility = View.GONE
        }
        binding.tvSleepTime.text = timeText
        binding.btnTurnOffTime.visibility = visibility
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetSleepTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, so later access through binding
        // fails instead of using stale views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onClickView()
        setUpListTime()
        updateUIView()
    }

    /**
     * A choice made before this is called is stored in sleepTime but not reported.
     */
    fun setDataPassListener(listener: OnDataPassSleepTime) {
        dataPassListener = listener
    }
}
