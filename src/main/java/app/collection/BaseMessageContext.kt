/*
 * Abstract message context whose key and debug string both come from the wrapped
 * CollectionEventSource; the key is that source's enum name and cannot be overridden.
 */
package app.collection

abstract class BaseMessageContext(
    val collectionEventSource: CollectionEventSource
) : KeyProvider {
    final override val key: String
        get() = collectionEventSource.name

    override fun toString(): String {
        return "BaseMessageContext(collectionEventSource=$collectionEventSource," +
            " traceName='${collectionEventSource.name}'," +
            " isFromEvent=${collectionEventSource.isFromEvent})"
    }
}
