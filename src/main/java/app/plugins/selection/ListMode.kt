/*
 * Sealed base for list modes, each carrying an integer code.
 */
package app.plugins.selection

sealed class ListMode(val code: Int)
