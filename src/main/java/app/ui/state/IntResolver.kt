package app.ui.state

/**
 * Resolves a resource id to an integer value, such as a color.
 */
interface IntResolver {
  /**
   * The input is a resource id and the result is the resolved value, not the id.
   */
  fun resolve(value: Int): Int
}
