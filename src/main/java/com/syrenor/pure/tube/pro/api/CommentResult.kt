/*
 * One page of comments plus the next page's token, or null.
 */
package com.syrenor.pure.tube.pro.api

import com.syrenor.pure.tube.pro.model.Comment

data class CommentResult(val list: List<Comment>, val token: String?)
