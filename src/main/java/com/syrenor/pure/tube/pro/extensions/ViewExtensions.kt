/*
 * View helpers: the slide-in/slide-out of a side panel and loading an image url with Glide.
 */
package com.syrenor.pure.tube.pro.extensions

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Shows the view, sliding it up from the bottom of its own height. */
fun View.slideIn() {
    visibility = View.VISIBLE
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(250).setListener(null).start()
}

/** Slides the view down out of sight, then hides it. */
fun View.slideOut() {
    animate().translationY(height.toFloat()).setDuration(250).withEndAction {
        visibility = View.GONE
        translationY = 0f
    }.start()
}

fun ImageView.loadImageToView(url: String?) {
    Glide.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(this)
}
