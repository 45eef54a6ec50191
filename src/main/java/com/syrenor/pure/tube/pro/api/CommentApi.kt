/*
 * Fetches one page of comments by posting a continuation token to a path supplied by the caller,
 * then walks the JSON reply to collect decoded comments and the token for the page after it. The
 * two entry points build the same body and headers and parse in the same way. getComment runs the
 * call asynchronously and reports through a callback, while getCommentSuspend blocks on the IO
 * dispatcher and returns a CommentResult. Passing the returned token back as token in the next
 * call fetches the following page, so pages are read one after another. No state is kept between
 * calls: every request builds its own client, body and accumulators.
 */
package com.syrenor.pure.tube.pro.api

import android.util.Log
import com.syrenor.pure.tube.pro.model.Comment
import com.syrenor.pure.tube.pro.util.GL_YT
import com.syrenor.pure.tube.pro.util.HL_YT
import com.syrenor.pure.tube.pro.util.LoginUtils
import com.syrenor.pure.tube.pro.util.USER_AGENT_PC
import com.syrenor.pure.tube.pro.util.VISITOR_DATA_YT
import com.syrenor.pure.tube.pro.util.decodeCommentRenderer
import com.syrenor.pure.tube.pro.util.decodeCommentThreadRenderer
import com.syrenor.pure.tube.pro.util.ORIGIN_YT_M
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Holds no fields, so calls share nothing through this object; each call owns its own client,
 * request and result list.
 */
