package app.navigation

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.ui.BaseActivity
import com.norrovan.login.LogoutNoUiActivity

/**
 * Navigation entry points that take a BaseActivity or a FragmentActivity and move between
 * screens, dialogs and logout.
 */
interface ScreenRouter {
    fun openScreen(activity: BaseActivity, screen: Parcelable?, action: Boolean?)
    fun openFragment(fragment: FragmentActivity, result: Parcelable?, reason: Boolean?)
    fun goBack(fragment: BaseActivity)
    fun closeScreen(activity: BaseActivity)
    fun showDialog(fragment: FragmentActivity, result: Pair<String, Any>)
    fun logout(logout: LogoutNoUiActivity)
}
