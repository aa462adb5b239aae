package staticdata

/**
 * Provides Ui Copies
 */
interface UiCopiesHolder {
  /**
   * Formatter used to look up ui copies by CopyKey.
   */
  val uiCopiesProvider: UiCopiesFormatter
}
