/*
 * Holds the subscribed flag and both button labels. message is declared in the body, so equals and
 * copy ignore it.
 */
package com.syrenor.pure.tube.pro.model

data class SubButtonModel(
    var isSub:Boolean = false,
    val subscribeButtonText:String,
    val unsubscribeButtonText:String
){
    var message:String? = null
}
