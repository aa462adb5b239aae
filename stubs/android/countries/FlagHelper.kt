package countries

import beyondordinary.events.mobile.possible.R

/**
 * Stand-in for the flag lookup of the country-code picker library (no registry serves it); the
 * library's flag images aren't had, so every country shows the one placeholder flag.
 */
object FlagHelper {
    @JvmStatic
    fun getFlagResource(country: Country): Int = R.drawable.ic_flag_h
}
