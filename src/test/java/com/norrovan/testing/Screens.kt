package com.norrovan.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import java.io.File

/**
 * Prints the shown views of the window [root] with their size and place, saves its picture (build folder,
 * screenshots/walk-[name].png), and checks that each shown control and text has a size, lies on the screen
 * (or in its list) and takes a touch at its centre or around it.
 */
fun usable(root: View, name: String) {
    println("screen $name: ${root.width}x${root.height}")
    val faults = allViews(root).filter { it.isShown }.mapNotNull { view ->
        val at = IntArray(2).also(view::getLocationInWindow)
        println("  ${"  ".repeat(generateSequence(view.parent as? View) { it.parent as? View }.count())}${label(view)} ${at[0]},${at[1]} ${view.width}x${view.height}")
        fault(root, view)?.let { "${label(view)}: $it" }
    }
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File(System.getProperty("buildDir", "target"), "screenshots/walk-$name.png").apply { parentFile.mkdirs() }
        .outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    assertEquals(name, emptyList<String>(), faults)
}

/** Taps [view] of the window [root] where a finger reaches it, its centre first, once it is usable. */
fun tap(root: View, view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idleUntil(500) { false }
    assertEquals(label(view), null, fault(root, view))
    val at = reached(root, view) ?: PointF(rect(view).exactCenterX(), rect(view).exactCenterY())
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
    }
    idleUntil(2_000) { false }
}

/** What keeps the user from [view], a control or a text: no size, off the screen or out of its list, or no touch at or around its centre reaching it. */
private fun fault(root: View, view: View): String? {
    val control = view.hasOnClickListeners() && view.isClickable || view is EditText
    if (!control && (view !is TextView || view.text.isBlank())) return null
    if (view.width == 0 || view.height == 0) return "0 px"
    val box = rect(view)
    val scroller = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull {
        it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView
    }
    val frame = scroller?.let(::rect) ?: Rect(0, 0, root.width, root.height)
    val horizontal = scroller is HorizontalScrollView || (scroller as? RecyclerView)?.layoutManager?.canScrollHorizontally() == true
    val inside = when {
        horizontal -> box.top >= frame.top && box.bottom <= frame.bottom
        scroller != null -> box.left >= frame.left && box.right <= frame.right
        else -> frame.contains(box)
    }
    if (!inside) return "off the screen at $box in $frame"
    if (scroller == null && !view.getGlobalVisibleRect(Rect())) return "hidden by its parent"
    if (control && Rect().let { view.getGlobalVisibleRect(it) && it.contains(box.centerX(), box.centerY()) } && reached(root, view) == null) return "covered by ${touched(root, box.exactCenterX(), box.exactCenterY())?.let(::label)}"
    return null
}

/** A point of [view] on the screen where a touch reaches it (or a view inside it): its centre, else one of eight around it. */
private fun reached(root: View, view: View): PointF? {
    val box = rect(view)
    return listOf(3 to 3, 1 to 1, 3 to 1, 5 to 1, 1 to 3, 5 to 3, 1 to 5, 3 to 5, 5 to 5).map { (x, y) -> PointF(box.left + box.width() * x / 6f, box.top + box.height() * y / 6f) }
        .filter { it.x < root.width && it.y < root.height }
        .firstOrNull { p -> touched(root, p.x, p.y)?.let { hit -> generateSequence(hit) { it.parent as? View }.any { it === view } } == true }
}

/** The view that takes a touch at ([x], [y]): the one the window's touch targets lead to once the finger is down. */
private fun touched(root: View, x: Float, y: Float): View? {
    val time = SystemClock.uptimeMillis()
    if (!root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))) return null
    val target = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    var view = root
    while (view is ViewGroup) view = target.get(view)?.let { it.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(it) as View } ?: break
    root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, x, y, 0))
    return view
}

private fun rect(view: View) = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

private fun label(view: View) = view.javaClass.simpleName + (if (view.id == View.NO_ID) "" else runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")) +
    ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"${it.take(30)}\"" } ?: "")
