/*
 * Wraps a CollectionEventSource for subclasses, exposing it as both source and action and
 * supplying its name as the KeyProvider key.
 */
package app.collection

abstract class BaseChannelContext(
  val source: CollectionEventSource
) : KeyProvider
{
  val action: CollectionEventSource get() = source

  override val key: String
    get() = source.name

  override fun toString(): String {
    return "BaseChannelContext(" +
        "collectionEventSource=$source, " +
        "traceName='${source.name}', " +
        "isFromEvent=${source.isFromEvent})"
  }
}
