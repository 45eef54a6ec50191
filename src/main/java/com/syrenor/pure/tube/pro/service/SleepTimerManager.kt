/*
 * Runs one countdown sleep timer that logs the remaining time each second. On expiry it resets the
 * shared sleepTime to -1 and calls the finish callback. Starting a timer cancels any running one.
 */
package com.syrenor.pure.tube.pro.service

import android.os.CountDownTimer
import android.util.Log

import com.syrenor.pure.tube.pro.util.sleepTime

class SleepTimerManager(private val onTimerFinish: () -> Unit) {

	private var countDownTimer: CountDownTimer? = null

	fun startTimer(durationInMinutes: Int) {
		// For example, 15 minutes gives 900,000 ms; the 1000L makes the result a Long.
		val millisInFuture = durationInMinutes * 60 * 1000L
		val countDownInterval: Long = 1000 // 1 second

		// Cancel any previous timer
		countDownTimer?.cancel()

		// Set a new timer
		countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
			override fun onTick(millisUntilFinished: Long) {
				// Convert milliseconds to minutes and seconds
				val minutes = millisUntilFinished / 1000 / 60
				// For example, 125,400 ms gives 2 minutes and 5 seconds, logged unpadded as "2:5".
				val seconds = (millisUntilFinished / 1000) % 60
				println("Time remaining: $minutes:$seconds")

				Log.e("SheetSleepTime","Time remaining: $minutes:$seconds")
			}

			override fun onFinish() {
				sleepTime = -1
				onTimerFinish.invoke()
				Log.e("SheetSleepTime","Time remaining: onFinish")
			}
		}.start()
	}

	fun cancelTimer() {
		countDownTimer?.cancel()
	}
}
