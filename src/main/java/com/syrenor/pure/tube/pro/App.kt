package com.syrenor.pure.tube.pro

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.syrenor.pure.tube.pro.util.PreferenceUtil

/**
 * The application class named in the manifest; keeps the application context for the view models
 * that reach the database and preferences without a screen.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // The saved theme applies from the first screen on.
        AppCompatDelegate.setDefaultNightMode(
            if (PreferenceUtil.isDarkMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    companion object {
        lateinit var context: Context
    }
}
