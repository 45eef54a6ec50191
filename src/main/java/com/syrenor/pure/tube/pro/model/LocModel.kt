/*
 * The language and region lists of the settings (a title and its id/name pairs), and the app's
 * language and region set-up.
 */
package com.syrenor.pure.tube.pro.model

import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import java.util.Locale

data class LocModel(val id: String, val name: String)

data class ListLocModel(val title: String, val list: List<LocModel>)

/** Saves the device language and region as the app's own on the first start. */
fun setUpLoc() {
    if (PreferenceUtil.languageCodeApp.isEmpty()) {
        PreferenceUtil.languageCodeApp = Locale.getDefault().language.ifEmpty { "en" }
    }
    if (PreferenceUtil.countryCodeApp.isEmpty()) {
        PreferenceUtil.countryCodeApp = Locale.getDefault().country.ifEmpty { "US" }
    }
}

/** The language part of the app language ("pt-BR" gives "pt"), for the app's Locale. */
fun getLanguageAppById(): String = HL_YT.substringBefore('-')
