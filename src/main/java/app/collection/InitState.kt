/*
 * Ordered lifecycle stages whose checks compare the numeric values, so DISPOSED (-1) passes none
 * of them and INITIALIZED passes all three.
 */
package app.collection

enum class InitState(val value: Int) {
    DISPOSED(-1),
    CREATED(0),
    INITIALIZE_STARTED(1),
    INITIALIZED_CACHE(2),
    INITIALIZED(3);

    internal fun initializeCache(): Boolean {
        return value >= INITIALIZED_CACHE.value
    }

    internal fun initializeStarted(): Boolean {
        return value >= INITIALIZE_STARTED.value
    }

    internal fun initializeDone(): Boolean {
        return this == INITIALIZED
    }
}
