package countries

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Stand-in for the country list of the country-code picker library (no registry serves it):
 * every region that libphonenumber knows, by name.
 */
object CountryList {
    @JvmStatic
    fun getAll(context: Context): List<Country> = Country.all(PhoneNumberUtil.createInstance(context))
}
