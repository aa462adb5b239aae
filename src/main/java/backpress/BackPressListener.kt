/*
 * Lets a component report whether it consumes back and handle it.
 */
package backpress

interface BackPressListener {

    fun consumesBack(): Boolean

    fun onBackPressed()
}
