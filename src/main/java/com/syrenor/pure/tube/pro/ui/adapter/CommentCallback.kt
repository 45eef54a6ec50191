/*
 * Declares one hook that receives the Comment whose replies are wanted.
 */
package com.syrenor.pure.tube.pro.ui.adapter

import com.syrenor.pure.tube.pro.model.Comment

interface CommentCallback {
    fun showReplies(model: Comment)
}
