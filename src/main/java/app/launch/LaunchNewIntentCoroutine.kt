/*
 * Drives the launch screen after a new intent: run waits two seconds, subscribes in the activity's
 * lifecycleScope to the view model's error and navigation flows, then passes the intent's
 * deep-link extra to the view model. Error, MainScreen and Login each leave this activity,
 * finishing it without a transition animation.
 */
package app.launch

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.norrovan.launch.ConfigErrorActivity
import com.norrovan.launch.LaunchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.launch.LaunchViewModel.LaunchState
import app.launch.LaunchViewModel.NavigationTarget

class LaunchNewIntentCoroutine(private val activity: LaunchActivity, private val intent: Intent) {

    suspend fun run() {
        // Cancellable wait: if the calling coroutine is cancelled during these 2000 ms, nothing is
        // subscribed and setCallback is never called.
        delay(2000)
        val viewModel: RegistrationSource = activity.viewModel.value

        val errorStateCollector: FlowCollector<LaunchState> = FlowCollector { launchState ->
            when (launchState) {
                is LaunchState.LoadingState -> {}
                is LaunchState.Error -> {
                    activity.startActivity(Intent(activity, ConfigErrorActivity::class.java).apply {
                        putExtra("error_message", launchState.errorType.message)
                        putExtra("error_image_id", launchState.errorType.iconRes)
                    })
                    // Zero for both animations makes the switch instant; finish then removes the
                    // launch activity.
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
            }
        }

        // launch error states
        activity.lifecycleScope.launch {
            // Chain, outermost first: drop non-LaunchState values, drop anything once the activity
            // is destroyed or this coroutine is cancelled, then handle it.
            viewModel.participantsFlow.collect(ErrorStateFilter(lifecycleFiltering(this, errorStateCollector)))
        }

        // navigation state
        val navigationStateCollector: FlowCollector<NavigationTarget> = FlowCollector { detailsState ->
            when (detailsState) {
                is NavigationTarget.MainScreen -> {
                    // MainScreen and Login differ only in which handler method receives the
                    // deep-link action and force-update flag.
                    activity.activityNavigationHandler.openFragment(activity, detailsState.deepLinkAction, detailsState.showForceUpdateError)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
                is NavigationTarget.Login -> {
                    activity.activityNavigationHandler.openScreen(activity, detailsState.deepLinkAction, detailsState.showForceUpdateError)
                    activity.overridePendingTransition(0, 0)
                    activity.finish()
                }
            }
        }
        // navigation targets
        activity.lifecycleScope.launch {
            viewModel.detailsFlow.collect(NavigationStateFilter(lifecycleFiltering(this, navigationStateCollector)))
        }
        // Called after both collectors are launched; the extra is read as a parcelable and is null
        // when absent.
        activity.viewModel.value.setCallback(
                intent.getParcelableExtra("extra_deeplinkAction"))
    }

    /**
     * Passes values on only while the activity is not destroyed and [scope] is still active.
     */
    private fun <T> lifecycleFiltering(scope: CoroutineScope, downStream: FlowCollector<T>) = FlowCollector<T> { value ->
        if (!activity.isDestroyed && scope.isActive) {
            downStream.emit(value)
        }
    }
}
