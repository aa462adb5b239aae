/*
 * Builds a pushed contact-detail options sheet from a notification payload. The payload is parsed
 * by parseContactDetailArgs with a Moshi instance taken from the provider on each build call, and
 * the parsed launch parameters are wrapped in a new contact-detail instance.
 */
package notification.builders

import app.navigation.DeliveryType
import app.navigation.NavigationRouteTransactionOptions
import app.ui.SharedElementConfig
import com.squareup.moshi.Moshi
import contactdetail2.AlwaysFalseStringPredicate
import contactdetail2.ContactDetailCallbacks
import contactdetail2.ContactDetailOptionsSheet
import contactdetail2.NewContactDetailInstance
import contactdetail2.NullStringMapper
import javax.inject.Provider
import contactdetail2.parseContactDetailArgs

class ParsedNotificationBuilder(
    private val moshiProvider: Provider<Moshi>
) : NotificationBuilder {
    private val descriptor = NavigationRouteTransactionOptions(type = DeliveryType.Push)

    override fun getDescriptor(): NavigationRouteTransactionOptions {
        return descriptor
    }

    override fun build(map: Map<Any, Any?>): SharedElementConfig? {
        // Payload parsing goes to parseContactDetailArgs with fixed helpers: an always-false string
        // predicate, a null string mapper, the constant 1 and the callbacks.
        val launchParams = parseContactDetailArgs(
            map = map,
            moshi = moshiProvider.get(),
            AlwaysFalseStringPredicate,
            NullStringMapper,
            1,
            ContactDetailCallbacks,
        )
        // When parsing yields null, build returns null and no sheet is produced.
        return launchParams?.let {
            ContactDetailOptionsSheet(NewContactDetailInstance(it))
        }
    }
}
