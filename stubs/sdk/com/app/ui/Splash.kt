/*
 * Stand-in for outside code that no registry serves (com.app.ui.Splash.Activity.isFirstRun, called
 * from MainActivity): records the app's first run in the app's preferences and reports whether
 * this is it.
 */
package com.app.ui

import android.content.Context

object Splash {
    object Activity {
        private const val PREFS = "com.app.ui.Splash"
        private const val KEY_FIRST_RUN = "first_run"

        /** True on the first call after install; every later call returns false. */
        @JvmStatic
        fun isFirstRun(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val first = prefs.getBoolean(KEY_FIRST_RUN, true)
            if (first) prefs.edit().putBoolean(KEY_FIRST_RUN, false).apply()
            return first
        }
    }
}
