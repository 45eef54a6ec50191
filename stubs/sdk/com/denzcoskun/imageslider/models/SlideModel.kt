/*
 * Stand-in for the ImageSlider library (JitPack, not served by Maven Central): one slide, an image
 * resource and its title.
 */
package com.denzcoskun.imageslider.models

class SlideModel(val imageRes: Int, val title: String?)
