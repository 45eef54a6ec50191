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
