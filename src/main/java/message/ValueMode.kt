/*
 * Lists value modes, each paired with its lowercase string value.
 */
package message

enum class ValueMode(val value: String) {
  DEFAULT("default"),
  SUPPRESS("suppress");

  companion object
}
