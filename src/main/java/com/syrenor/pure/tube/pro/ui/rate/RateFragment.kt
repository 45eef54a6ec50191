/*
 * Star-rating dialog: tapping one of five stars fills it and every star before it, then reveals
 * the action button and sets its mode. Tapping that button sends a feedback mail or opens the
 * store rating, records that rating was handled, and closes the dialog. The star views are
 * collected in onViewCreated before any click can reach onClickStarIndex, which expects all five
 * slots to be set.
 */
package com.syrenor.pure.tube.pro.ui.rate

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentRateBinding
import com.syrenor.pure.tube.pro.extensions.rateApp
import com.syrenor.pure.tube.pro.extensions.sendMail
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.sendTracking

class RateFragment : DialogFragment() {
    private var _binding: FragmentRateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    // 1 = send feedback mail, 2 = open store rating
    private var stateRate = 0
    /**
     * Filled in star order by addButtons, so the array index is the star position minus one.
     */
    private val buttons = arrayOfNulls<ImageView>(5)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
      sendTracking("RatingScreen")
        _binding = FragmentRateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until a star is chosen, so the button can only be tapped after stateRate has been
        // set.
        binding.btnRateApp.visibility = View.GONE
        addButtons()
        onClickView()
    }

    private fun addButtons() {
        buttons[0] = binding.btnStar1
        buttons[1] = binding.btnStar2
        buttons[2] = binding.btnStar3
        buttons[3] = binding.btnStar4
        buttons[4] = binding.btnStar5
        var index = 0
        for (star in buttons) {
            if (star != null) {
                // A fresh copy per star, so each listener keeps its own position; the third star
                // passes 2.
                val finalIndex = index
                star.setOnClickListener { onClickStarIndex(finalIndex) }
            }
            index++
        }
    }

    private fun onClickStarIndex(index: Int) {
        Log.e("onClickStarIndex", "index: $index")
        binding.btnRateApp.visibility = View.VISIBLE
        // Zero-based: stars one to three (index 0–2) lead to feedback, and stars four and five
        // lead to the store.
        if (index <= 2) {
            binding.btnRateApp.setText(R.string.feedback)
            stateRate = 1
        } else {
            binding.btnRateApp.setText(R.string.rating_us)
            stateRate = 2
        }
        for (i in buttons.indices) {
            // Index 3, for example, fills stars 0–3 and empties star 4.
            if (i <= index) {
                buttons[i]!!.setImageResource(R.drawable.ic_star_fill)
            } else {
                buttons[i]!!.setImageResource(R.drawable.ic_star)
            }
        }

    }

    private fun onClickView(){
        binding.imageView4.setOnClickListener {
            dismiss()
        }
        binding.btnRateApp.setOnClickListener {
            if (stateRate == 1) {
                sendMail()
            } else if (stateRate == 2) {
                rateApp(requireContext())
            }
            // Recorded whichever action ran, before the dialog closes.
            PreferenceUtil.isRateApp = true
            dismiss()
        }
    }

}
