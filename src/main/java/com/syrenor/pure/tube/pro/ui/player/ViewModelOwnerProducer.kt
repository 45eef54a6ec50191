/*
 * Wraps an owner producer as a class; every invoke calls it anew, with no caching.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(
  private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
  override operator fun invoke(): ViewModelStoreOwner {
    return ownerProducer()
  }
}
