package staticdata

/**
 * Unique identifier for a ui copy
 */
interface CopyKey {

  /**
   * Unique identifier for the ui copy.
   */
  val key: String
}
