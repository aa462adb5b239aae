/*
 * Implements ScreenRouter by starting a fixed activity for each routing call, so each method maps
 * one call to one Intent target. openScreen and openFragment launch the login and main activities
 * and forward the optional deeplink payload and force-update flag as extras. goBack and
 * closeScreen start a no-UI logout activity or the launch activity in a fresh task that replaces
 * the current back stack. showDialog opens the map activity with a title and metadata, and logout
 * starts the launch activity without task flags.
 */
package app.adapters

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.navigation.ScreenRouter
import app.ui.BaseActivity
import com.norrovan.feature.main.MainActivity
import com.norrovan.feature.map.MapActivity
import com.norrovan.launch.LaunchActivity
import com.norrovan.login.LoginActivity
import com.norrovan.login.LogoutNoUiActivity
import java.io.Serializable

class AppNavigator : ScreenRouter {

  override fun openScreen(activity: BaseActivity, forwardData: Parcelable?, showForceUpdateDialog: Boolean?) {
    Intent(activity, LoginActivity::class.java).run {
      // A null payload or flag adds no extra, so the receiving activity sees the key as absent
      // rather than false.
      forwardData?.let { putExtra("extra_deeplink_forward_action", it) }
      showForceUpdateDialog?.let { putExtra("extra_show_force_update", it) }
      activity.startActivity(this)
    }
  }

  override fun openFragment(activity: FragmentActivity, forwardData: Parcelable?, showForceUpdateDialog: Boolean?) {
    Intent(activity, MainActivity::class.java).run {
      forwardData?.let { putExtra("extra_deeplink_forward_action", it) }
      showForceUpdateDialog?.let { putExtra("extra_show_force_update", it) }
      activity.startActivity(this)
    }
  }

  override fun goBack(activity: BaseActivity) {
    Intent(activity, LogoutNoUiActivity::class.java)
      .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
      .let(activity::startActivity)
  }

  override fun closeScreen(activity: BaseActivity) {
    Intent(activity, LaunchActivity::class.java)
      .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
      .let(activity::startActivity)
  }

  override fun showDialog(activity: FragmentActivity, dialogData: Pair<String, Any>) {
    Intent(activity, MapActivity::class.java).let {
      it.putExtra("map_screen_title", dialogData.first)
      it.putExtra("map_metadata", dialogData.second as Serializable)
      activity.startActivity(it)
    }
  }

  override fun logout(activity: LogoutNoUiActivity) {
    activity.startActivity(Intent(activity, LaunchActivity::class.java))
  }
}
