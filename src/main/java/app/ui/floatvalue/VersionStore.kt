package app.ui.floatvalue

/**
 * Holds a single mutable float value.
 */
interface VersionStore {
    var value: Float
}
