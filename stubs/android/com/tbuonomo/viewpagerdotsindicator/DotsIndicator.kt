/*
 * Stand-in for DotsIndicator of the dots-indicator library com.tbuonomo:dotsindicator, which no
 * registry here serves: only the members the app calls. A row of round dots, one per page of the
 * attached ViewPager; the dot of the current page is drawn dark, the others light.
 */
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var pager: ViewPager? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = refreshDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows one dot per page of the pager and follows its current page; a new pager replaces the old one. */
    fun attachTo(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        refreshDots()
    }

    private fun refreshDots() {
        val pager = pager ?: return
        val count = pager.adapter?.count ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        while (childCount > count) removeViewAt(childCount - 1)
        while (childCount < count) addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        for (i in 0 until count) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == pager.currentItem) 0xFF1565C0.toInt() else 0xFFBDBDBD.toInt())
            }
        }
    }
}
