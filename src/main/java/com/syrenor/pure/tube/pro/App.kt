package com.syrenor.pure.tube.pro

import android.app.Application
import android.content.Context

/**
 * The application class named in the manifest; keeps the application context for the view models
 * that reach the database and preferences without a screen.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        lateinit var context: Context
    }
}
