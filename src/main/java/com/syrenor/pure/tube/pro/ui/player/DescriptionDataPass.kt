/*
 * Supplies a description string to the description sheet; reading it throws NullPointerException
 * if constructed with null.
 */
package com.syrenor.pure.tube.pro.ui.player

import com.syrenor.pure.tube.pro.ui.sheet.OnDataPassDescription

class DescriptionDataPass(private val attributedDescriptionText: String?) : OnDataPassDescription {
  override fun setTextDescription(): String {
    return attributedDescriptionText!!
  }
}
