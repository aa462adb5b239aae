/*
 * Labels user-agent parts; getValue appends the short code, so Core.getValue of 4.0 gives 4.0c.
 */
package app.chat2

internal enum class UserAgentProduct(val key: String, private val shortCut: String) {
  None("none", ""),
  Core("core", "c"),
  UIKit("sb_uikit", "u");

  fun getValue(value: String): String = "$value$shortCut"

  companion object
}
