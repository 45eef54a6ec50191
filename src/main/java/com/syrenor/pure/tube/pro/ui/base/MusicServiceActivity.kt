/*
 * Base activity that binds to the music service through MusicPlayerRemote in onCreate and unbinds
 * with the returned token in onDestroy. The ServiceConnection callbacks call this activity's own
 * onServiceConnected and onServiceDisconnected. Those methods pass the event on to every
 * registered listener, such as fragments that add and remove themselves around their view
 * lifetime.
 */
package com.syrenor.pure.tube.pro.ui.base

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.syrenor.pure.tube.pro.model.setUpLoc
import com.syrenor.pure.tube.pro.service.IMusicServiceEventListener
import com.syrenor.pure.tube.pro.service.MusicPlayerRemote
import com.syrenor.pure.tube.pro.ui.isLoadSplash
import com.syrenor.pure.tube.pro.util.setSizeHeightApp
import com.syrenor.pure.tube.pro.util.setSizeWidthApp

abstract class MusicServiceActivity : AppCompatActivity(), IMusicServiceEventListener {

    /**
     * A plain ArrayList, so duplicates are kept, each copy is notified, and listeners are called
     * in the order they were added.
     */
    private val mMusicServiceEventListeners = ArrayList<IMusicServiceEventListener>()
    private var serviceToken: MusicPlayerRemote.ServiceToken? = null

    fun addMusicServiceEventListener(listener: IMusicServiceEventListener?) {
        if (listener != null) {
            mMusicServiceEventListeners.add(listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("MusicServiceActivity", "AbsMusicServiceActivity onCreate: ")
        // Screen height and width in pixels are recorded only while isLoadSplash is false.
        if (!isLoadSplash) {
            Log.e("IntentFilter", "AbsMusicServiceActivity onCreate: " )
            val displayMetrics = resources.displayMetrics
            val heightPixels = displayMetrics.heightPixels
            val widthPixels = displayMetrics.widthPixels
            setSizeHeightApp(heightPixels)
            setSizeWidthApp(widthPixels)

        }
        setUpLoc()
        // The token is kept for onDestroy; binding runs on every onCreate, including after
        // recreation, and each instance unbinds its own token.
        serviceToken = MusicPlayerRemote.bindToService(this, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Log.e("MusicServiceActivity", "AbsMusicServiceActivity onServiceConnected ")
                this@MusicServiceActivity.onServiceConnected()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                Log.e("MusicServiceActivity", "AbsMusicServiceActivity onServiceDisconnected ")

                this@MusicServiceActivity.onServiceDisconnected()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        MusicPlayerRemote.unbindFromService(serviceToken);
    }


    override fun onServiceConnected() {
        Log.e("MusicServiceActivity", "MusicServiceActivity onServiceConnected")

        // Listeners registered after the connection arrives do not receive this call.
        for (o in mMusicServiceEventListeners) {
            o.onServiceConnected()
        }
    }

    override fun onServiceDisconnected() {
        Log.e("MusicServiceActivity", "MusicServiceActivity onServiceDisconnected")

        for (o in mMusicServiceEventListeners) {
            o.onServiceDisconnected()
        }
    }


    /**
     * Null is ignored, and ArrayList.remove drops only the first matching entry, so a listener
     * added twice needs two removals.
     */
    fun removeMusicServiceEventListener(listener: IMusicServiceEventListener?) {
        if (listener != null) {
            mMusicServiceEventListeners.remove(listener)
        }
    }
}
