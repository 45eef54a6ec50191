/*
 * One comment, with the label and token that load its replies when it has any; replies and
 * isShowReplies are kept by the comment list once loaded or opened.
 */
package com.syrenor.pure.tube.pro.model

class Comment(
    val id: String,
    val username: String,
    val avatarURL: String,
    val content: String,
    val voteCountText: String,
    val repliesCountText: String? = null,
    val repliesToken: String? = null
) {
    var isShowReplies = false
    var replies: List<Comment>? = null
}
