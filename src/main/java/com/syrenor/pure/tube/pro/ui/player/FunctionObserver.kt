/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers around one lambda compare equal.
 */
package com.syrenor.pure.tube.pro.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
  private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) = function(value)

  /**
   * Matches any Observer that also exposes a function delegate, not only FunctionObserver
   * instances.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> &&
        other is FunctionAdapter &&
        functionDelegate == other.functionDelegate

  override fun hashCode(): Int = functionDelegate.hashCode()
}
