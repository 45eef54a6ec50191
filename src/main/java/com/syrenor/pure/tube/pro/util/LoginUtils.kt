/*
 * The signed-in video-site account: its cookies, the SAPISID cookie value, the account name and
 * picture, all kept in PreferenceUtil's file (the cookies under "COOKIES_YT", which the settings
 * screen listens for), and the authorization header the requests send while signed in.
 */
package com.syrenor.pure.tube.pro.util

import com.syrenor.pure.tube.pro.api.paramContextMWEB
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.security.MessageDigest

object LoginUtils {
    private fun get(key: String) = PreferenceUtil.sharedPreferences.getString(key, "") ?: ""
    private fun set(key: String, value: String) = PreferenceUtil.sharedPreferences.edit().putString(key, value).apply()

    var COOKIES_YOUTUBE: String
        get() = get("COOKIES_YT")
        set(value) = set("COOKIES_YT", value)

    var SAPISIDYT: String
        get() = get("SAPISID_YT")
        set(value) = set("SAPISID_YT", value)

    var nameAccountYT: String
        get() = get("NAME_ACCOUNT_YT")
        set(value) = set("NAME_ACCOUNT_YT", value)

    var thumAccountYT: String
        get() = get("THUM_ACCOUNT_YT")
        set(value) = set("THUM_ACCOUNT_YT", value)

    /** Signed in while both the cookies and the SAPISID value are kept; logout clears them. */
    fun checkLogin(): Boolean = COOKIES_YOUTUBE.isNotEmpty() && SAPISIDYT.isNotEmpty()

    /**
     * "SAPISIDHASH <time>_<sha1 of "<time> <SAPISID> <origin>">", made anew on each read with the
     * current time in seconds and the origin the requests go to.
     */
    val AUTHORIZATIONMusicYT: String
        get() {
            val time = System.currentTimeMillis() / 1000
            val digest = MessageDigest.getInstance("SHA-1").digest("$time $SAPISIDYT $ORIGIN_YT_M".toByteArray())
            return "SAPISIDHASH ${time}_" + digest.joinToString("") { "%02x".format(it) }
        }

    /**
     * Asks the account menu for the name and picture of the account the cookies belong to. The
     * handler runs on an OkHttp thread, and only when a name came back.
     */
    fun getAccountMusicYT(cookies: String, handler: (name: String, thum: String) -> Unit) {
        val body = paramContextMWEB("\"deviceTheme\": \"DEVICE_THEME_SUPPORTED\"")
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url("$ORIGIN_YT_M/youtubei/v1/account/account_menu?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("Authorization", AUTHORIZATIONMusicYT)
            .addHeader("Cookie", cookies)
            .addHeader("x-youtube-bootstrap-logged-in", "true")
            .addHeader("origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
            .build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                println("getAccountMusicYT: error: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                var name = ""
                var thum = ""
                try {
                    JSONObject(response.body.string()).optJSONArray("actions")?.optJSONObject(0)
                        ?.optJSONObject("openPopupAction")?.optJSONObject("popup")
                        ?.optJSONObject("multiPageMenuRenderer")?.optJSONObject("header")
                        ?.optJSONObject("activeAccountHeaderRenderer")?.let { header ->
                            name = header.optJSONObject("accountName")?.decodeRuns() ?: ""
                            thum = header.optJSONObject("accountPhoto")?.optJSONArray("thumbnails")
                                ?.optJSONObject(0)?.optString("url") ?: ""
                        }
                } catch (e: Exception) {
                    println("getAccountMusicYT: error: $e")
                }
                if (name.isNotEmpty()) handler(name, thum)
            }
        })
    }
}
