/*
 * Fetches one page of browse results for a chip by posting a fixed mobile-web client context,
 * together with the chip's browseId and params, to the browse endpoint. It then walks every tab in
 * the JSON response and gathers the decoded items into one list. Section-list entries go to the
 * item-section, shelf and continuation decoders, while rich-grid entries are followed down to each
 * richItemRenderer and decoded one at a time. Items keep the order in which they appear across
 * tabs and sections. The result pairs that list with the continuation key found last, which stays
 * null when the response has none.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeShelfRenderer
import com.syrenor.pure.tube.pro.util.decoderContinuationItemRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRendererGroup
import com.syrenor.pure.tube.pro.util.decoderRichItemRendererBase
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * A network or parse failure does not throw; it only stops parsing early, so the caller may get a
 * partial or empty list, and the key is null unless one was read before the failure.
 */
internal suspend fun getDatByChipSuspend(chip: ChipModel): ResultYTBase {
    // The chip's browseId and params are put into the body through string templates without
    // escaping, so a quote or backslash in either one would make the body invalid JSON. The rest
    // of the context stays the same on every call apart from the shared hl, gl, visitor and
    // user-agent values.
    val jsonBody = """
        {
          "context": {
            "client": {
              "hl": "$HL_YT",
              "gl": "$GL_YT",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "$VISITOR_DATA_YT",
              "userAgent": "$USER_AGENT_PC",
              "clientName": "MWEB",
              "clientVersion": "2.20240807.00.00",
              "originalUrl": "https://m.youtube.com/",
              "platform": "MOBILE",
              "clientFormFactor": "SMALL_FORM_FACTOR",
              "acceptHeader": "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
              "mainAppWebInfo": {
                "webDisplayMode": "WEB_DISPLAY_MODE_BROWSER",
                "isWebNativeShareAvailable": false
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
            "adSignalsInfo": {
              "params": [
                {
                  "key": "dt",
                  "value": "1723090290996"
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
                  "value": "4"
                },
                {
                  "key": "u_h",
                  "value": "844"
                },
                {
                  "key": "u_w",
                  "value": "390"
                },
                {
                  "key": "u_ah",
                  "value": "844"
                },
                {
                  "key": "u_aw",
                  "value": "390"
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
                  "value": "844"
                },
                {
                  "key": "biw",
                  "value": "390"
                },
                {
                  "key": "brdim",
                  "value": "0,0,0,0,390,0,390,844,390,844"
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
          },
          "browseId": "${chip.browseId}",
          "params": "${chip.params}"
        }
    """.trimIndent()

    val client = OkHttpClient()
    val body = jsonBody.toRequestBody("application/json".toMediaType())

    // The x-goog-visitor-id header repeats the visitorData sent in the body, and the bootstrap
    // flag is always false because no cookie or authorization header is sent here.
    val request = Request.Builder()
        .url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
        .post(body)
        .addHeader("content-type", "application/json")
        .addHeader("x-youtube-bootstrap-logged-in", "false")
        .addHeader("origin", "https://m.youtube.com")
        .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
        .build()

    // Both accumulators are declared outside the try, so whatever was collected before an
    // exception is still returned at the end.
    val list = mutableListOf<BaseModelItem>()
    var nextKey: String? = null
    try {
        // execute blocks the calling thread until the response arrives; if body!! meets a null
        // body it throws, and the catch below handles that like any other failure.
        val responseBody = client.newCall(request).execute().body!!.string()
        val json = JSONObject(responseBody)
        val jsonBrowse =
            json.optJSONObject("contents")?.optJSONObject("singleColumnBrowseResultsRenderer")
        val tabs = jsonBrowse?.optJSONArray("tabs")

        // Every tab is scanned, not only the selected one, so items from several tabs are joined
        // into the same list.
        tabs?.let {
            for (index in 0 until it.length()) {
                val tab = it.getJSONObject(index)
                val jsonTabRenderer = tab.optJSONObject("tabRenderer")
                val jsonContent = jsonTabRenderer?.optJSONObject("content")
                val jsonSection =
                    jsonContent?.optJSONObject("sectionListRenderer")
                val sectionContents =
                    jsonSection?.optJSONArray("contents")
                // Each section entry is checked against all three renderer keys separately, so an
                // entry that holds more than one of them adds output for each.
                sectionContents?.let { jsonContents ->
                    for (index in 0 until jsonContents.length()) {
                        val json = jsonContents.getJSONObject(index)
                        val itemSectionRenderer = json.optJSONObject("itemSectionRenderer")
                        if (itemSectionRenderer != null) {
                            // Only the first element of the decoder's pair, the item list, is
                            // used; the second element is ignored.
                            list.addAll(decoderItemSectionRendererGroup(itemSectionRenderer).first)
                        }
                        val shelfRenderer = json.optJSONObject("shelfRenderer")
                        if (shelfRenderer != null) {
                            val shelfRendererModel = decodeShelfRenderer(shelfRenderer)
                            shelfRendererModel?.let { item ->
                                list.add(item)
                            }
                        }
                        val jsonContinuation = json.optJSONObject("continuationItemRenderer")
                        if (jsonContinuation != null) {
                            // This is overwritten on each match, so when several continuation
                            // renderers appear, the key from the last one wins.
                            nextKey = decoderContinuationItemRenderer(jsonContinuation)
                        }
                    }
                }

                // The same content object is checked for a richGridRenderer as well as a
                // sectionListRenderer, so a tab can supply items through both paths.
                val richGridRenderer = jsonContent?.optJSONObject("richGridRenderer")
                if (richGridRenderer != null) {
                    richGridRenderer.optJSONArray("contents")?.let { gridContents ->
                        for (index in 0 until gridContents.length()) {
                            val item = gridContents.getJSONObject(index)
                            // Only grid entries nested as richSectionRenderer, then content, then
                            // richShelfRenderer are followed; grid entries without that nesting
                            // add nothing.
                            val richSectionRenderer = item.optJSONObject("richSectionRenderer")
                            val contents = richSectionRenderer?.optJSONObject("content")
                            val richShelfRenderer = contents?.optJSONObject("richShelfRenderer")
                            // getJSONArray throws when a rich shelf has no contents array, which
                            // jumps to the catch and skips every entry and tab after it.
                            val contents2 = richShelfRenderer?.getJSONArray("contents")
                            if (contents2 != null) {
                                for (index2 in 0 until contents2.length()) {
                                    val item =
                                        contents2.getJSONObject(index2).optJSONObject("richItemRenderer")
                                    if (item != null) {
                                        val decoderRichItemRendererBase =
                                            decoderRichItemRendererBase(item)
                                        // A null first element from the decoder means no model was
                                        // produced, and such items are left out.
                                        if (decoderRichItemRendererBase.first != null) {
                                            list.add(decoderRichItemRendererBase.first!!)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (_: Exception) {
        // This value is discarded; the items parsed before the failure are still returned below
        ResultYTBase(listOf(), null)
    }

    // This runs both after success and after a caught exception, returning the items and key
    // gathered up to that point.
    return ResultYTBase(list, nextKey)
}
