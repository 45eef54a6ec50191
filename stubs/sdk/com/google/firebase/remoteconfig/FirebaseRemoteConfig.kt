/*
 * Stand-in for Firebase Remote Config (not served by any Maven registry): a config that holds no
 * values. fetchAndActivate completes with nothing new activated, and every key reads as the
 * library's default for a missing key ("" and 0), so the app keeps its own defaults.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task

class FirebaseRemoteConfig internal constructor() {
    var settings = FirebaseRemoteConfigSettings(MINIMUM_FETCH_INTERVAL)
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Task.forResult(false)

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = DEFAULT_VALUE_FOR_LONG

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        private const val MINIMUM_FETCH_INTERVAL = 12 * 3600L
        internal val instance by lazy { FirebaseRemoteConfig() }
    }
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 12 * 3600L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
