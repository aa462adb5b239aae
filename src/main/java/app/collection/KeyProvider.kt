package app.collection

/**
 * Supplies a string key for the object that implements it.
 */
internal interface KeyProvider {
    fun getKey(): String
}
