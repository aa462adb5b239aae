/*
 * Closed set of navigation events that the login flow posts and handles.
 */
package login.flow

internal sealed class LoginEvent {
	class ForgotPassword(val email: String) : LoginEvent()
	object ShowMain : LoginEvent()
	object Proceed : LoginEvent()
	object Close : LoginEvent()
}
