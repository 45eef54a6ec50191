/*
 * Runs the launch screen: on create it records the screen size, asks SplashViewModel to set up the
 * app language and billing, and observes its splash state. State 2 reveals an intro panel showing
 * the current language, region and theme. The language and location buttons open a bottom sheet
 * fed by the view model's lists, whose pick is saved to preferences before the panel is redrawn.
 * Continue starts MainActivity and finishes this activity.
 */
package com.syrenor.pure.tube.pro.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.syrenor.pure.tube.pro.databinding.ActivitySplashBinding
import com.syrenor.pure.tube.pro.extensions.getCountryNameFromCode
import com.syrenor.pure.tube.pro.extensions.getLanguageName
import com.syrenor.pure.tube.pro.model.ListLocModel
import com.syrenor.pure.tube.pro.ui.sheet.OnDataPass
import com.syrenor.pure.tube.pro.ui.sheet.SheetLocView
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.setSizeHeightApp
import com.syrenor.pure.tube.pro.util.setSizeWidthApp

/**
 * Process-wide flag, set to true each time this screen is created.
 */
var isLoadSplash = false

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModels()
    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(
            intent
        )
        finish()
    }


    /**
     * state selects the preference written: 0 saves the picked code as the app language, any other
     * value saves it as the country code; languages is handed back to the sheet through setLoc.
     */
    private fun openSelectLocation(languages: ListLocModel, state: Int) {
        val view = SheetLocView()
        view.setDataPassListener(object : OnDataPass {
            override fun onDataPass(data: String) {
                Log.e("setUpAppLanguage", "onDataPass $data")
                if (state == 0) {
                    PreferenceUtil.languageCodeApp = data
                } else {
                    PreferenceUtil.countryCodeApp = data
                }
                setUpViewIntro()
            }

            override fun setLoc(): ListLocModel? {
                return languages
            }
        })
        view.show(supportFragmentManager, "SheetLocView")
    }

    /**
     * Fills the panel from HL_YT, GL_YT and the saved dark-mode flag; it is called again after
     * each sheet pick, and the new listener replaces the old one rather than adding a second.
     */
    fun setUpViewIntro() {
        binding.llIntro.visibility = View.VISIBLE
        binding.tvLanguage.setText(getLanguageName(HL_YT))
        binding.tvLocation.setText(getCountryNameFromCode(GL_YT))
        // On the first call this runs before any listener is attached, so loading the saved value
        // does not save it again.
        binding.switchTheme.isChecked = PreferenceUtil.isDarkMode
        binding.switchTheme.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtil.isDarkMode = isChecked
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    private fun showAdsAndOpen() {
        SplashCountDownTimer(this).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLoadSplash = true
        val height = this.resources.displayMetrics.heightPixels
        val width = this.resources.displayMetrics.widthPixels
        setSizeHeightApp(height)
        setSizeWidthApp(width)
        viewModel.setUpAppLanguage()
        viewModel.checkBillingApp(this@SplashActivity)
        // Only states 1 and 2 act; any other value is ignored.
        viewModel.stateSplash.observe(this, { state ->
            when (state) {
                1 -> {
                    showAdsAndOpen()
                }

                2 -> {
                    setUpViewIntro()
                }
            }
        })
        binding.btnLanguage.setOnClickListener {
            // The click does nothing until the view model has published its language list; 0 marks
            // a language pick.
            viewModel.language.value?.let {
                openSelectLocation(
                    it, 0
                )
            }
        }
        binding.btnLocation.setOnClickListener {
            // 1 routes the pick to the country preference.
            viewModel.region.value?.let {
                openSelectLocation(
                    it, 1
                )
            }
        }
        binding.btnContinue.setOnClickListener {
            // finish takes the splash off the back stack, so Back from MainActivity does not
            // return here.
            openMainActivity()
        }


    }


}
