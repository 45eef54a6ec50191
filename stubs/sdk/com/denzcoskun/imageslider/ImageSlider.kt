/*
 * Stand-in for the ImageSlider library (JitPack, not served by Maven Central): a plain view that
 * shows the first slide of its list, its image with the title below, and does not scroll.
 */
package com.denzcoskun.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.denzcoskun.imageslider.models.SlideModel

class ImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val title = TextView(context)

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setImageList(imageList: List<SlideModel>) {
        val first = imageList.firstOrNull() ?: return
        image.setImageResource(first.imageRes)
        title.text = first.title
    }
}
