package staticdata

/**
 * Provides a lookup option for ui copies
 */
interface UiCopiesFormatter {

  /**
   * Lookup for a copy by its CopyKey.
   * @param copyKey to lookup results for
   * @param args arguments for the copy
   */
  fun formatCopy(copyKey: CopyKey, vararg args: Any): String
}
