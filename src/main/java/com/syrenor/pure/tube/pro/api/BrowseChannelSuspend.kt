/*
 * Fetches a channel's browse page from the mobile web endpoint and turns the JSON reply into a
 * ChannelYTResult. getChannelSuspend builds a fixed client context with the browseId spliced in,
 * posts it on the IO dispatcher, then walks three separate parts of the reply: the page header for
 * channel details, the framework mutations for subscription state, and the tabs for chips and for
 * the selected tab's content. Decoding of each JSON node is left to the decode helpers; this code
 * only navigates to the nodes and collects what they return. The subscribe button model is built
 * last, and only when a header was decoded.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.BaseModelItem
import com.syrenor.pure.tube.pro.model.ChannelModelDetail
import com.syrenor.pure.tube.pro.model.ChipModel
import com.syrenor.pure.tube.pro.model.SubButtonModel
import com.syrenor.pure.tube.pro.util.decodeTabRendererToChip
import com.syrenor.pure.tube.pro.util.decodePageHeaderViewModel
import com.syrenor.pure.tube.pro.util.decodeShelfRenderer
import com.syrenor.pure.tube.pro.util.decoderItemSectionRendererGroup
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Runs on Dispatchers.IO because execute() below blocks the thread until the reply arrives, so
 * callers may start it from the main thread. Precondition: browseId must not contain characters
 * that need JSON escaping, since it is inserted into the body text without escaping.
 */
