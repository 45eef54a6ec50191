/*
 * Returns the view-model store of a lazily resolved owner, which is resolved on the first invoke,
 * not at construction.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
  override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
