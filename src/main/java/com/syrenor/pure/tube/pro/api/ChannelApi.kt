/*
 * Subscribing to a channel and leaving it (needs an account).
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.util.decodePopupMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ChannelApi {
    /**
     * Subscribes to [channelId] when [subscribe] is true, else unsubscribes; the site's message, or
     * "ERROR_ADD" when it gave none or the call failed.
     */
    suspend fun subscriptionOrUnsubscribeChannelSuspend(subscribe: Boolean, channelId: String): String =
        withContext(Dispatchers.IO) {
            try {
                val endpoint = if (subscribe) "subscription/subscribe" else "subscription/unsubscribe"
                val json = JSONObject(postMWEB(endpoint, "\"channelIds\": [${JSONObject.quote(channelId)}]", true).body.string())
                decodePopupMessage(json)
            } catch (e: Exception) {
                "ERROR_ADD"
            }
        }
}
