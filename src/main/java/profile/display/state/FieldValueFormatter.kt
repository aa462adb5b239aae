/*
 * Turns raw profile field values into lists of display strings. toDisplayString handles single
 * scalars. toRenderValues chooses a path by FieldType: DATE and DATE_TIME format a string or a
 * list's first element and stop there. Every other type goes through toDisplayString, and single
 * MONEY and INTEGER values are re-formatted with the optional NumberFormat.
 */
package profile.display.state

import app.form.formatDate
import app.form.formatDateTime
import com.norrovan.profile.edit.data.FieldType
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

import java.math.BigDecimal
import java.math.BigInteger
import java.text.NumberFormat

/**
 * Strings that are empty give null, and so does any type not listed here. Decimals pass through
 * BigDecimal of their text and have trailing zeros stripped: 2.50 gives "2.5", and 1000.0 gives
 * "1000" rather than "1E+3" because toPlainString is used. Booleans map to the YES or NO ui copy.
 */
internal fun Any?.toDisplayString(uiCopiesProvider: UiCopiesFormatter): String? {
  return when (this) {
    is String -> this.takeIf { it.isNotEmpty() }
    is Double, is BigDecimal, is Float -> BigDecimal(this.toString()).stripTrailingZeros().toPlainString()
    is Boolean -> uiCopiesProvider.formatCopy(if (this) UiCopyKey.YES else UiCopyKey.NO)
    is Int, is BigInteger, is Long -> this.toString()
    else -> null
  }
}

internal fun Any?.toRenderValues(
    renderType: FieldType,
    uiCopiesProvider: UiCopiesFormatter,
  numberFormat: NumberFormat?
): List<String>? {
  // A null value renders nothing, whatever the field type.
  if (this == null) return null
  val singleOrNull = when (renderType) {
    FieldType.DATE_TIME -> {
      // A list yields only its first element as a date-time; the other elements are ignored.
      when (this) {
        is String -> this.formatDateTime()
        is List<*> -> if (this.isNotEmpty()) this.first()?.toString().formatDateTime() else null
        else -> null
      }
    }

    FieldType.DATE -> {
      when (this) {
        is String -> this.formatDate(backFromServer = false)
        is List<*> -> if (this.isNotEmpty()) this.first()?.toString().formatDate(backFromServer = false) else null
        else -> null
      }
    }

    else -> null
  }
  // Date fields never fall back to the generic rendering below
  if (renderType == FieldType.DATE || renderType == FieldType.DATE_TIME) {
    // A date that fails to format gives null here rather than an empty list.
    return singleOrNull?.let { listOf(it) }
  }

  // For a scalar, a null display string ends the whole function with null (the return is non-local
  // through the inline buildList).
  return buildList {
    when (this@toRenderValues) {
      is String -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is BigDecimal -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is Float -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)  
      is Boolean -> add(this@toRenderValues.toDisplayString(uiCopiesProvider)?.takeIf { it.isNotEmpty() } ?: return null)
      is Int -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is BigInteger -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is Long -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is Double -> add(this@toRenderValues.toDisplayString(uiCopiesProvider) ?: return null)
      is List<*> -> {
        // Null elements are skipped, and nested lists are flattened with plain toString. Example:
        // ["a", null, [1, 2]] gives ["a", "1", "2"]. Any other element with no display string
        // makes the whole call return an empty list at once, bypassing the null check at the end.
        val values = buildList {
          this@toRenderValues.filterNotNull().forEach { value ->
            when (value) {
              is List<*> -> addAll(value.filterNotNull().map { it.toString() })
              else -> add(value.toDisplayString(uiCopiesProvider)?.takeIf { it.isNotEmpty() } ?: return emptyList())
            }
          }
        }
        addAll(values)
      }

      else -> Unit
    }
  }.takeIf { it.isNotEmpty() }?.let { values ->
    // Number formatting only applies to single values
    if (this@toRenderValues is List<*>) return@let values
    when (renderType) {
      // Each display string is parsed back into a number before formatting, e.g. "2.5" is turned
      // into 2.5 and passed to the locale format. With no NumberFormat, the plain strings are
      // kept.
      FieldType.MONEY -> numberFormat?.let { format ->
        values.map { format.format(it.toDouble()) }
      } ?: values

      FieldType.INTEGER -> numberFormat?.let { format ->
        values.map { format.format(it.toLong()) }
      } ?: values

      else -> values
    }
  }.takeUnless {
    // An empty result becomes null, so callers test only for null on this path.
    it.isNullOrEmpty()
  }

  
}
