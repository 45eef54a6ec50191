/*
 * Picks the factory for a view model: the owner's default factory when the owner provides one,
 * otherwise the fragment's default factory.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProducer(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
  override operator fun invoke(): ViewModelProvider.Factory {
    // An owner that isn't HasDefaultViewModelProviderFactory, such as a plain ViewModelStoreOwner,
    // falls back to the fragment's factory; reading the lazy here resolves the owner.
    return ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory)
  }
}
