package countries

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * Stand-in for the country entry of the country-code picker library (no registry serves it):
 * a region with its dialling code, both read from libphonenumber.
 */
class Country(@JvmField val isoCode: String, @JvmField val phoneCode: String, @JvmField val name: String) {
    val nameCode: String get() = isoCode

    /** Whether a search text matches the name, the region code or the dialling code. */
    fun matches(text: String?): Boolean {
        val query = text?.trim()?.lowercase() ?: return true
        return name.lowercase().contains(query) || isoCode.lowercase().contains(query) || phoneCode.contains(query)
    }

    companion object {
        fun forRegion(util: PhoneNumberUtil, region: String): Country? {
            val code = util.getCountryCodeForRegion(region.uppercase())
            if (code == 0) return null
            return Country(region.lowercase(), code.toString(), Locale("", region.uppercase()).displayCountry)
        }

        fun all(util: PhoneNumberUtil): List<Country> =
            util.supportedRegions.mapNotNull { forRegion(util, it) }.sortedBy { it.name }
    }
}
