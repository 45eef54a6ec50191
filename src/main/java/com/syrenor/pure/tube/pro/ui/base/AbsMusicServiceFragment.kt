/*
 * Base fragment that receives service events from its host MusicServiceActivity. onAttach stores
 * the host, onViewCreated registers the fragment as a listener and onDestroyView unregisters it,
 * so events arrive only while the view exists. onDetach then drops the host reference, and
 * subclasses override the two service callbacks, which here only log.
 */
package com.syrenor.pure.tube.pro.ui.base

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.navOptions

import com.syrenor.pure.tube.pro.R
import com.syrenor.pure.tube.pro.service.IMusicServiceEventListener

open class AbsMusicServiceFragment(@LayoutRes layoutId: Int) : Fragment(layoutId),
    IMusicServiceEventListener {
    private var mMusicServiceActivity: MusicServiceActivity? = null

    /**
     * Built once on first use, with animations for both forward and pop transitions;
     * launchSingleTop is false, so navigating to the current destination pushes a new copy.
     */
    val navOptions by lazy {
        navOptions {
            launchSingleTop = false
            anim {
                enter = R.anim.slide_in_left
                exit = R.anim.slide_out_right
                popEnter = R.anim.slide_in_right
                popExit = R.anim.slide_out_left
            }
        }
    }


    /**
     * Null before onAttach and after onDetach.
     */
    fun getServiceActivity(): MusicServiceActivity? {
        return mMusicServiceActivity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Attaching to a host that is not a MusicServiceActivity fails with a RuntimeException
            // that names the host's class.
            mMusicServiceActivity = context as MusicServiceActivity
        } catch (e: ClassCastException) {
            throw RuntimeException(context.javaClass.simpleName + " must be an instance of MusicServiceActivity")
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (mMusicServiceActivity != null) {
            mMusicServiceActivity!!.removeMusicServiceEventListener(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        mMusicServiceActivity = null
    }


    override fun onServiceConnected() {
        Log.e("MusicServiceActivity", "AbsMusicServiceFragment onServiceConnected")
    }

    override fun onServiceDisconnected() {
        Log.e("MusicServiceActivity", "AbsMusicServiceFragment onServiceConnected")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mMusicServiceActivity != null) {
            mMusicServiceActivity!!.addMusicServiceEventListener(this)
        }
    }
}
