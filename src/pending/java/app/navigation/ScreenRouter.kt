package app.navigation

import android.os.Parcelable
import androidx.fragment.app.w_2
import app.ui.BaseActivity
import com.norrovan.login.LogoutNoUiActivity

/**
 * Navigation entry points that take a BaseActivity or a w_2 and move between screens, dialogs and
 * logout.
 */
interface ScreenRouter {
    fun openScreen(activity: BaseActivity, screen: Parcelable, action: Boolean?)
    fun openFragment(fragment: w_2, result: Parcelable?, reason: Boolean?)
    fun goBack(fragment: BaseActivity)
    fun closeScreen(activity: BaseActivity)
    fun showDialog(fragment: w_2, result: Pair<*, *>)
    fun logout(logout: LogoutNoUiActivity)
}
