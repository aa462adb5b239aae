/*
 * Puts the Conscrypt security provider first in the JVM provider list; any failure, including
 * Conscrypt missing from the classpath, is printed and logged rather than thrown.
 */
package app.callbacks3

import app.log.Logger
import java.security.Security

internal object ConscryptInstaller : () -> Unit {
    override fun invoke() {
        val tracker = ChatFacade.lifecycleTracker

        Logger.logDebug("initConscrypt")
        try {
            // Position 1 is the highest preference, so algorithm lookups try Conscrypt before the
            // platform providers.
            val position = Security.insertProviderAt(org.conscrypt.Conscrypt.newProvider(), 1)
            Logger.logDebug("${position}conscrypt inserted at ")
        } catch (e: NoClassDefFoundError) {
            println("[SendbirdChat] To enable TLS 1.3, do not exclude conscrypt from your build.gradle")
            Logger.logErrorException(e)
        } catch (e: Throwable) {
            println("[SendbirdChat] TLS 1.3 might be disabled for some unknown reason.")
            Logger.logErrorException(e)
        }
    }
}
