/*
 * Supplies a token and API URL to the comment sheet; each getter throws NullPointerException if
 * its value is null.
 */
package com.syrenor.pure.tube.pro.ui.player

import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassComment

class CommentDataPass(private val token: String?, private val apiUrl: String?) : OnDataPassComment {

  override fun setApiUrl(): String {
    return apiUrl!!
  }

  override fun setToken(): String {
    return token!!
  }

}
