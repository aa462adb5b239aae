package app.datastore

/**
 * Scope a stored key is cleared with: the signed-in user's keys go on logout, the app's stay.
 */
enum class DataStoreScope {
    App,
    User
}
