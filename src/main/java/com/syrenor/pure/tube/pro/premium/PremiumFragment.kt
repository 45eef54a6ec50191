/*
 * Shows the premium purchase screen: a three-slide image slider, week, month and year plan
 * buttons, and restore, back and try-now buttons. Clicks only push input into PremiumViewModel,
 * through the selected plan index in stateSelect or the restorePurchases and tryNow calls.
 * LiveData observers registered in initData then repaint the views from the view model's
 * selection, premium flag and products. The lifecycle order is: onCreate calls connectIPA and
 * loads the interstitial, onCreateView inflates the binding, onViewCreated wires clicks and
 * observers, and onDestroyView calls showAds before dropping the binding.
 */
package com.syrenor.pure.tube.pro.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.denzcoskun.imageslider.models.SlideModel
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentPremiumBinding
import com.syrenor.pure.tube.pro.util.sendTracking

class PremiumFragment : Fragment() {
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPremiumBinding? = null
    /**
     * Scoped to this fragment, so the selection and products outlive view recreation and
     * configuration changes.
     */
    private val viewModel: PremiumViewModel by viewModels()


    companion object {
        fun newInstance(): PremiumFragment {
            return PremiumFragment()
        }
    }

    private fun initClick() {
        binding.btnRestore.setOnClickListener {
            viewModel.restorePurchases(requireContext())
        }
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnWeek.setOnClickListener {
            // postValue delivers on the main thread later, not at once; the stateSelect observer
            // then repaints the three plan buttons. Valid indices are 0 to 2.
            viewModel.stateSelect.postValue(0)

        }
        binding.btnMonth.setOnClickListener {
            viewModel.stateSelect.postValue(1)
        }
        binding.btnYear.setOnClickListener {
            viewModel.stateSelect.postValue(2)
        }
        binding.btnTryNow.setOnClickListener {
            viewModel.tryNow(requireActivity())
        }

    }

    private fun initData() {
        val imageList = ArrayList<SlideModel>()
        imageList.add(
            SlideModel(
                R.drawable.prbg1,
                getString(R.string.pr_des1)
            )
        )
        imageList.add(
            SlideModel(
                R.drawable.prbg2,
                getString(R.string.pr_des2)
            )
        )
        imageList.add(
            SlideModel(
                R.drawable.prbg3,
                getString(R.string.pr_des3)
            )
        )

        binding.imageSlider.setImageList(imageList)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed, before
        // _binding is nulled. They are registered again on each onViewCreated.
        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                binding.btnTryNow.visibility = View.GONE
                binding.btnYouPremium.visibility = View.VISIBLE
            } else {
                binding.btnTryNow.visibility = View.VISIBLE
                binding.btnYouPremium.visibility = View.GONE
            }
        }
        // Highlight the selected plan: 0 = week, 1 = month, 2 = year
        viewModel.stateSelect.observe(viewLifecycleOwner) {
            // The when has no else branch, so any index outside 0 to 2 leaves every button
            // background unchanged.
            when (it) {
                0 -> {
                    binding.btnWeek.setBackgroundResource(R.drawable.background_product_premium_select)
                    binding.btnMonth.setBackgroundResource(R.drawable.background_setting_action)
                    binding.btnYear.setBackgroundResource(R.drawable.background_setting_action)
                }

                1 -> {
                    binding.btnWeek.setBackgroundResource(R.drawable.background_setting_action)
                    binding.btnMonth.setBackgroundResource(R.drawable.background_product_premium_select)
                    binding.btnYear.setBackgroundResource(R.drawable.background_setting_action)
                }

                2 -> {
                    binding.btnWeek.setBackgroundResource(R.drawable.background_setting_action)
                    binding.btnMonth.setBackgroundResource(R.drawable.background_setting_action)
                    binding.btnYear.setBackgroundResource(R.drawable.background_product_premium_select)
                }
            }
        }

        viewModel.productWeek.observe(viewLifecycleOwner) {
            // The !! throws if the product LiveData ever emits null.
            binding.tvPriceWeek.text = viewModel.getPrice(it!!)
            // When getPremium reports this plan key, the current-plan label replaces the price
            // description. Otherwise the description is shown and filled in.
            if (PremiumUtils.getPremium("1_week")) {
                binding.tvCurrentPlanWeek.visibility = View.VISIBLE
                binding.tvDesectionWeek.visibility = View.GONE
            } else {
                binding.tvCurrentPlanWeek.visibility = View.GONE
                binding.tvDesectionWeek.visibility = View.VISIBLE
                binding.tvDesectionWeek.text = viewModel.getPriceWeek(it, getString(R.string.week))
            }
        }
        viewModel.productMonth.observe(viewLifecycleOwner) {
            binding.tvPriceMonth.text = viewModel.getPrice(it!!)
            if (PremiumUtils.getPremium("1_month")) {
                binding.tvCurrentPlanMonth.visibility = View.VISIBLE
                binding.tvDesectionMonth.visibility = View.GONE
            } else {
                binding.tvCurrentPlanMonth.visibility = View.GONE
                binding.tvDesectionMonth.visibility = View.VISIBLE
                binding.tvDesectionMonth.text = viewModel.getPriceWeek(it, getString(R.string.week))
            }
        }
        viewModel.productYear.observe(viewLifecycleOwner) {
            binding.tvPriceYear.text = viewModel.getPrice(it!!)
            if (PremiumUtils.getPremium("1_year")) {
                binding.tvCurrentPlanYear.visibility = View.VISIBLE
                binding.tvDesectionYear.visibility = View.GONE
            } else {
                binding.tvCurrentPlanYear.visibility = View.GONE
                binding.tvDesectionYear.visibility = View.VISIBLE

                binding.tvDesectionYear.text = viewModel.getPriceWeek(it, getString(R.string.week))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, not once per view, so a view rebuilt from the
        // back stack does not reconnect or reload the interstitial.
        viewModel.connectIPA(requireContext())
        viewModel.loadInterstitial(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sendTracking("IPAScreen")
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while _binding is still set, just before it is cleared for this view.
        viewModel.showAds(requireActivity())
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers read binding, so they must run after onCreateView has inflated it.
        initClick()
        initData()
    }

}
