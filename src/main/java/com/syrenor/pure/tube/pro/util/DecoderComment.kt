/*
 * Decoders of the comment renderers the comment pages send.
 */
package com.syrenor.pure.tube.pro.util

import com.syrenor.pure.tube.pro.model.Comment
import org.json.JSONObject

/** A commentRenderer: author, picture, text and likes; null without an id. */
fun JSONObject.decodeCommentRenderer(): Comment? {
    val id = optString("commentId")
    if (id.isEmpty()) return null
    return Comment(
        id,
        decodeText("authorText"),
        optJSONObject("authorThumbnail").decodeThumbnail(),
        decodeText("contentText"),
        decodeText("voteCount")
    )
}

/**
 * A commentThreadRenderer: its comment, with the label and token of its replies when it has any.
 */
fun JSONObject.decodeCommentThreadRenderer(): Comment? {
    val comment = optJSONObject("comment")?.optJSONObject("commentRenderer")?.decodeCommentRenderer() ?: return null
    val replies = optJSONObject("replies")?.optJSONObject("commentRepliesRenderer") ?: return comment
    var token: String? = null
    val contents = replies.optJSONArray("contents")
    for (i in 0 until (contents?.length() ?: 0)) {
        contents?.optJSONObject(i)?.optJSONObject("continuationItemRenderer")?.let { token = decoderContinuationItemRenderer(it) }
    }
    val label = replies.optJSONObject("viewReplies")?.optJSONObject("buttonRenderer")?.decodeText("text")
    return Comment(comment.id, comment.username, comment.avatarURL, comment.content, comment.voteCountText, label, token)
}
