/*
 * Host callback of the language/region sheet: supplies the list to pick from and receives the
 * picked code.
 */
package com.syrenor.pure.tube.pro.ui.sheet

import com.syrenor.pure.tube.pro.model.ListLocModel

interface OnDataPass {
    fun onDataPass(data: String)
    fun setLoc(): ListLocModel?
}
