/*
 * Drives the account and settings screen, with a login or account panel, a dark-mode switch,
 * language and region pickers, and links for help, privacy, rating and premium. onViewCreated
 * registers the fragment as a preference listener, wires the clicks, shows the login state and the
 * current language and region names, and asks the view model to fetch the picker lists. A change
 * to the "COOKIES_YT" preference shows the login state again. The listener is removed in
 * onDestroyView before the binding is cleared.
 */
package com.syrenor.pure.tube.pro.ui.notifications

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.databinding.FragmentNotificationsBinding
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.extensions.getLanguageName
import com.syrenor.pure.tube.pro.extensions.navigateWithAnimation
import com.syrenor.pure.tube.pro.extensions.openURL
import com.syrenor.pure.tube.pro.extensions.sendMail
import com.syrenor.pure.tube.pro.model.ListLocModel
import com.syrenor.pure.tube.pro.ui.rate.RateFragment
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPass
import com.syrenor.pure.tube.pro.ui.sheet.SheetLocView
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.sendTracking

class NotificationsFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: FragmentNotificationsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the fetched lists are kept across configuration changes.
     */
    private val viewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, including each return from the back stack.
        sendTracking("AccountScreen")
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared, so a late preference change cannot reach
        // setUPLogin, which reads the binding.
        PreferenceUtil.unregisterOnSharedPreferenceChangedListener(this)
        _binding = null
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        Log.e("LoginYoutubeFragment","onSharedPreferenceChanged $key")
        // Only the cookie key refreshes the login views; other keys and a null key are ignored.
        if(key == "COOKIES_YT"){
            setUPLogin()
        }

    }

    /**
     * The code is stored only when OK is pressed, after which the hosting activity finishes;
     * Cancel leaves the stored language unchanged.
     */
    private fun openAlertLanguage(code: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.language)
            .setMessage(getString(R.string.language_change, getLanguageName(code)))
            .setPositiveButton(
                R.string.ok
            ) { di, i ->
                PreferenceUtil.languageCodeApp = code
                di.dismiss()
                requireActivity().finish()
            }
            .setNegativeButton(R.string.action_cancel) { di, _ ->
                di.dismiss()
            }.show()
    }

    private fun openDialogLogout() {

        val builder = android.app.AlertDialog.Builder(context)

        builder.setTitle(R.string.log_out)
        builder.setMessage(R.string.log_out_note)

        // Cookie removal is asynchronous, so the LoginUtils fields are reset and the dialog
        // dismissed only once the callback runs.
        builder.setPositiveButton(R.string.ok) { dialog, id ->
            // The callback's flag only tells whether any cookie was there to remove, so the
            // account is cleared either way.
            CookieManager.getInstance().removeAllCookies { _ ->

                LoginUtils.COOKIES_YOUTUBE = ""
                LoginUtils.SAPISIDYT = ""
                LoginUtils.thumAccountYT = ""
                LoginUtils.nameAccountYT = ""
                dialog.dismiss()

            }
            // Shown right away, before the cookie-removal callback has run.
            Toast.makeText(context,R.string.log_out_success, Toast.LENGTH_LONG).show()


        }

        builder.setNegativeButton(R.string.no_thanks) { dialog, id ->

            dialog.dismiss()


        }
        builder.show()

    }


    // state 0 picks the app language, any other value picks the region
    private fun openSelectLocation(languages: ListLocModel, state: Int)
    {

        val view = SheetLocView().apply {
            this.setDataPassListener(object : OnDataPass {
                // data is the code picked in the sheet; state 0 leads to the confirmation dialog,
                // and any other state stores the code as the country and updates the label.
                override fun onDataPass(data: String, ) {
                    Log.e("setUpAppLanguage", "onDataPass $data")
                    if (state == 0) {
                        openAlertLanguage(data)
                    } else {
                        PreferenceUtil.countryCodeApp = data
                        binding.tvLocation.text = getCountryNameFromCode(GL_YT)

                    }
                }


                // The sheet takes its entries from the list that was captured when the button was
                // tapped.
                override fun setLoc(): ListLocModel{
                    return languages
                }
            })
        }
        view.show(this.parentFragmentManager, "SheetLocView")

    }

    /**
     * The labels come from HL_YT and GL_YT straight away, while the picker lists load in the
     * background.
     */
    private fun setUPLocationSetting(){
        binding.tvLanguage.text = getLanguageName(HL_YT)
        binding.tvLocation.text = getCountryNameFromCode(GL_YT)
        viewModel.getLanguageAndLocation()
    }

    private fun setUPLogin(){
        // The login button and the account panel are shown one at a time, chosen by checkLogin.
        if(LoginUtils.checkLogin()){
            binding.btnLogin.visibility = View.GONE
            binding.vAccount.visibility = View.VISIBLE
            binding.tvAccountYt.text = LoginUtils.nameAccountYT
            // Tied to the image view's lifecycle; a failed load falls back to the account-circle
            // drawable.
            Glide.with(binding.ivAccountYt)
                .load(LoginUtils.thumAccountYT)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.s_account_circle)
                .into(binding.ivAccountYt)

        }
        else{
            binding.btnLogin.visibility = View.VISIBLE
            binding.vAccount.visibility = View.GONE

        }
    }

    private fun setUpOnClick() {
        // Set before the listener is attached, so the initial state does not fire it or change the
        // night mode.
        binding.switchTheme.isChecked = PreferenceUtil.isDarkMode
        binding.switchTheme.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtil.isDarkMode = isChecked

            if(isChecked){
                // Applies app-wide, and AppCompat recreates running activities to use the new
                // mode.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            else{
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }


        }
        binding.btnLogin.setOnClickListener { navigateWithAnimation(R.id.loginYoutubeFragment) }
        binding.btnLogout.setOnClickListener {  openDialogLogout() }
        // Until the fetch has posted a list, the value is null and tapping does nothing.
        binding.btnLanguage.setOnClickListener { viewModel.language.value?.let { openSelectLocation(it, 0) } }
            binding.btnLocation.setOnClickListener {viewModel.region.value?.let { openSelectLocation(it, 1) } }
        binding.btnHelf.setOnClickListener {sendMail() }
        binding.btnPrivate.setOnClickListener { openURL("https://privacy-policy.example/home") }
        // Uses childFragmentManager, so the dialog belongs to this fragment.
        binding.btnRate.setOnClickListener { RateFragment().show(childFragmentManager, "RateFragment") }
        binding.btnPremium.setOnClickListener{navigateWithAnimation(R.id.premiumFragment)}

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before setUPLogin, so a cookie change after this point shows the login state
        // again.
        PreferenceUtil.registerOnSharedPreferenceChangedListener(this)
        binding.btnBack.setOnClickListener { findNavController().popBackStack() }
        setUpOnClick()
        setUPLogin()
        setUPLocationSetting()

    }
}
