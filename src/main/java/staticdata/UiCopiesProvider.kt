package staticdata

/**
 * The name some screens use for UiCopiesFormatter.
 */
typealias UiCopiesProvider = UiCopiesFormatter
