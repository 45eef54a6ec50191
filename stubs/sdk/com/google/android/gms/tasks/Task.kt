/*
 * Stand-in for the Play services Task API used by Firebase: a task that is already complete;
 * listeners are called later on the main thread, as the real tasks call them.
 */
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T> internal constructor(val isSuccessful: Boolean, val result: T?) {
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    companion object {
        fun <T> forResult(result: T) = Task(true, result)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
