package com.norrovan

import android.view.ViewGroup
import android.widget.EditText
import beyondordinary.events.mobile.possible.R
import com.norrovan.feature.main.MainActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.testing.AppStartRule
import com.norrovan.testing.AppTestRunner
import com.norrovan.testing.idleUntil
import com.norrovan.testing.nextStartedActivity
import com.norrovan.testing.shown
import com.norrovan.testing.tap
import com.norrovan.testing.usable
import com.norrovan.testing.visibleTexts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/**
 * The screens within three touches of the start, walked by touch on a phone of 360 by 740 dp: each shown
 * control and text has a size and lies on the screen (or in its list), and each tap reaches its control.
 * Each screen's views are printed with their size and place, and its picture saved (build folder, screenshots/).
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun theScreensNearTheStartAreUsableOnAPhone() {
        ShadowChoreographer.setPaused(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        check(idleUntil(60_000) { nextStartedActivity(launch) == LoginActivity::class.java }) { "log-in" }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        idleUntil(2_000) { false }
        usable(login.window.decorView, "login")
        tap(login.window.decorView, login.findViewById(R.id.tvForgetPwd))
        usable(login.window.decorView, "recover-password")
        login.onBackPressedDispatcher.onBackPressed()
        idleUntil(2_000) { false }
        tap(login.window.decorView, login.findViewById<EditText>(R.id.etUname)).let { login.findViewById<EditText>(R.id.etUname).setText("ada.lovelace@example.com") }
        tap(login.window.decorView, login.findViewById<EditText>(R.id.etPass)).let { login.findViewById<EditText>(R.id.etPass).setText("Engine#1843") }
        tap(login.window.decorView, login.findViewById(R.id.relativeLayout2))
        check(idleUntil(60_000) { nextStartedActivity(login) == MainActivity::class.java }) { "main screen" }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val root = main.window.decorView
        check(idleUntil(60_000) { shown(root, R.id.rvTabs).any { (it as ViewGroup).childCount > 0 } }) { "tabs: ${visibleTexts(root)}" }
        idleUntil(2_000) { false }
        usable(root, "dashboard")
        val tabs = shown(root, R.id.rvTabs).single() as ViewGroup
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i)
            val name = visibleTexts(tab).firstOrNull() ?: "tab$i"
            tap(root, tab)
            idleUntil(3_000) { false }
            usable(root, "tab-$name")
        }
        tap(root, shown(root, R.id.ivProfileImage).last())
        check(idleUntil(60_000) { shown(root, R.id.rvItems).any { (it as ViewGroup).childCount > 0 } }) { "more" }
        usable(root, "more")
    }
}
