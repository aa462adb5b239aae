/*
 * Describes button coloring either as color resource ids for filled or stroked buttons, or as
 * resolved variants whose colors are fixed at zero; the companion holds shared presets.
 */
package app.ui.state

import androidx.annotation.ColorRes
import beyondordinary.events.mobile.possible.R

sealed class ButtonColorStyle {

  data class FilledColors(
    @ColorRes val filledTintColor: Int,
    @ColorRes val textColor: Int = R.color.white,
  ) : ButtonColorStyle() {
    /**
     * Prints "Filled" rather than the class name, so log output differs from the data-class
     * default.
     */
    override fun toString(): String = "Filled(filledTintColor=$filledTintColor, textColor=$textColor)"
  }

  /**
   * With no arguments both stroke and text use blue_520, which is how strokedPrimary is built.
   */
  data class StrokedColors(
    @ColorRes val strokeColor: Int = R.color.blue_520,
    @ColorRes val textColor: Int = R.color.blue_520,
  ) : ButtonColorStyle() {
    override fun toString(): String = "Stroked(strokeColor=$strokeColor, textColor=$textColor)"
  }

  // Both colors are fixed at 0, so all instances are equal
  class FilledColorResolved : ButtonColorStyle() {
    val textColor: Int = 0
    override fun equals(other: Any?): Boolean = this === other || other is FilledColorResolved
    /**
     * Always 0, since 0 * 31 + 0 = 0, which matches an equals that treats all instances alike.
     */
    override fun hashCode(): Int = 0.hashCode() * 31 + 0.hashCode()
    override fun toString(): String = "FilledColorResolved(filledTintColor=0, textColor=0)"
  }

  // Both colors are fixed at 0, so all instances are equal
  class StrokedColorResolved : ButtonColorStyle() {
    val strokeColor: Int = 0
    val textColor: Int = 0
    override fun equals(other: Any?): Boolean = this === other || other is StrokedColorResolved
    override fun hashCode(): Int = 0.hashCode() * 31 + 0.hashCode()
    override fun toString(): String = "StrokedColorResolved(strokeColor=0, textColor=0)"
  }

  companion object {
    val filledPrimary = FilledColors(R.color.green_120)
    val filledDestructive = FilledColors(R.color.red_170)
    val strokedPrimary = StrokedColors()
  }
}
