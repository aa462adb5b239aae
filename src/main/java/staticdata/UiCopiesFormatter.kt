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

  /** The forms of formatCopy that callers also use. */
  operator fun get(copyKey: CopyKey, vararg args: Any): String = formatCopy(copyKey, *args)

  fun getCopy(copyKey: CopyKey, vararg args: Any): String = formatCopy(copyKey, *args)

  fun format(copyKey: CopyKey, vararg args: Any): String = formatCopy(copyKey, *args)

  fun getString(copyKey: CopyKey, vararg args: Any): String = formatCopy(copyKey, *args)
}
