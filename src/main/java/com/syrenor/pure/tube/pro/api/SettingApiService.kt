/*
 * Fetches the YouTube Music account settings page and extracts the language and region option
 * lists from it. The suspend function posts a fixed JSON context built from the shared HL_YT,
 * GL_YT, VISITOR_DATA_YT and USER_AGENT_PC values. It then walks the response's items, keeps only
 * the internationalization category, and hands each I18N_REGION or I18N_LANGUAGE menu to
 * decodeSettingSingleOptionMenuRenderer. Both lists stay null when the response lacks the expected
 * nesting.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.ListLocModel
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_MUSIC

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

object SettingApiService {
    /**
     * The whole body runs on Dispatchers.IO because the network call below blocks the thread, so
     * callers can invoke it from any coroutine.
     */
    suspend fun getLanguageAndLocationSuspend(): LanguageYTResult = withContext(Dispatchers.IO) {
        // A new client is built on every call, so no connection pool or cache is shared between
        // calls.
        val client = OkHttpClient()
        val mediaType = "application/json".toMediaType()
        // The body is a raw string template, so the interpolated constants are inserted unescaped
        // and must not contain quotes or backslashes, or the JSON becomes invalid; trimIndent only
        // strips the common leading whitespace.
        val body = """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Apple",
              "deviceModel": "iPhone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "$USER_AGENT_PC",
              "clientName": "WEB_REMIX",
              "clientVersion": "1.20240408.01.00",
              "originalUrl": "https://music.youtube.com/",
              "screenPixelDensity": 3,
              "platform": "MOBILE",
              "clientFormFactor": "UNKNOWN_FORM_FACTOR",
              "screenDensityFloat": 3,
              "acceptHeader": "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
              "utcOffsetMinutes": 420,
              "userInterfaceTheme": "USER_INTERFACE_THEME_LIGHT",
              "musicAppInfo": {
                "webDisplayMode": "WEB_DISPLAY_MODE_BROWSER",
                "storeDigitalGoodsApiSupportStatus": {
                  "playStoreDigitalGoodsApiSupportStatus": "DIGITAL_GOODS_API_SUPPORT_STATUS_UNSUPPORTED"
                }
              }
            },
            "user": {
              "lockedSafetyMode": false
            },
            "request": {
              "useSsl": true,
              "internalExperimentFlags": [],
              "consistencyTokenJars": []
            },
            "clickTracking": {
              "clickTrackingParams": ""
            },
            "adSignalsInfo": {
              "params": [
                {
                  "key": "dt",
                  "value": "1713951191398"
                },
                {
                  "key": "flash",
                  "value": "0"
                },
                {
                  "key": "frm",
                  "value": "0"
                },
                {
                  "key": "u_tz",
                  "value": "420"
                },
                {
                  "key": "u_his",
                  "value": "2"
                },
                {
                  "key": "u_h",
                  "value": "939"
                },
                {
                  "key": "u_w",
                  "value": "990"
                },
                {
                  "key": "u_ah",
                  "value": "939"
                },
                {
                  "key": "u_aw",
                  "value": "990"
                },
                {
                  "key": "u_cd",
                  "value": "24"
                },
                {
                  "key": "bc",
                  "value": "31"
                },
                {
                  "key": "bih",
                  "value": "939"
                },
                {
                  "key": "biw",
                  "value": "990"
                },
                {
                  "key": "brdim",
                  "value": "0,0,0,0,990,0,990,939,990,939"
                },
                {
                  "key": "vis",
                  "value": "1"
                },
                {
                  "key": "wgl",
                  "value": "true"
                },
                {
                  "key": "ca_type",
                  "value": "image"
                }
              ]
            }
          }
        }
    """.trimIndent().toRequestBody(mediaType)

        // The prettyPrint=false query asks for compact JSON, the visitor-id header repeats
        // VISITOR_DATA_YT from the body, and the logged-in header marks the request as signed out.
        val request = Request.Builder()
            .url("$ORIGIN_YT_MUSIC/youtubei/v1/account/get_setting" + "?prettyPrint=false")
            .post(body)
            .addHeader("content-type", "application/json")
            .addHeader("x-youtube-bootstrap-logged-in", "false")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
            .build()

        /// decode data
        var listLanguage: ListLocModel? = null
        // Each list is overwritten rather than merged if its itemId appears again later in the
        // response, so the last matching menu wins.
        var listLocation: ListLocModel? = null
        try {
            val response = client.newCall(request).execute() // Gọi đồng bộ

            // A null body makes the !! throw, and a body that is not JSON makes the constructor
            // throw; both land in the catch block below.
            val jsonObject = JSONObject(response.body!!.string())
            val items = jsonObject.optJSONArray("items")
            // With no top-level items array the method returns at once, and both lists are still
            // null at this point.
            items ?: return@withContext LanguageYTResult(listLocation, listLanguage)
            for (i in 0 until items.length()) {

                /// Lấy Item
                var item: JSONObject? = null
                // optJSONObject yields null for entries that are not objects, so such entries are
                // skipped instead of stopping the loop.
                items.optJSONObject(i)?.let {
                    item = it
                }
                item ?: continue

                /// Lấy Object Kết Quả
                var settingCategoryCollectionRenderer: JSONObject? = null
                item.optJSONObject("settingCategoryCollectionRenderer")?.let {
                    settingCategoryCollectionRenderer = it
                }
                settingCategoryCollectionRenderer ?: continue

                /// Kiểm tra categoryId
                val categoryId = settingCategoryCollectionRenderer.optString("categoryId") ?: continue
                // Only the internationalization category holds the language and region menus, so
                // every other category is skipped.
                if (categoryId != "SETTING_CAT_I18N") continue

                /// Lấy Items Trong categoryId
                val itemsCategory = settingCategoryCollectionRenderer.optJSONArray("items") ?: continue
                // Each entry here must wrap a settingSingleOptionMenuRenderer object, and entries
                // without one are skipped.
                for (j in 0 until itemsCategory.length()) {
                    /// Lấy Cho Vào Từng settingSingleOptionMenuRenderer
                    var settingSingleOptionMenuRenderer: JSONObject? = null
                    itemsCategory.optJSONObject(j)?.let {
                        settingSingleOptionMenuRenderer = it
                    }
                    settingSingleOptionMenuRenderer ?: continue

                    var settingSubSingleOptionMenuRenderer: JSONObject? = null
                    settingSingleOptionMenuRenderer.optJSONObject("settingSingleOptionMenuRenderer")?.let {
                        settingSubSingleOptionMenuRenderer  = it
                    }
                    settingSubSingleOptionMenuRenderer ?: continue

                    /// Lấy itemId Là Language Hoặc Region
                    val itemId = settingSubSingleOptionMenuRenderer.optString("itemId")
                    // The itemId decides which list the decoded menu fills, and any other itemId
                    // is ignored. A menu that decodes to no valid options sets its list back to
                    // null.
                    if (itemId == "I18N_REGION") {
                        listLocation = decodeSettingSingleOptionMenuRenderer(settingSubSingleOptionMenuRenderer)
                    } else if ( itemId == "I18N_LANGUAGE") {
                        listLanguage = decodeSettingSingleOptionMenuRenderer(settingSubSingleOptionMenuRenderer)
                    }
                }
            }
        } catch (_: Exception) {
            LanguageYTResult(null, null)
        }
        // Either list may be null when its menu was missing or had no usable options.
        LanguageYTResult(listLocation, listLanguage)
    }
}
