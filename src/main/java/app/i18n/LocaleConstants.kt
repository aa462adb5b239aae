/*
 * Exposes java.util.Locale.US as one shared named constant.
 */
package app.i18n

import java.util.Locale

object LocaleConstants {
    val US: Locale = Locale.US
}
