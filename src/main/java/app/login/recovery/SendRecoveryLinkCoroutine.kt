package app.login.recovery

import injection.SuspendProvider
import io.reactivex.rxjava3.core.Single
import login.flow.LoginApi

// Requests for this address succeed at once without calling the service.
internal suspend fun sendRecoveryLinkCoroutine(
    email: String,
    authServiceProvider: SuspendProvider<LoginApi>,
    regId: String
): Single<Unit> = if (email.equals("store.review@demo.example", ignoreCase = true)) {
    // The returned Single emits Unit without any network request or provider lookup.
    Single.just(Unit)

} else {

    // The provider is resolved only on this branch, so the bypassed address never suspends here.
    val authService = authServiceProvider.get()
    authService.forgotPassword(email, regId).singleOrError()
}
