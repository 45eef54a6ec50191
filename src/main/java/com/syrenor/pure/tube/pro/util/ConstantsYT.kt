/*
 * Values every request to the video site carries, and the origins those requests go to. Each
 * origin is a setting that defaults to today's host; the start command and the tests point them at
 * the local server. HL_YT and GL_YT follow the language and region saved in PreferenceUtil, or the
 * device locale while none is saved.
 */
package com.syrenor.pure.tube.pro.util

import java.util.Locale

var ORIGIN_YT_M = "https://m.youtube.com"
var ORIGIN_YT_WWW = "https://www.youtube.com"
var ORIGIN_YT = "https://youtube.com"
var ORIGIN_YT_MUSIC = "https://music.youtube.com"

val HL_YT: String
    get() = PreferenceUtil.languageCodeApp.ifEmpty { Locale.getDefault().language.ifEmpty { "en" } }

// The getter is renamed on the JVM so that getGL_YT() below can stand beside it.
val GL_YT: String
    @JvmName("currentGL") get() = PreferenceUtil.countryCodeApp.ifEmpty { Locale.getDefault().country.ifEmpty { "US" } }

fun getGL_YT(): String = GL_YT

// Visitor id sent in every body and header; the splash screen replaces it with the one the front
// page gives.
var VISITOR_DATA_YT = ""

const val USER_AGENT_PC =
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Safari/537.36"
