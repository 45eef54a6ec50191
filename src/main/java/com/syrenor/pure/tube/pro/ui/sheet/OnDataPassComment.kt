/*
 * Host callback of the comment sheet: supplies the comments token and the API URL to fetch them
 * with.
 */
package com.syrenor.pure.tube.pro.ui.sheet

interface OnDataPassComment {
    fun setToken(): String
    fun setApiUrl(): String
}