suspend fun getChannelSuspend(browseId: String) : ChannelYTResult = withContext(Dispatchers.IO) {
    // Locale, region, visitor data and user agent come from shared constants, and the rest is
    // fixed text. trimIndent only strips the common leading whitespace and leaves the JSON content
    // unchanged.
    val data = """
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
          "browseId": "$browseId"
        }
    """.trimIndent()
    val client = OkHttpClient()
    // The browse endpoint takes the whole context as a JSON POST. prettyPrint=false requests
    // compact output, and the visitor id header repeats the visitorData sent in the body.
    val body = data.toRequestBody("application/json".toMediaType())
    val request = Request.Builder()
        .url("$ORIGIN_YT_M/youtubei/v1/browse?prettyPrint=false")
        .post(body)
        .addHeader("content-type", "application/json")
        .addHeader("origin", "https://m.youtube.com")
        .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
    // Logged-in state is read once, here. When it is true, the stored authorization and cookies go
    // with the request so it is made as that account. Otherwise only the logged-out bootstrap flag
    // is sent.
    if (LoginUtils.checkLogin()) {
        request.addHeader("Authorization",LoginUtils.AUTHORIZATIONMusicYT)
        request.addHeader("Cookie",LoginUtils.COOKIES_YOUTUBE)
        request.addHeader("x-youtube-bootstrap-logged-in","true")
    }    else   request.addHeader("x-youtube-bootstrap-logged-in","false")
    // These accumulators are filled inside the try and read after it, so anything parsed before a
    // failure is still returned.
    val videoItemList = arrayListOf<BaseModelItem>()
    val chipsItemList = arrayListOf<ChipModel>()
    // Stays null when the reply has no pageHeaderViewModel path or the decoder returns null. That
    // decides whether a SubButtonModel is built below.
    var channelItem: ChannelModelDetail? = null
    var isSubbed = false
    try {
        // Blocking call. A network error or a body that is not JSON throws here and jumps to the
        // catch, leaving every list still empty.
        val strResponse = client.newCall(request.build()).execute().body.string()
        val rootJsonObject = JSONObject(strResponse)

        // Each optJSONObject gives null for a missing key, so any gap in the header,
        // pageHeaderRenderer, content, pageHeaderViewModel chain skips the header instead of
        // throwing.
        rootJsonObject.optJSONObject("header")?.let { header ->
            header.optJSONObject("pageHeaderRenderer")?.let { pageHeaderRenderer ->
                pageHeaderRenderer.optJSONObject("content")?.let { content ->
                    content.optJSONObject("pageHeaderViewModel")?.let { pageHeaderViewModel ->
                        channelItem = decodePageHeaderViewModel(pageHeaderViewModel)
                    }
                }
            }
        }

        // Subscription state comes from the entity mutations, not the header. isSubbed is
        // overwritten by every mutation carrying a subscriptionStateEntity, so with several of
        // them the last one wins. With none it stays false, and optBoolean also yields false when
        // the subscribed key is absent.
        rootJsonObject.optJSONObject("frameworkUpdates")?.let { frameworkUpdates ->
            frameworkUpdates.optJSONObject("entityBatchUpdate")?.let { entityBatchUpdate ->
                entityBatchUpdate.optJSONArray("mutations")?.let { mutations ->
                    for (i in 0 until mutations.length()) {
                        val mutation = mutations.optJSONObject(i)
                        mutation?.optJSONObject("payload")?.let { payload ->
                            payload.optJSONObject("subscriptionStateEntity")
                                ?.let { subscriptionStateEntity ->
                                    isSubbed = subscriptionStateEntity.optBoolean("subscribed")
                                    // Writes to standard output, not to the Android log.
                                    println("subscribed: $isSubbed")
                                }
                        }
                    }
                }
            }
        }

        // Chips are collected from every tab while items come only from the selected one. For
        // example, with three tabs and index 1 selected, up to three chips are added and all items
        // come from tab 1.
        rootJsonObject.optJSONObject("contents")?.let { contents ->
            contents.optJSONObject("singleColumnBrowseResultsRenderer")?.let { singleColumnBrowseResultsRenderer ->
                singleColumnBrowseResultsRenderer.optJSONArray("tabs")?.let { tabs ->
                    for (j in 0 until tabs.length()) {

                        // The tab index j goes to the chip decoder along with the renderer. A tab
                        // for which the decoder returns null adds no chip, so positions in the
                        // chip list can differ from tab indexes.
                        tabs.optJSONObject(j)?.optJSONObject("tabRenderer")?.let { tabRenderer ->
                            decodeTabRendererToChip(tabRenderer, j)?.let { chipItem ->
                                chipsItemList.add(chipItem)
                            }

                            // only the selected tab carries the shelf and item contents
                            if (tabRenderer.optBoolean("selected")) {
                                tabRenderer.optJSONObject("content")?.let { content2 ->
                                    content2.optJSONObject("sectionListRenderer")
                                        ?.let { sectionListRenderer ->
                                            sectionListRenderer.optJSONArray("contents")
                                                ?.let { jsonArray2 ->
                                                    for (k in 0 until jsonArray2.length()) {
                                                        // One section entry can hold a shelfRenderer, an
                                                        // itemSectionRenderer, or both. Each is checked
                                                        // separately and added in section order, and a shelf
                                                        // contributes a single item.
                                                        jsonArray2.optJSONObject(k)?.optJSONObject(
                                                            "shelfRenderer"
                                                        )?.let { shelfRenderer ->
                                                            decodeShelfRenderer(shelfRenderer)?.let { shelfItemRenderer ->
                                                                videoItemList.add(
                                                                    shelfItemRenderer
                                                                )
                                                            }
                                                        }
                                                        jsonArray2.optJSONObject(k)?.optJSONObject(
                                                            "itemSectionRenderer"
                                                        )?.let { itemSectionRender ->
                                                            val (itemList, _) = decoderItemSectionRendererGroup(itemSectionRender)
                                                            if (itemList.isNotEmpty()) videoItemList.addAll(
                                                                itemList
                                                            )
                                                        }
                                                    }
                                                }
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (ex: Exception) {
        ChannelYTResult(null,
            emptyList(),
            emptyList(),
            null
        )
    }
    // No decoded header means no button model, even if isSubbed was read as true. Otherwise the
    // button texts come from the decoded header.
    val subbed = channelItem?.let {
        SubButtonModel(isSubbed, it.subscribeButtonText, it.unsubscribeButtonText)
    }
    // Returns whatever was gathered. A failed request yields a null channel, empty chip and item
    // lists and a null button model. A parse that stops partway returns the parts collected before
    // it stopped.
    ChannelYTResult(channelItem,
        chipsItemList, videoItemList, subbed)
}
