/*
 * A mapper that returns null for every string and ignores its input.
 */
package contactdetail2

val NullStringMapper: (String) -> String? = { null }
