/*
 * Text helpers: language and country names from their codes, random ids and playlist ids.
 */
package com.syrenor.pure.tube.pro.extensions

import java.util.Locale

/** Display name of a language code such as "en" or "pt-BR", in that language. */
fun getLanguageName(code: String): String {
    val locale = Locale.forLanguageTag(code.replace('_', '-'))
    val name = locale.getDisplayName(locale)
    return if (name.isEmpty()) code else name.replaceFirstChar { it.titlecase(locale) }
}

/** English name of a country code such as "US"; the code itself when it names no country. */
fun getCountryNameFromCode(code: String): String {
    val name = Locale("", code).getDisplayCountry(Locale.ENGLISH)
    return name.ifEmpty { code }
}

private const val RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

fun randomString(length: Int): String =
    (1..length).map { RANDOM_CHARS.random() }.joinToString("")

/** A browse id "VLPL..." names the playlist "PL...". */
fun String.removePrefixPlaylistId(): String = removePrefix("VL")