object CommentApi {
    /**
     * Returns at once after queueing the call; handler later receives the decoded comments and the
     * next page's token. It runs on an OkHttp worker thread rather than the caller's thread, so a
     * caller that touches views must switch threads itself. A network failure gives an empty list
     * and null, the same as a reply with no comments and no continuation. A parse error gives
     * whatever was collected before it.
     */
    fun getComment(
        token: String,
        apiUrl: String,
        handler: (List<Comment>, String?) -> Unit
    ) {
        // Only token varies between calls; locale, region, visitor data and user agent come from
        // the util constants, and every other field is a fixed literal. The token is inserted
        // verbatim between quotes, so it must contain no characters that need JSON escaping or the
        // body stops being valid JSON.
        val context = """
        {
          "context": {
            "client": {
              "hl": "${HL_YT}",
              "gl": "${GL_YT}",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "${USER_AGENT_PC}",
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
          "continuation": "${token}"
        }
    """.trimIndent()
        // A new client per call has its own connection pool and dispatcher, separate from any
        // other client in the app.
        val client = OkHttpClient()

        // The apiUrl is the path the watch page gave, relative to the host root; its leading slash is dropped.
        // prettyPrint=false asks for compact JSON.
        val url = "$ORIGIN_YT_M/${apiUrl.removePrefix("/")}?prettyPrint=false"

        // With no charset in the media type, OkHttp encodes the text as UTF-8.
        val requestBody = context.toRequestBody("application/json".toMediaType())
        // The x-goog-visitor-id header carries the same VISITOR_DATA_YT value as visitorData in
        // the body, and the origin matches originalUrl there, so changing one means changing the
        // other.
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("content-type", "application/json")
            .addHeader("origin", "https://m.youtube.com")
            .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
            .apply {
                // When LoginUtils.checkLogin() is true, the stored authorization and cookie values
                // are attached and the logged-in flag is true. Otherwise only the flag, set to
                // false, is sent. The same branch appears in getCommentSuspend.
                if (LoginUtils.checkLogin()) {
                    addHeader(
                        "Authorization", LoginUtils.AUTHORIZATIONMusicYT
                    )
                    addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                    addHeader("x-youtube-bootstrap-logged-in", "true")
                } else {
                    addHeader("x-youtube-bootstrap-logged-in", "false")
                }
            }.build()


        client.newCall(request).enqueue(object : Callback {
            // Any IOException lands here, including no connection, timeout and cancellation. No
            // parsing happens, and the handler is still called exactly once.
            override fun onFailure(call: Call, e: IOException) {
                handler.invoke(emptyList(), null)
            }

            // OkHttp calls this for every HTTP status, including error codes, so an error page
            // goes through the same parsing. A body that is not a JSON object throws in the
            // constructor below, and the handler then gets an empty list.
            override fun onResponse(call: Call, response: Response) {
                // Comments are appended in reply order across all endpoints. nextToken is
                // reassigned by every continuation item found, so the last one in document order
                // wins.
                val list = arrayListOf<Comment>()
                var nextToken: String? = null
                try {
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only this once.
                    val responseData = response.body!!.string()
                    val json = JSONObject(responseData)
                    // Two shapes are read:
                    // onResponseReceivedEndpoints[i].appendContinuationItemsAction.continuationItems[j]
                    // and
                    // onResponseReceivedEndpoints[i].reloadContinuationItemsCommand.continuationItems[j].
                    // If the top-level key is missing, optJSONArray returns null and the page is
                    // empty.
                    val listContents = json.optJSONArray("onResponseReceivedEndpoints")
                    listContents?.let { endpoints ->
                        for (l in 0 until endpoints.length()) {
                            // optJSONObject returns null for an entry that is not an object, so
                            // such entries are skipped, not treated as errors.
                            val collectionContents = endpoints.optJSONObject(l)
                            collectionContents?.let { collectionContent ->
                                val appendContinuationItemsAction =
                                    collectionContent.optJSONObject(
                                        "appendContinuationItemsAction"
                                    )
                                // The append branch accepts both a bare commentRenderer and a
                                // commentThreadRenderer. The keys are checked one after another,
                                // so an item carrying both would add two comments.
                                appendContinuationItemsAction?.let { appendContinuationItemsActionObj ->
                                    val continuationItems =
                                        appendContinuationItemsActionObj.optJSONArray("continuationItems")
                                    continuationItems?.let { continuationItems ->
                                        for (m in 0 until continuationItems.length()) {
                                            val continuationItemObj =
                                                continuationItems.optJSONObject(m)
                                            continuationItemObj?.let { continuationItem ->
                                                val commentRenderer =
                                                    continuationItem.optJSONObject("commentRenderer")
                                                commentRenderer?.let { commentObject ->
                                                    val comment =
                                                        commentObject.decodeCommentRenderer()
                                                    // decodeCommentRenderer returns a nullable Comment;
                                                    // a null result drops that item and leaves the rest
                                                    // of the page intact.
                                                    comment?.let { comm -> list.add(comm) }
                                                }

                                                val commentThreadRenderer =
                                                    continuationItem.optJSONObject("commentThreadRenderer")
                                                commentThreadRenderer?.let { commentObject ->
                                                    val comment =
                                                        commentObject.decodeCommentThreadRenderer()
                                                    comment?.let { comm -> list.add(comm) }
                                                }

                                                // A continuationItemRenderer marks where more
                                                // comments can be loaded. Its token sits three
                                                // objects deep at
                                                // continuationEndpoint.continuationCommand.token,
                                                // and a missing level ends the lookup silently.
                                                val continuationItemRenderer =
                                                    continuationItem.optJSONObject("continuationItemRenderer")
                                                continuationItemRenderer?.let { continuationItemRendererObj ->
                                                    val continuationEndpoint =
                                                        continuationItemRendererObj.optJSONObject(
                                                            "continuationEndpoint"
                                                        )
                                                    continuationEndpoint?.let { continuationEndpointObj ->
                                                        val continuationCommand =
                                                            continuationEndpointObj.optJSONObject(
                                                                "continuationCommand"
                                                            )
                                                        continuationCommand?.let { continuationCommandObj ->
                                                            continuationCommandObj.optString("token")?.let {
                                                                // For example, if item 3 and item 7 both carry a
                                                                // continuation, the token from item 7 is the one
                                                                // reported.
                                                                nextToken = it
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // This key is checked on the same endpoint after the append
                                // branch. An endpoint holding both therefore contributes its
                                // appended items first, and its reload token, if any, overrides
                                // the append token.
                                val reloadContinuationItemsCommand =
                                    collectionContent.optJSONObject(
                                        "reloadContinuationItemsCommand"
                                    )

                                // Only commentThreadRenderer and continuationItemRenderer are read
                                // from this array; a bare commentRenderer here is ignored.
                                reloadContinuationItemsCommand?.let { reloadContinuationItemsCommandObj ->
                                    val continuationItems =
                                        reloadContinuationItemsCommandObj.optJSONArray("continuationItems")
                                    continuationItems?.let { continuationItemsArr ->
                                        for (m in 0 until continuationItemsArr.length()) {
                                            val continuationItemObj =
                                                continuationItemsArr.optJSONObject(m)
                                            continuationItemObj?.let { continuationItem ->
                                                val commentThreadRenderer =
                                                    continuationItem.optJSONObject("commentThreadRenderer")
                                                commentThreadRenderer?.let { commentObject ->
                                                    val comment =
                                                        commentObject.decodeCommentThreadRenderer()
                                                    comment?.let { comm -> list.add(comm) }
                                                }

                                                val continuationItemRenderer =
                                                    continuationItem.optJSONObject("continuationItemRenderer")
                                                continuationItemRenderer?.let { continuationItemRendererObj ->
                                                    val continuationEndpoint =
                                                        continuationItemRendererObj.optJSONObject(
                                                            "continuationEndpoint"
                                                        )
                                                    continuationEndpoint?.let { continuationEndpointObj ->
                                                        val continuationCommand =
                                                            continuationEndpointObj.optJSONObject(
                                                                "continuationCommand"
                                                            )
                                                        continuationCommand?.let { continuationCommandObj ->
                                                            continuationCommandObj.optString("token")?.let {
                                                                nextToken = it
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
                } catch (e: Exception) {
                    // Any exception from reading or parsing is logged and not rethrown, so the
                    // handler below still runs with the partial list and token.
                    Log.e("HOME", "getHome: error: ${e.message}")
                }
                // Called once per response, after parsing, whether parsing finished or stopped
                // early.
                handler.invoke(list, nextToken)
            }
        })
    }

    /**
     * Same request and parsing as getComment, but it suspends while a blocking call runs on
     * Dispatchers.IO, and it returns the result instead of calling back. A change to the body,
     * headers or parsing has to be made in both functions to keep them giving the same pages.
     */
    suspend fun getCommentSuspend(token: String, apiUrl: String): CommentResult {
        return withContext(Dispatchers.IO) {
            // Identical text to the body in getComment. trimIndent only removes the shared leading
            // whitespace, and JSON ignores whitespace between tokens, so the indentation does not
            // affect the body.
            val context = """
        {
          "context": {
            "client": {
              "hl": "${HL_YT}",
              "gl": "${GL_YT}",
              "deviceMake": "Android",
              "deviceModel": "Phone",
              "visitorData": "${VISITOR_DATA_YT}",
              "userAgent": "${USER_AGENT_PC}",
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
          "continuation": "${token}"
        }
    """.trimIndent()
            // Built inside the IO context, so the client's construction is also kept off the
            // caller's thread.
            val client = OkHttpClient()

            // Example: apiUrl "/a/b" and apiUrl "a/b" both give ORIGIN_YT_M +
            // "/a/b?prettyPrint=false".
            val url = "$ORIGIN_YT_M/${apiUrl.removePrefix("/")}?prettyPrint=false"

            val requestBody = context.toRequestBody("application/json".toMediaType())
            // Headers match getComment one for one, including the login branch.
            val request = Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("content-type", "application/json")
                .addHeader("origin", "https://m.youtube.com")
                .addHeader("x-goog-visitor-id", VISITOR_DATA_YT)
                .apply {
                    if (LoginUtils.checkLogin()) {
                        addHeader(
                            "Authorization", LoginUtils.AUTHORIZATIONMusicYT
                        )
                        addHeader("Cookie", LoginUtils.COOKIES_YOUTUBE)
                        addHeader("x-youtube-bootstrap-logged-in", "true")
                    } else {
                        addHeader("x-youtube-bootstrap-logged-in", "false")
                    }
                }.build()

            // Declared outside the try so that items added before an exception remain in the list
            // when the function returns.
            val list = arrayListOf<Comment>()
            var nextToken: String? = null
            try {
                // execute() blocks this IO thread until the reply arrives. Unlike the callback
                // version, network errors are thrown here and handled by the same catch as parse
                // errors.
                val response = client.newCall(request).execute()
                // The whole reply is read into a string before parsing, so memory use grows with
                // the size of the page.
                val responseData = response.body!!.string()
                val json = JSONObject(responseData)
                val listContents = json.optJSONArray("onResponseReceivedEndpoints")
                listContents?.let { endpoints ->
                    for (l in 0 until endpoints.length()) {
                        // Endpoints are visited in array order, which sets the order of comments
                        // in the returned list.
                        val collectionContents = endpoints.optJSONObject(l)
                        collectionContents?.let { collectionContent ->
                            val appendContinuationItemsAction =
                                collectionContent.optJSONObject(
                                    "appendContinuationItemsAction"
                                )
                            appendContinuationItemsAction?.let { appendContinuationItemsActionObj ->
                                val continuationItems =
                                    appendContinuationItemsActionObj.optJSONArray("continuationItems")
                                continuationItems?.let { continuationItems ->
                                    for (m in 0 until continuationItems.length()) {
                                        val continuationItemObj =
                                            continuationItems.optJSONObject(m)
                                        continuationItemObj?.let { continuationItem ->
                                            val commentRenderer =
                                                continuationItem.optJSONObject("commentRenderer")
                                            // Items from the append branch may be single comments,
                                            // decoded by decodeCommentRenderer, or threads,
                                            // decoded by decodeCommentThreadRenderer. Both add to
                                            // the same list.
                                            commentRenderer?.let { commentObject ->
                                                val comment =
                                                    commentObject.decodeCommentRenderer()
                                                comment?.let { comm -> list.add(comm) }
                                            }

                                            val commentThreadRenderer =
                                                continuationItem.optJSONObject("commentThreadRenderer")
                                            commentThreadRenderer?.let { commentObject ->
                                                val comment =
                                                    commentObject.decodeCommentThreadRenderer()
                                                comment?.let { comm -> list.add(comm) }
                                            }

                                            val continuationItemRenderer =
                                                continuationItem.optJSONObject("continuationItemRenderer")
                                            // The continuation lookup runs for every item, not
                                            // only the last, so a token anywhere in the array is
                                            // found.
                                            continuationItemRenderer?.let { continuationItemRendererObj ->
                                                val continuationEndpoint =
                                                    continuationItemRendererObj.optJSONObject(
                                                        "continuationEndpoint"
                                                    )
                                                continuationEndpoint?.let { continuationEndpointObj ->
                                                    val continuationCommand =
                                                        continuationEndpointObj.optJSONObject(
                                                            "continuationCommand"
                                                        )
                                                    continuationCommand?.let { continuationCommandObj ->
                                                        continuationCommandObj.optString("token")?.let {
                                                            // Reassigned each time, as in getComment; the final
                                                            // value is the last token met across both branches
                                                            // of every endpoint.
                                                            nextToken = it
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            val reloadContinuationItemsCommand =
                                collectionContent.optJSONObject(
                                    "reloadContinuationItemsCommand"
                                )

                            // Reload items are appended after that endpoint's append items.
                            reloadContinuationItemsCommand?.let { reloadContinuationItemsCommandObj ->
                                val continuationItems =
                                    reloadContinuationItemsCommandObj.optJSONArray("continuationItems")
                                continuationItems?.let { continuationItemsArr ->
                                    for (m in 0 until continuationItemsArr.length()) {
                                        val continuationItemObj =
                                            continuationItemsArr.optJSONObject(m)
                                        continuationItemObj?.let { continuationItem ->
                                            val commentThreadRenderer =
                                                continuationItem.optJSONObject("commentThreadRenderer")
                                            // A thread that fails to decode is skipped without
                                            // affecting later items.
                                            commentThreadRenderer?.let { commentObject ->
                                                val comment =
                                                    commentObject.decodeCommentThreadRenderer()
                                                comment?.let { comm -> list.add(comm) }
                                            }

                                            val continuationItemRenderer =
                                                continuationItem.optJSONObject("continuationItemRenderer")
                                            continuationItemRenderer?.let { continuationItemRendererObj ->
                                                val continuationEndpoint =
                                                    continuationItemRendererObj.optJSONObject(
                                                        "continuationEndpoint"
                                                    )
                                                continuationEndpoint?.let { continuationEndpointObj ->
                                                    val continuationCommand =
                                                        continuationEndpointObj.optJSONObject(
                                                            "continuationCommand"
                                                        )
                                                    continuationCommand?.let { continuationCommandObj ->
                                                        continuationCommandObj.optString("token")?.let {
                                                            nextToken = it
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
            } catch (e: Exception) {
                CommentResult(emptyList(), null)
            }

            // Returns the comments in the order they appeared, with the last token found, or null
            // if none.
            CommentResult(list, nextToken)
        }
    }
}
