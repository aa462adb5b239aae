/*
 * Keys are equal and hash alike whenever their keyName matches, even across subclasses; the final
 * overrides keep subclasses from changing that.
 */
package app.plugins

abstract class PluginKey(val keyName: String) {
    final override fun equals(other: Any?): Boolean = when (other) {
        is PluginKey -> {
            other.keyName == keyName
        }
        else -> false
    }

    final override fun hashCode(): Int {
        return keyName.hashCode()
    }
}
