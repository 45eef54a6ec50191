/*
 * Resolves creation extras in order: the caller's producer, else the owner's default extras, else
 * CreationExtras.Empty.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  /**
   * When a producer is given, its non-null result wins and the owner lazy is never touched.
   */
  override operator fun invoke(): CreationExtras =
    extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
