/*
 * A producer lambda that always returns the fragment it was built with.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.fragment.app.Fragment

internal class DefaultFragmentProducer(private val fragment: Fragment) : () -> Fragment {
  override operator fun invoke() = fragment
}
