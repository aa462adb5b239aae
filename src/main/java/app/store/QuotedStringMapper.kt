/*
 * Wraps any value's string form in double quotes, so 5 becomes "5".
 */
package app.store

internal object QuotedStringMapper : Function1<Any, String> {
	override fun invoke(value: Any): String = "\"" + value + '"'
}
