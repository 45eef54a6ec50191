/*
 * Text of the video site's JSON: a text object holds either "runs" (pieces joined in order) or a
 * plain "simpleText".
 */
package com.syrenor.pure.tube.pro.util

import org.json.JSONObject

/** The runs' texts joined, else simpleText, else "". */
fun JSONObject.decodeRuns(): String {
    optJSONArray("runs")?.let { runs ->
        val text = StringBuilder()
        for (i in 0 until runs.length()) {
            text.append(runs.optJSONObject(i)?.optString("text") ?: "")
        }
        return text.toString()
    }
    return optString("simpleText", "")
}

/** URL of the last (largest) picture of a "thumbnails" list under [this], or "". */
internal fun JSONObject?.decodeThumbnail(): String {
    val thumbnails = this?.optJSONArray("thumbnails") ?: return ""
    if (thumbnails.length() == 0) return ""
    return thumbnails.optJSONObject(thumbnails.length() - 1)?.optString("url") ?: ""
}

/** Text of the child [key] of [this], "" when it is missing. */
internal fun JSONObject.decodeText(key: String): String = optJSONObject(key)?.decodeRuns() ?: ""

/** The browseId a navigation endpoint under [this] leads to, "" when there is none. */
internal fun JSONObject?.decodeBrowseId(): String =
    this?.optJSONObject("navigationEndpoint")?.optJSONObject("browseEndpoint")?.optString("browseId") ?: ""

/**
 * The message of a reply that opens a popup (actions[0].openPopupAction.popup, where a
 * notificationTextRenderer wins over a notificationActionRenderer), "ERROR_ADD" when it has none.
 */
fun decodePopupMessage(json: JSONObject): String {
    val popup = json.optJSONArray("actions")?.optJSONObject(0)?.optJSONObject("openPopupAction")
        ?.optJSONObject("popup") ?: return "ERROR_ADD"
    return (popup.optJSONObject("notificationTextRenderer") ?: popup.optJSONObject("notificationActionRenderer"))
        ?.optJSONObject("responseText")?.decodeRuns() ?: "ERROR_ADD"
}

/** The token of a continuationItemRenderer, null when it has none. */
fun decoderContinuationItemRenderer(json: JSONObject): String? =
    json.optJSONObject("continuationEndpoint")?.optJSONObject("continuationCommand")
        ?.optString("token")?.takeIf { it.isNotEmpty() }
