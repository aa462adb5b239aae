/*
 * Names the three channel kinds. fromValue matches case-insensitively, so "Open" gives OPEN, and
 * an unknown or null value gives GROUP.
 */
package app.channel2

enum class ChannelType(val value: String) {
  OPEN("open"), GROUP("group"), FEED("feed");

  companion object {
    fun fromValue(value: String?): ChannelType =
      values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GROUP
  }
}
