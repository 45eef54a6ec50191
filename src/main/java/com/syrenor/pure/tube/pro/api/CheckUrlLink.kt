/*
 * Tells whether a stream link can't be played: true for anything that is not an http(s) URL,
 * such as the empty link left when a page gave none.
 */
package com.syrenor.pure.tube.pro.api

fun checkUrlLink(url: String): Boolean = !url.startsWith("http")
