/*
 * Context and activity helpers: toasts, dimension sizes, orientation, fragment lookup, and the
 * intents that open a link, the store page, a mail or the share sheet.
 */
package com.syrenor.pure.tube.pro.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Context.showToast(message: String?) {
    if (message.isNullOrEmpty()) return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Size in pixels of the dimension resource [id]. */
fun Context.dip(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Activity.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun whichFragment(activity: FragmentActivity, id: Int): Fragment? =
    activity.supportFragmentManager.findFragmentById(id)

/** Starts [intent] from any context; a missing handler is logged, not thrown. */
internal fun Context.startSafely(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Log.e("Extensions", "no activity for $intent")
    }
}

fun openURL(context: Context, url: String) {
    context.startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens this app's page in the store. */
fun rateApp(context: Context) {
    openURL(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
}

fun Context.sendMailTo(subject: String, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    startSafely(intent)
}

fun Context.shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startSafely(Intent.createChooser(intent, null))
}
