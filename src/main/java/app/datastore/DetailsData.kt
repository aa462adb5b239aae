package app.datastore

/**
 * A key of a DataStore; [key] is the name the value is stored under.
 */
interface DetailsData {
    val key: String
}
