/*
 * Fragment helpers shared by the screens: toasts, dimension sizes, links and the help mail.
 */
package com.syrenor.pure.tube.pro.extensions

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.showToast(@StringRes resId: Int) {
    context?.showToast(getString(resId))
}

fun Fragment.showToast(message: String?) {
    context?.showToast(message)
}

fun Fragment.dip(@DimenRes id: Int): Int = requireContext().dip(id)

fun Fragment.openURL(url: String) {
    openURL(requireContext(), url)
}

/** Opens a mail for help and feedback. */
fun Fragment.sendMail() {
    requireContext().sendMailTo("Feedback " + requireContext().packageName, "")
}
