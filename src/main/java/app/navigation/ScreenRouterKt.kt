/*
 * openFragment overload taking an optional NavigationTarget, which defaults to null, and passing a
 * null Boolean flag.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import app.ui.NavigationTarget

fun ScreenRouter.openFragment(content: FragmentActivity, reason: NavigationTarget? = null) =
    openFragment(content, reason, null)
