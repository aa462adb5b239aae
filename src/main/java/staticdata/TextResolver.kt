package staticdata

/**
 * util class for certain string manipulations
 */
interface TextResolver {

  /**
   * Joins the entries of data, with separator placed between them.
   */
  fun joinWithSeparator(data: Array<String>, separator: String): String
  /**
   * Looks up text for key, returning fallback when none resolves.
   */
  fun resolveText(key: String, fallback: String): String
}
