package app.login.recovery

import io.reactivex.rxjava3.core.Single

/**
 * Asks the platform to e-mail a password recovery link.
 */
internal interface RecoverPasswordRepo {
    fun sendRecoveryLink(email: String, regId: String): Single<Unit>
}
