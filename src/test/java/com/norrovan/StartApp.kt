package com.norrovan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.norrovan.testing.AppTestRunner
import com.norrovan.launch.LaunchActivity
import com.norrovan.testing.StandInServerRule
import com.norrovan.testing.idleUntil
import com.norrovan.testing.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * The start command: starts the stand-in servers, runs App and LaunchActivity under Robolectric as
 * the manifest declares them, follows the screens the start routes to until one stays, prints its
 * visible texts and saves a PNG of it (build folder, screenshots/).
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
// App starts once the rule has set up the stand-in servers and the keystore.
class StartApp {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun start() {
        // The launch screen's pre-draw listener cancels every draw; frames follow the test's clock.
        ShadowChoreographer.setPaused(true)
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Each screen that finishes hands on to the one it started: launch -> log-in, home or error.
        repeat(3) {
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        idleUntil(2_000) { false }

        val root = activity.window.decorView.rootView
        println("StartApp: ${activity.javaClass.name}")
        visibleTexts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("buildDir", "target"), "screenshots/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ${root.width}x${root.height} -> $out")
        assertTrue(out.length() > 0)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
