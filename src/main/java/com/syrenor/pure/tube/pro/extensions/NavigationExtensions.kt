/*
 * Navigation from a screen to another destination of the graph, with the slide animations.
 */
package com.syrenor.pure.tube.pro.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.syrenor.pure.tube.pro.R

/**
 * Navigates to the destination [destId] with [args], sliding in as AbsMusicServiceFragment's
 * navOptions do.
 */
fun Fragment.navigateWithAnimation(@IdRes destId: Int, args: Bundle? = null) {
    findNavController().navigate(destId, args, navOptions {
        anim {
            enter = R.anim.slide_in_left
            exit = R.anim.slide_out_right
            popEnter = R.anim.slide_in_right
            popExit = R.anim.slide_out_left
        }
    })
}
