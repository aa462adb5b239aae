/*
 * A screen supplies its destination and extra string parameters through this contract.
 */
package app.analytics

interface ScreenAnalytics {
    fun getDestination() : Destination
    fun getParams(): Map<String, String>
}
