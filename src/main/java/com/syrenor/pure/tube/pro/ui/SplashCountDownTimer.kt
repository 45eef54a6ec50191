/*
 * Waits four seconds, logging each one-second tick, then asks AdsOpen to show an app-open ad over
 * the given SplashActivity, passing a completion listener.
 */
package com.syrenor.pure.tube.pro.ui

import android.os.CountDownTimer
import android.util.Log
import com.syrenor.pure.tube.pro.ads.AdsOpen
import com.syrenor.pure.tube.pro.ads.OnShowAdCompleteListener

class SplashCountDownTimer(private val activity: SplashActivity) :
    CountDownTimer(4000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        Log.e("AdsTag", "showAdsAndOpen onTick: $millisUntilFinished")
    }

    override fun onFinish() {

        Log.e("AdsTag", "showAdsAndOpen onFinish")
        AdsOpen.showAdIfAvailable(activity, object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                activity.openMainActivity()
            }
        })
    }


}
