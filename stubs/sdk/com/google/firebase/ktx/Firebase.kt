/*
 * Stand-in for Firebase (not served by any Maven registry): the Firebase entry point the KTX
 * extensions hang on.
 */
package com.google.firebase.ktx

object Firebase
