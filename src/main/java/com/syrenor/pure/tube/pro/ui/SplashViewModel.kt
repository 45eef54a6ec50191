/*
 * Runs the splash-screen startup chain and reports its end through stateSplash. checkBillingApp
 * starts the chain once per view model. The billing callback fetches the page at ORIGIN_YT to
 * scrape a visitorData value. Each outcome of that request goes on to getFirebaseRemoteData, and
 * each completion of the Remote Config fetch goes on to openHome. Values read along the way go
 * into state outside this class: VISITOR_DATA_YT, testAndroid, the ads choice and several
 * PreferenceUtil fields. On a first launch openHome also asks the settings API for language and
 * region and posts them to the two LiveData fields.
 */
package com.syrenor.pure.tube.pro.ui

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.syrenor.pure.tube.pro.ads.AdsChoice
import com.syrenor.pure.tube.pro.ads.AdsManager
import com.syrenor.pure.tube.pro.ads.setStateAdsChoice
import com.syrenor.pure.tube.pro.api.SettingApiService
import com.syrenor.pure.tube.pro.extensions.runOnUiThread
import com.syrenor.pure.tube.pro.model.AppTest
import com.syrenor.pure.tube.pro.model.ListLocModel
import com.syrenor.pure.tube.pro.model.setUpLoc
import com.syrenor.pure.tube.pro.premium.PremiumUtils
import com.syrenor.pure.tube.pro.util.ORIGIN_YT
import com.syrenor.pure.tube.pro.util.PreferenceUtil
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.testAndroid
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class SplashViewModel : ViewModel() {
    /**
     * Filled only on a first launch, by getSettingApi; otherwise it stays null. Both fields are
     * set with postValue because the values arrive from a coroutine.
     */
    val region = MutableLiveData<ListLocModel?>(null)
    val language = MutableLiveData<ListLocModel?>(null)
    val stateSplash = MutableLiveData(0) //0: waiting, 1: intro already shown, 2: first launch
    private var isChecking = false // the chain runs once, also when the theme switch recreates the screen

    /**
     * The request is enqueued, so its callbacks run on an OkHttp thread. Each path therefore hops
     * to the UI thread before calling getFirebaseRemoteData.
     */
    private fun connectYTMusic(activity: Activity) {
        val url = "$ORIGIN_YT/"
        val request = Request.Builder()
            .url(url)
            .addHeader("User-Agent", USER_AGENT_PC)
            .get()
            .build()
        // A new client is built for every call of this method.
        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    getFirebaseRemoteData(activity)
                }
            }

            override fun onResponse(call: Call, response: Response) {

                // A failed body read is handled the same as a missing body: the scrape is skipped
                // and the chain continues.
                val content = try { response.body?.string() } catch (e: IOException) { null }
                if (content == null) {
                    runOnUiThread {
                        getFirebaseRemoteData(activity)
                    }
                    return
                }
                var visitorData = ""
                try {
                    val keyIndex = content.indexOf("visitorData")
                    if (keyIndex != -1) {
                        // Only the 1000 characters after the key are searched, clipped at the end
                        // of the content. For example, a key at index 5000 in 5400 characters of
                        // content gives the window 5000 to 5400.
                        val windowEnd = (keyIndex + 1000).coerceAtMost(content.length)
                        val dataString = content.substring(keyIndex, windowEnd)
                        val colonIndex = dataString.indexOf(":")
                        val commaIndex: Int = dataString.indexOf(",")
                        // The value is taken from the first colon to the first comma after the
                        // key; if the comma comes first or either is missing, visitorData stays
                        // empty and the previous VISITOR_DATA_YT is kept.
                        if (colonIndex != -1 && commaIndex != -1 && colonIndex < commaIndex) {
                            // Worked example: for the window visitorData":"abc", the colon is at
                            // 12 and the comma at 18. substring(13, 18) gives "abc" with its
                            // quotes, and stripping them leaves abc. Any colons inside the value
                            // are removed too.
                            visitorData = dataString
                                .substring(colonIndex + 1, commaIndex)
                                .replace(":", "").replace("\"", "")
                        }
                    }
                } catch (e: Exception) {
                    // A parse error is only logged; visitorData stays empty and the chain still
                    // goes on to Remote Config.
                    Log.e("SplashViewModel", "connectYTMusic Error: ${e.message}")
                }
                // The shared value is written on the UI thread, and only when the scrape found
                // something.
                runOnUiThread {
                    if (visitorData.isNotEmpty()) {
                        VISITOR_DATA_YT = visitorData
                    }
                    getFirebaseRemoteData(activity)
                }

            }
        })
    }


    /**
     * Only 0 maps to NO_ADS; 1 and every other value, negative ones included, select GOOGLE.
     */
    private fun decoderAdsChoice(choice: Int) {
        Log.e("SplashViewModel", "decoderAdsChoice choice: $choice")
        when (choice) {
            0 -> setStateAdsChoice(AdsChoice.NO_ADS)
            1 -> setStateAdsChoice(AdsChoice.GOOGLE)
            else -> setStateAdsChoice(AdsChoice.GOOGLE)
        }
    }

    /**
     * Strings shorter than 10 characters are treated as unset. A JSON parse failure is logged and
     * leaves testAndroid as it was.
     */
    private fun decoderTestApp(testApp: String) {
        Log.e("SplashViewModel", "decoderTestApp testApp: $testApp")
        if (testApp.length < 10) return
        try {
            val test = Gson().fromJson(testApp, AppTest::class.java)
            Log.e("SplashViewModel", "decoderTestApp test: $test")
            Log.e("SplashViewModel", "decoderTestApp versionCode: 26")
            // testAndroid is true only when version_code is 26 and is_running is 1 together; any
            // other pair sets it to false.
            testAndroid = test.version_code == 26 && test.is_running == 1
            Log.e("SplashViewModel", "decoderTestApp testAndroid: $testAndroid")
        } catch (e: Exception) {
            Log.e("SplashViewModel", "decoderTestApp Exception: $e")
        }
    }

    /**
     * The coroutine is tied to viewModelScope, so it is cancelled if the view model is cleared. A
     * null field leaves its LiveData unchanged.
     */
    private fun getSettingApi(){
        viewModelScope.launch {
            val settings =  SettingApiService.getLanguageAndLocationSuspend()
            settings.language?.let { language.postValue(it) }
            settings.location?.let { region.postValue(it) }
        }

    }


    private fun initAds(activity: Activity) {
        AdsManager.initAds(activity)
    }

    /**
     * Ads are initialised before the state is posted. On a first launch isAppIntro is set before
     * posting 2, so later launches post 1 and never call the settings API again.
     */
    private fun openHome(activity: Activity) {
        initAds(activity)
        if (PreferenceUtil.isAppIntro) {
            stateSplash.postValue(1)
        } else {
            PreferenceUtil.isAppIntro = true
            stateSplash.postValue(2)
            getSettingApi()
        }

    }

    /**
     * isChecking is never reset, so a second call is a no-op for the life of this view model.
     */
    fun checkBillingApp(activity: Activity) {
        if (isChecking) return
        isChecking = true
        PremiumUtils.checkBilling(activity) {
            connectYTMusic(activity)
        }
    }

    /**
     * With a minimum fetch interval of 3600 seconds, fetches within an hour of the last one use
     * cached values. A failed fetch keeps the earlier stored preferences and still opens home.
     */
    fun getFirebaseRemoteData(activity: Activity) {
        Log.e("SplashViewModel", "getFirebaseRemoteData")
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            Log.e("SplashViewModel", "getFirebaseRemoteData fetchAndActivate isSuccessful: ${task.isSuccessful}")
            if (task.isSuccessful) {
                val testApp = remoteConfig.getString("TestApp")
                decoderTestApp(testApp)
                val appIntroStr = remoteConfig.getString("AppIntro")
                // Values of 10 characters or fewer leave the stored intro string unchanged.
                if (appIntroStr.length > 10) {
                    PreferenceUtil.appIntroString = appIntroStr
                }
                val deltaOpenAds = remoteConfig.getLong("DELTA_OPEN_ADS")
                // Zero or negative values are ignored here and in the two delta checks below, so
                // the earlier stored preference stays.
                if (deltaOpenAds > 0) {
                    PreferenceUtil.deltaOpenAds = deltaOpenAds
                }
                val deltaFullAds = remoteConfig.getLong("DELTA_FULL_ADS")
                if (deltaFullAds > 0) {
                    PreferenceUtil.deltaFullAds = deltaFullAds
                }

              // Remote Config reads a key with no value as 0, which decoderAdsChoice maps to
              // NO_ADS.
              val adsChoice =   remoteConfig.getLong("AdsChoice").toInt()
                decoderAdsChoice(adsChoice)

                val deltaPopUpAds = remoteConfig.getLong("DELTA_TIME_POPUP_ADS")
                if (deltaPopUpAds > 0) {
                    PreferenceUtil.deltaPopupAds = deltaPopUpAds
                }

            }
            // This runs outside the success check, so the splash always moves on once the fetch
            // completes.
            openHome(activity)


        }
    }

    fun setUpAppLanguage(){
        setUpLoc()
    }

}
