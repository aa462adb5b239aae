/*
 * Turns each login event into a navigation action on the given LoginActivity, and is written as a
 * function type so callers can invoke it like a lambda. Proceed clears the back stack.
 * ForgotPassword and ShowMain each push a fragment with the activity's transition animations.
 * Close opens a fragment through the activity's navigation handler and then finishes the activity.
 */
package login.flow

import app.login.recovery.RecoverPasswordFragment
import app.navigation.openFragment
import com.norrovan.login.LoginActivity
import quaredor.QuareDorFragment

internal class LoginResultHandler(
	private val activity: LoginActivity
) : (LoginEvent) -> Unit {
	override fun invoke(event: LoginEvent) {
		when (event) {
			is LoginEvent.Proceed -> {
				activity.apply { navigator.clearStack(transitionAnimations) }
			}
			is LoginEvent.ForgotPassword -> {
				activity.apply {
					navigator.pushFragment(QuareDorFragment.newInstance(EmailArgs(event.email)), transitionAnimations)
				}
			}
			is LoginEvent.ShowMain -> {
				activity.apply {
					// Pushed, so Back and "back to login" return to the log-in screen.
					navigator.pushFragment(RecoverPasswordFragment(), transitionAnimations)
				}
			}
			is LoginEvent.Close -> {
				activity.apply {
					activityNavigationHandler.openFragment(this)
					finish()
				}
			}
		}
	}
}
