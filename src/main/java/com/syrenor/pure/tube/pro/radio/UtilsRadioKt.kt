/*
 * Radio helpers: a flag image URL built from a country code, a leading-letters extractor, and
 * shared constants.
 */
@file:JvmName("UtilsRadioKt")

package com.syrenor.pure.tube.pro.radio

const val OPEN_MENU_RADIO = -9
var isChangeCountryRadio = false
// The flag images' origin; runs point it at the local server
var HOST_FLAG = "https://flagcdn.com"

fun getImageCountry(countryCode: String): String {
    return "$HOST_FLAG/w320/${countryCode.lowercase()}.png"
}

fun extractPrefix(input: String): String? {
    // Returns null when the input does not start with an ASCII letter.
    val regex = Regex("^[A-Za-z]+")
    return regex.find(input)?.value
}

const val RadioTag = "RadioTag"
