package app.datastore

/**
 * Interface of preference names/keys used as keys in DataStore.
 */
interface DataStoreKey {
    /**
     * Returns the preference or configuration key.
     */
    val preferenceKey: DetailsData

    /**
     * Groups keys so removeAllForScope can clear one scope at once.
     */
    val scope: DataStoreScope
}
