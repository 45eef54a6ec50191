/*
 * Host callback of the description sheet: supplies the video's description text.
 */
package com.syrenor.pure.tube.pro.ui.sheet

interface OnDataPassDescription {
    fun setTextDescription(): String
}
