/*
 * Supplies an on/off flag through one method; TrueProvider and FalseProvider always answer true
 * and false.
 */
package app.messaging

fun interface BoolProvider {
    fun isEnabled(): Boolean

    object TrueProvider : BoolProvider {
        override fun isEnabled(): Boolean {
            return true
        }
    }

    object FalseProvider : BoolProvider {
        override fun isEnabled(): Boolean {
            return false
        }
    }
}
