/*
 * The app's settings, kept in one SharedPreferences file of the application context. Every value
 * is read from the file on each access, so a value written anywhere is seen everywhere at once.
 * LoginUtils keeps the account values in the same file.
 */
package com.syrenor.pure.tube.pro.util

import android.content.Context
import android.content.SharedPreferences
import com.syrenor.pure.tube.pro.App
import org.json.JSONArray

object PreferenceUtil {
    val sharedPreferences: SharedPreferences
        get() = App.context.getSharedPreferences("pure_tube_preferences", Context.MODE_PRIVATE)

    fun registerOnSharedPreferenceChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun getString(key: String, default: String) = sharedPreferences.getString(key, default) ?: default
    private fun putString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()
    private fun putBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
    private fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    // Language and region the app asks the video site for; empty until setUpLoc seeds them.
    var languageCodeApp: String
        get() = getString("language_code_app", "")
        set(value) = putString("language_code_app", value)

    var countryCodeApp: String
        get() = getString("country_code_app", "")
        set(value) = putString("country_code_app", value)

    var isDarkMode: Boolean
        get() = sharedPreferences.getBoolean("dark_mode", false)
        set(value) = putBoolean("dark_mode", value)

    var isAppIntro: Boolean
        get() = sharedPreferences.getBoolean("app_intro", false)
        set(value) = putBoolean("app_intro", value)

    // Remote-config text of the intro sheet and the time it was last shown.
    var appIntroString: String
        get() = getString("app_intro_string", "")
        set(value) = putString("app_intro_string", value)

    var appIntroTimeShow: Long
        get() = sharedPreferences.getLong("app_intro_time_show", 0L)
        set(value) = putLong("app_intro_time_show", value)

    // Ad intervals from remote config; 0 until remote config gives a positive value.
    var deltaOpenAds: Long
        get() = sharedPreferences.getLong("delta_open_ads", 0L)
        set(value) = putLong("delta_open_ads", value)

    var deltaFullAds: Long
        get() = sharedPreferences.getLong("delta_full_ads", 0L)
        set(value) = putLong("delta_full_ads", value)

    var deltaPopupAds: Long
        get() = sharedPreferences.getLong("delta_popup_ads", 0L)
        set(value) = putLong("delta_popup_ads", value)

    var timeShowIAP: Long
        get() = sharedPreferences.getLong("time_show_iap", 0L)
        set(value) = putLong("time_show_iap", value)

    var timeShowRate: Long
        get() = sharedPreferences.getLong("time_show_rate", 0L)
        set(value) = putLong("time_show_rate", value)

    var isRateApp: Boolean
        get() = sharedPreferences.getBoolean("rate_app", false)
        set(value) = putBoolean("rate_app", value)

    // Past search queries, newest first as the search screen stores them; kept as a JSON array so
    // the order survives.
    var listSuggest: List<String>
        get() = try {
            val array = JSONArray(getString("list_suggest", "[]"))
            List(array.length()) { array.optString(it) }
        } catch (e: Exception) {
            emptyList()
        }
        set(value) = putString("list_suggest", JSONArray(value).toString())

    // Player switches.
    var isOnlyMusic: Boolean
        get() = sharedPreferences.getBoolean("only_music", false)
        set(value) = putBoolean("only_music", value)

    var isAutoPlayVideo: Boolean
        get() = sharedPreferences.getBoolean("auto_play_video", true)
        set(value) = putBoolean("auto_play_video", value)

    var isLoopOneVideo: Boolean
        get() = sharedPreferences.getBoolean("loop_one_video", false)
        set(value) = putBoolean("loop_one_video", value)

    var isLoopPlaylist: Boolean
        get() = sharedPreferences.getBoolean("loop_playlist", false)
        set(value) = putBoolean("loop_playlist", value)

    // Podcast and radio country codes, and the radio country list cached as JSON text.
    var countryCodePodcast: String
        get() = getString("country_code_podcast", "US")
        set(value) = putString("country_code_podcast", value)

    var countryCodeRadio: String
        get() = getString("country_code_radio", "US")
        set(value) = putString("country_code_radio", value)

    var listCountryRadio: String
        get() = getString("list_country_radio", "")
        set(value) = putString("list_country_radio", value)
}
