package com.syrenor.pure.tube.pro.service

/*
 * An event broadcaster for audio service updates
 */
interface IMusicServiceEventListener {
    /*
     * Service connected
     */
    fun onServiceConnected()

    /*
     * Service disconnected
     */
    fun onServiceDisconnected()
}
